/*
 * Retrofit interface whose suspend call posts a multipart request to email_sender.py, with
 * optional subject, body and recipient text parts plus a list of file parts.
 */
package br.com.welvitor.lib.ui.activity.logs

import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

@SuppressWarnings("LongParameterList")
interface SendLogsApi {
    @Multipart
    @POST("email_sender.py")
    suspend fun sendLogs(
        @Part("subject") subject: String? = null,
        @Part("body") body: String? = null,
        @Part("to") to: String? = null,
        @Part files: List<MultipartBody.Part?>
    )

}
