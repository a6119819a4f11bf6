/*
 * Looks up an individual by cpf through IndividualApi as a cold flow. Nothing runs until the flow
 * is collected; it then emits Loading, followed by either Success with the result or Error, so
 * failures arrive as values rather than thrown exceptions.
 */
package br.com.welvitor.encounter.repository.encounter.individual

import br.com.welvitor.encounter.network.api.individual.IndividualApi
import br.com.welvitor.encounter.network.api.individual.IndividualDto
import br.com.welvitor.lib.logger.Logger
import br.com.welvitor.lib.util.DataState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class IndividualRepository(
    private val individualApi: IndividualApi
) {

    suspend fun searchIndividual(
        cpf: String
    ): Flow<DataState<IndividualDto>> {
        return flow {
            emit(DataState.Loading)

            try {
                val individualDto = individualApi.search(cpf)
                emit(DataState.Success(individualDto))
            } catch (e: Exception) {
                Logger.e(TAG, "Failed to search individual", e)
                emit(DataState.Error(e))
            }
        }
    }

    companion object {
        private const val TAG = "IndividualRepository"
    }
}
