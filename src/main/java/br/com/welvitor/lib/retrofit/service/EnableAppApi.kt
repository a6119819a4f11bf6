/*
 * Declares Retrofit suspend endpoints that register or activate a Device sent as the JSON body, or
 * fetch a Device by app name and phone. Each returns the raw Response, so callers check the HTTP
 * status themselves.
 */
package br.com.welvitor.lib.retrofit.service

import br.com.welvitor.lib.ui.activity.enableapp.model.Device
import br.com.welvitor.lib.ui.activity.enableapp.model.KeeperResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** Endpoints para validar app  */
interface EnableAppApi {

    /**
     * Faz o cadastro do device na API do Keeper
     */
    @POST("keeper/app/devices/updateFirebaseToken")
    suspend fun keeperEnable(@Body device: Device): Response<Void>

    /**
     * Unlike keeperEnable, a successful call here carries a KeeperResponse body.
     */
    @POST("keeper/app/devices/activate")
    suspend fun keeperValidate(@Body device: Device): Response<KeeperResponse>

    /**
     * Both values are substituted into the URL as path segments.
     */
    @GET("devices/app/{app_name}/{phone}")
    suspend fun spiderValidate(
        @Path("app_name") appName: String,
        @Path("phone") phone: String,
    ): Response<Device>
}
