/*
 * Declares a Retrofit GET call whose response body is read as an integer.
 */
package br.com.welvitor.encounter.network.api.version

import retrofit2.http.GET

interface AppVersionApi {

  @GET("keeper/app/version/abordagem")
  suspend fun get(): Int
}
