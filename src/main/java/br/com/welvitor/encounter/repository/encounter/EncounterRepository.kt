/*
 * Sends encounters to the encounter API and turns the outcome into results or typed exceptions.
 * startEncounter and finalizeEncounterFlow return cold flows that do nothing until collected, then
 * emit Loading followed by one Success or Error. finalizeEncounter builds one JSON part from the
 * backup repository's upload file plus one part per attach of every individual and vehicle. It
 * picks the endpoint from the id's sign, then maps failures: 401 to UnauthorizedException, the
 * MESSAGE error text to AlreadyFinalizedException, anything else to UnsuccessfulResponseException.
 */
package br.com.welvitor.encounter.repository.encounter

import br.com.welvitor.encounter.model.encounter.Encounter
import br.com.welvitor.encounter.model.encounter.attach.Attach
import br.com.welvitor.encounter.network.api.ErrorDto
import br.com.welvitor.encounter.network.api.RelatedEncounterDto
import br.com.welvitor.encounter.network.api.encounter.EncounterApi
import br.com.welvitor.encounter.network.api.encounter.EncounterRequirementsDto
import br.com.welvitor.encounter.repository.UnauthorizedException
import br.com.welvitor.encounter.repository.UnsuccessfulResponseException
import br.com.welvitor.encounter.repository.encounter.backup.EncounterBackupRepository
import br.com.welvitor.lib.logger.Logger
import br.com.welvitor.lib.util.DataState

import com.google.gson.Gson

import java.io.IOException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

class EncounterRepository(
    private val encounterApi: EncounterApi,
    private val backupRepository: EncounterBackupRepository
) {
    companion object {
        const val ENCOUNTER_PART_NAME = "encounter"
        const val ATTACHES_PART_NAME = "attaches"

        private const val TAG = "EncounterRepository"
    }

    /**
     * Any exception, including a non-successful response, is logged and emitted as Error instead
     * of ending the flow.
     */
    fun startEncounter(
        requirements: EncounterRequirementsDto
    ): Flow<DataState<Encounter>> = flow {
        emit(DataState.Loading)

        try {
            val response = encounterApi.startEncounter(requirements)

            if (!response.isSuccessful) {
                throw UnsuccessfulResponseException(response)
            }

            // The body is asserted non-null, so an empty successful body throws and is emitted as
            // Error.
            val encounter = response.body()!!.asEncounter()

            emit(DataState.Success(encounter))
        } catch (ex: Exception) {
            Logger.e(TAG, "Failed to start encounter", ex)

            emit(DataState.Error(ex))
        }
    }

    /**
     * Fire-and-forget: a negative id, e.g. -1, returns without a network call, and failures are
     * only logged, so the caller cannot tell whether the cancel took effect.
     */
    suspend fun cancelEncounter(encounterId: Long) {
        if (encounterId < 0) {
            return
        }

        try {
            val response = encounterApi.cancelEncounter(encounterId)

            if (!response.isSuccessful) {
                throw UnsuccessfulResponseException(response)
            }
        } catch (e: Exception) {
            Logger.e(TAG, "Failed to cancel encounter", e)
        }
    }

    /**
     * Exceptions from finalizeEncounter, such as AlreadyFinalizedException or
     * UnauthorizedException, reach the collector only as the Error's payload.
     */
    fun finalizeEncounterFlow(encounter: Encounter): Flow<DataState<RelatedEncounterDto>> {
        return flow {
            emit(DataState.Loading)

            try {
                val relatedEncounterDto = finalizeEncounter(encounter)

                emit(DataState.Success(relatedEncounterDto))
            } catch (e: Exception) {
                Logger.e(TAG, "Failed to finalize encounter", e)

                emit(DataState.Error(e))
            }
        }
    }

    @Throws(AlreadyFinalizedException::class, IOException::class)
    suspend fun finalizeEncounter(encounter: Encounter): RelatedEncounterDto {
        val encounterMultipart = createEncounterMultipart(encounter)
        // Attaches are added individuals first, then vehicles, all under the same part name; with
        // no attaches the list is empty and only the encounter part is sent.
        val attachesMultipart = mutableListOf<MultipartBody.Part>()

        encounter.data.individuals.forEach { individual ->
            individual.attaches.forEach { attach ->
                attachesMultipart.add(createMultipartFromAttach(attach, encounter))
            }
        }

        encounter.data.vehicles.forEach { vehicle ->
            vehicle.attaches.forEach { attach ->
                attachesMultipart.add(createMultipartFromAttach(attach, encounter))
            }
        }

        // Zero counts as non-negative: id 5 or 0 goes to finalizeEncounter, id -1 goes to
        // sendEncounter.
        val response = if (encounter.id >= 0L) {
            encounterApi.finalizeEncounter(
                encounter = encounterMultipart,
                attaches = attachesMultipart
            )
        } else {
            encounterApi.sendEncounter(
                encounter = encounterMultipart,
                attaches = attachesMultipart
            )
        }

        if (!response.isSuccessful) {
            // Checked before the error body is read, so a 401 never reaches the body parsing
            // below.
            if (response.code() == 401) {
                throw UnauthorizedException()
            }

            // A missing error body gives an UnsuccessfulResponseException built from the response;
            // a body that is not valid JSON makes Gson throw instead.
            val errorDto: ErrorDto = parseErrorBodyToDto(response.errorBody()) ?: throw UnsuccessfulResponseException(response)

            // Only an exact, case-sensitive match of the message string is treated as already
            // finalized.
            if (errorDto.message == AlreadyFinalizedException.MESSAGE) {
                throw AlreadyFinalizedException()
            }

            throw UnsuccessfulResponseException(
                message = "Response: $errorDto"
            )
        }

        // Same non-null assertion as in startEncounter: a successful empty body throws
        // NullPointerException to the caller.
        return response.body()!!
    }

    @Throws(IOException::class)
    private fun createEncounterMultipart(
        encounter: Encounter
    ): MultipartBody.Part {
        // The file comes from the backup repository and may fail with IOException.
        val encounterFile = backupRepository.createUploadEncounterFile(encounter)

        val fileRequestBody = RequestBody.create(
            MediaType.parse("application/json"),
            encounterFile
        )

        return MultipartBody.Part.createFormData(
            ENCOUNTER_PART_NAME,
            encounterFile.name,
            fileRequestBody
        )
    }

    private fun createMultipartFromAttach(
        attach: Attach,
        encounter: Encounter
    ): MultipartBody.Part {
        val attachFile = backupRepository.getLocalAttachFile(attach, encounter)

        // The media type is built from the extension, e.g. extension "png" gives "image/png".
        val attachFileRequestBody = RequestBody.create(
            MediaType.parse("image/" + attach.extension),
            attachFile
        )

        return MultipartBody.Part.createFormData(
            ATTACHES_PART_NAME,
            attachFile.name,
            attachFileRequestBody
        )
    }

    @Throws(IOException::class)
    private fun parseErrorBodyToDto(responseBody: ResponseBody?): ErrorDto? {
        // string() reads and consumes the body, so it can be parsed only once.
        return responseBody?.let {
            Gson().fromJson(it.string(), ErrorDto::class.java)
        }
    }
}
