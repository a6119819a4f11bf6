/*
 * Describes the encounter calls: start takes a JSON body, finalize and send take a multipart
 * encounter part plus attachment parts, and cancel takes a form-encoded id. Each returns a
 * Retrofit Response, so callers read the HTTP status and error body rather than catching HTTP
 * errors.
 */
package br.com.welvitor.encounter.network.api.encounter

import br.com.welvitor.encounter.network.api.RelatedEncounterDto
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface EncounterApi {

    @POST("keeper/app/encounter/start")
    suspend fun startEncounter(
        @Body requirements: EncounterRequirementsDto
    ): Response<EncounterDto>

    @Multipart
    @POST("keeper/app/encounter/finalize")
    suspend fun finalizeEncounter(
        @Part encounter: MultipartBody.Part,
        @Part attaches: List<MultipartBody.Part>
    ): Response<RelatedEncounterDto>

    @Multipart
    @POST("keeper/app/encounter/send")
    suspend fun sendEncounter(
        @Part encounter: MultipartBody.Part,
        @Part attaches: List<MultipartBody.Part>
    ): Response<RelatedEncounterDto>

    /**
     * Cancel sends only the encounter_id form field and expects a Unit body, so success is judged
     * from the status alone.
     */
    @FormUrlEncoded
    @POST("keeper/app/encounter/cancel")
    suspend fun cancelEncounter(
        @Field("encounter_id") encounterId: Long
    ): Response<Unit>
}
