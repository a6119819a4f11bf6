/*
 * Declares the single Retrofit call that loads the app's lookup cache with a suspending GET.
 */
package br.com.welvitor.encounter.network.api.cache

import br.com.welvitor.encounter.model.cache.CacheWrapper
import retrofit2.http.GET

interface CacheApi {

    @GET("keeper/app/cache")
    suspend fun getCache(): CacheWrapper

}
