/*
 * Routes an individual lookup result: a success passes the found data and the searched individual
 * to onIndividualFound, a failure goes to onIndividualSearchFailed, and loading posts
 * AddingIndividual.
 */
package br.com.welvitor.encounter.ui.encounter

import br.com.welvitor.encounter.model.encounter.individual.Individual
import br.com.welvitor.encounter.network.api.individual.IndividualDto
import br.com.welvitor.lib.util.DataState

suspend fun EncounterViewModel.handleIndividualState(state: DataState<IndividualDto>, individual: Individual) {
    when (state) {
        is DataState.Success -> onIndividualFound(state.data, individual)
        is DataState.Error -> onIndividualSearchFailed(individual)
        is DataState.Loading -> _state.postValue(EncounterState.AddingIndividual)
    }
}
