/*
 * Simulates the encounter endpoints with a two-second delay on every call and canned outcomes.
 * Start succeeds, finalize always fails with HTTP 400, and send and cancel succeed with no body.
 */
package br.com.welvitor.encounter.network.api.encounter

import br.com.welvitor.encounter.network.api.RelatedEncounterDto
import br.com.welvitor.encounter.network.api.user.MockUserApi
import br.com.welvitor.lib.utils.DateTimeUtils
import kotlin.random.Random
import kotlinx.coroutines.delay
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Part

class MockEncounterApi : EncounterApi {

    override suspend fun startEncounter(
        requirements: EncounterRequirementsDto
    ): Response<EncounterDto> {
        // The suspending delay mimics network latency without blocking the thread.
        delay(2000)

        // Builds a new encounter with a random id, the mock user's id and the current time, and
        // echoes back the requested coordinates; data and dtEnd stay null.
        return Response.success(
            EncounterDto(
                id = Random.nextLong(),
                userId = MockUserApi.getUser().id,
                data = null,
                dtStart = DateTimeUtils.nowInISO8601(),
                latitude = requirements.latitude,
                longitude = requirements.longitude,
                dtEnd = null
            )
        )
    }

    override suspend fun finalizeEncounter(
        @Part encounter: MultipartBody.Part,
        @Part attaches: List<MultipartBody.Part>
    ): Response<RelatedEncounterDto> {
        delay(2000)

        // Returns an error response rather than throwing, with a JSON body that carries code 400
        // and a message key.
        return Response.error(
            400,
            ResponseBody.create(
                MediaType.parse("application/json"),
                "{\"code\":400,\"message\":\"unknown.message\"}"
            )
        )
    }

    override suspend fun sendEncounter(
        @Part encounter: MultipartBody.Part,
        @Part attaches: List<MultipartBody.Part>
    ): Response<RelatedEncounterDto> {
        delay(2000)

        // Success with a null body, so callers get no RelatedEncounterDto to read.
        return Response.success(null)
    }

    override suspend fun cancelEncounter(
        encounterId: Long
    ): Response<Unit> {
        delay(2000)
        return Response.success(null)
    }
}
