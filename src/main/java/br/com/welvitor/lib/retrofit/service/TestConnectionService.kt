package br.com.welvitor.lib.retrofit.service

import br.com.welvitor.lib.network.test.StatusResponse

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

/** Interface para realizar o teste de conectividade com o backend Spider  */
interface TestConnectionService {

    /** Testa upload de arquivo  */
    @POST("keeper/app/testUpload")
    @Multipart
    fun testUpload(@Part file: MultipartBody.Part): Call<String>

    /**
     * Retrofit leaves out a header whose value is null, so any of these three may be absent from
     * the request.
     */
    @GET("keeper/app/statusService")
    fun testCity(
        @Header("firebaseToken") firebaseToken: String?,
        @Header("appName") appName: String?,
        @Header("appInfo") appInfo: String?,
    ): Call<StatusResponse>

    /** Teste de conexão com URL arbitrária  */
    @GET
    fun test(@Url url: String): Call<String>
}
