/*
 * Zips the stored logs, uploads them as one multipart request to a cgi-bin endpoint on a
 * production host, and reports progress as a Flow of SendLogsStatus. The flow is cold, so nothing
 * runs until it is collected. A collector always sees Sending first. If the zip cannot be
 * produced, the flow ends with Error. Otherwise it ends with Success or Error, depending on the
 * request. A new OkHttp client and Retrofit API are built for each send.
 */
package br.com.welvitor.lib.ui.activity.logs

import android.content.Context
import androidx.annotation.VisibleForTesting
import br.com.welvitor.lib.R
import br.com.welvitor.lib.logger.Logger
import br.com.welvitor.lib.retrofit.interceptor.HostAlternator
import br.com.welvitor.lib.ui.activity.enableapp.EnableAppActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

internal class SendLogs {
    suspend fun sendLogs(
        context: Context,
        appName: String,
        text: String,
        logInfo: Logger.LogInfo,
    ): Flow<SendLogsStatus> = flow {
        // This is emitted before any file or network work, so a collector can show progress right
        // away.
        emit(SendLogsStatus.Sending)

        val mainSharedPreferences = EnableAppActivity.getMainSharedPreferences(context)
        val file = Logger.getZippedLogs(logInfo, mainSharedPreferences)

        // A null or missing zip ends the flow here, and no request is made.
        if (file == null || !file.exists()) {
            emit(SendLogsStatus.Error(RuntimeException("Failed to create file")))
            return@flow
        }

        val fileList = ArrayList<MultipartBody.Part>()
        val type = MediaType.parse("application/zip")
        val body = RequestBody.create(type, file)

        // The zip is sent under the form part name "files", keeping its own file name.
        fileList.add(MultipartBody.Part.createFormData(PART_NAME, file.name, body))

        val api = createSendLogsApi()

        // Only the request is guarded, so a failed upload becomes an Error status rather than an
        // exception thrown to the collector.
        try {
            // The subject is formatted from appName, ibge, userLogin and phone. The body is
            // formatted from appName and the user's text.
            api.sendLogs(
                context.getString(
                    R.string.send_log_subject,
                    appName,
                    logInfo.ibge,
                    logInfo.userLogin,
                    logInfo.phone,
                ),
                context.getString(
                    R.string.send_log_body,
                    appName,
                    text,
                ),
                EMAIL,
                fileList
            )
            // This is reached only if the API call returned without throwing.
            emit(SendLogsStatus.Success)
        } catch (exception: Exception) {
            emit(SendLogsStatus.Error(exception))
        }
    }

    @VisibleForTesting
    internal fun createSendLogsApi(): SendLogsApi {
        // Both read and connect time out after 30 seconds.
        val client = OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .build()

        // The scalars converter lets the API use plain string values.
        return Retrofit.Builder()
            .baseUrl(getBaseUrlFromCurrentProductionHost())
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
            .create(SendLogsApi::class.java)
    }

    /**
     * Uses the current host when it is production. Otherwise it falls back to the first known
     * host, so logs never go to a non-production host.
     */
    private fun getBaseUrlFromCurrentProductionHost(): String {
        val hostAlternator = HostAlternator.getInstance()
        var host = hostAlternator.host

        if (!host.isProduction()) {
            host = HostAlternator.knownHosts[0]
        }

        return String.format(BASE_URL, host.asBaseUrl())
    }

    companion object {
        private const val BASE_URL = "%1\$scgi-bin/"
        private const val EMAIL = "suporte@company.example"
        private const val PART_NAME = "files"
    }
}
