/*
 * Retrofit endpoint that suspends while fetching one individual by the CPF placed in the URL path.
 */
package br.com.welvitor.encounter.network.api.individual

import retrofit2.http.GET
import retrofit2.http.Path

interface IndividualApi {
    @GET("keeper/app/encounter/search/individual/{cpf}")
    suspend fun search(@Path(value = "cpf") cpf: String): IndividualDto
}
