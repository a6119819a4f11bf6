/*
 * Probes a list of servers over HTTP and classifies how reachable they are. testHost checks each
 * host in steps: a city endpoint when a suffix is given, then an optional file upload whose
 * response must equal an expected hash, then a plain request to the host root. It skips the later
 * steps once the city test and any configured upload pass. testAllHosts runs every host;
 * findFirstAvailableHost stops early. Both check general internet access only when no host
 * succeeded. Every request shares one OkHttp client and runs synchronously through execute, so
 * callers must stay off the Android main thread.
 */
package br.com.welvitor.lib.network.test

import android.app.ApplicationErrorReport
import br.com.welvitor.lib.network.Host
import br.com.welvitor.lib.retrofit.service.TestConnectionService
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * All values are optional; a null fileUpload skips the upload step, and the other three feed the
 * city request.
 */
class ConnectionTest(
        private val firebaseToken: String? = null,
        private val appName: String? = null,
        private val fileUpload: ConnectionTestFileUpload? = null,
        private val appInfo: AppInfo? = null
) {

    companion object {
        /**
         * Queried only when no host succeeds, to tell a server outage from a lost connection.
         */
        private const val INTERNET_TEST_URL = "https://www.google.com/"
    }

    /**
     * Only the connect timeout is set, so read and write timeouts keep the OkHttp defaults.
     */
    private val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .build()

    fun testAllHosts(hosts: List<Host>, suffix: String): HostAndInternetTest {
        // Stays true unless some host reports a successful test, which decides whether the
        // internet check runs.
        var noResponse = true
        val res = hosts.map { host ->
            val result = testHost(host, suffix)
            if (result.firstSuccessfulTest != null) {
                noResponse = false
            }
            result
        }
        // For example, three failing hosts lead to one request to INTERNET_TEST_URL; if any host
        // passes, a placeholder result marked successful is used.
        return if (noResponse) {
            HostAndInternetTest(res, testInternet())
        } else {
            HostAndInternetTest(res, InternetTest(true, "Test not required"))
        }
    }

    /**
     * Hosts are tried in list order; with an empty list the method goes straight to the internet
     * check.
     */
    fun findFirstAvailableHost(hosts: List<Host>, suffix: String?): HostStatus {
        var failOverResult: HostStatus.HostConnectionSuccessful? = null
        for (host in hosts) {
            val result = testHost(host, suffix)
            when (result.firstSuccessfulTest) {
                is HostTest.City -> return HostStatus.CityConnectionSuccessful(result.host)
                is HostTest.Host -> {
                    // With a suffix, later host-only successes overwrite this one. For hosts A and
                    // B that both pass only the root test, B is returned.
                    failOverResult = HostStatus.HostConnectionSuccessful(result.host)
                    if (suffix == null) {
                        return failOverResult
                    }
                }
                else -> {}
            }
        }

        if (failOverResult != null) {
            return failOverResult
        }

        // Reached only when no host passed either the city or the root test.
        val internetResult = testInternet()

        return if (internetResult.successful) {
            HostStatus.InternetOnly
        } else {
            HostStatus.NoInternet
        }
    }

    private fun testHost(host: Host, citySuffix: String?): HostTestResult {
        val cityUrl = "${host.asBaseUrl()}${citySuffix ?: ""}"

        val scalarsFactory = ScalarsConverterFactory.create()
        val scalarsRetrofit = createRetrofit(cityUrl, scalarsFactory)
        val gsonFactory = GsonConverterFactory.create()
        val gsonRetrofit = createRetrofit(cityUrl, gsonFactory)
        val serviceScalars = scalarsRetrofit.create(TestConnectionService::class.java)
        val serviceGson = gsonRetrofit.create(TestConnectionService::class.java)

        val cityResult = when {
            citySuffix != null -> testCity(serviceGson)
            else -> HostTest.City(successful = false, message = "Test not required")
        }

        // With no upload configured, a passing city test ends the checks with a single result.
        if (cityResult.successful && fileUpload == null) {
            return HostTestResult(host, listOf(cityResult))
        }

        val uploadResult = testFileUpload(serviceScalars)

        // If either step fails, the root request also runs. All three results are then returned,
        // and skipped steps are marked unsuccessful with 'Test not required'.
        if (cityResult.successful && uploadResult.successful) {
            return HostTestResult(host, listOf(cityResult, uploadResult))
        }

        val hostResult = testHostDirectly(host, serviceScalars)

        return HostTestResult(host, listOf(cityResult, uploadResult, hostResult))
    }

    private fun createRetrofit(baseUrl: String, converter: Converter.Factory): Retrofit {
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(converter)
                .build()
    }

    private fun testCity(serviceGson: TestConnectionService): HostTest {

        return try {
            // App info, when present, is sent as a JSON string.
            val call = serviceGson.testCity(firebaseToken, appName, appInfo?.let { Gson().toJson(it) })
            val response = call.execute()
            var message = getMessageFromTest(call, response.raw())
            message += if (response.isSuccessful) {
                "${response.body()}"
            } else {
                "${response.errorBody()?.string()}"
            }
            // Success requires a statusCode of 200 inside the parsed body, not just an HTTP 2xx.
            // An error response or a missing body counts as failure.
            val isSuccessful = response.body()?.statusCode?.let { it == 200 } ?: false
            HostTest.City(isSuccessful, message)
        } catch (e: Exception) {
            // Any exception, including a timeout, is reduced to a class name and never propagates.
            HostTest.City(successful = false, message = getExceptionClassName(e))
        }
    }

    private fun testFileUpload(serviceScalar: TestConnectionService): HostTest {

        return if (fileUpload == null) {
            HostTest.FileUpload(successful = false, message = "Test not required")
        } else try {
            val call = serviceScalar.testUpload(fileUpload.file)
            val response = call.execute()
            var message = getMessageFromTest(call, response.raw())

            val body = response.body()
            // The server must echo the expected hash as the whole body. A null body never equals
            // the non-null hash.
            val isSuccessful = fileUpload.hash == body

            message += when {
                body == null -> "returned null\n"
                body.isEmpty() -> "returned empty\n"
                else -> ""
            }
            message += if (isSuccessful) "hash matches\n" else "hash does not match\n"
            message += if (response.isSuccessful) {
                "\n${response.body()}"
            } else {
                "\n${response.errorBody()?.string()}"
            }
            HostTest.FileUpload(isSuccessful, message)
        } catch (e: Exception) {
            HostTest.FileUpload(successful = false, message = getExceptionClassName(e))
        }
    }

    private fun testHostDirectly(host: Host, serviceScalar: TestConnectionService): HostTest {

        return try {
            // Passing the base URL itself as the target checks the host root instead of the city
            // path.
            val call = serviceScalar.test(host.asBaseUrl())
            val response: Response<String> = call.execute()
            var message = getMessageFromTest(call, response.raw())
            message += if (response.isSuccessful) {
                "${response.body()}"
            } else {
                "${response.errorBody()?.string()}"
            }
            HostTest.Host(response.isSuccessful, message)
        } catch (e: Exception) {
            HostTest.Host(successful = false, message = getExceptionClassName(e))
        }
    }

    private fun testInternet(): InternetTest {

        return try {
            val googleUrl = INTERNET_TEST_URL
            val googleService = Retrofit.Builder()
                    .baseUrl(googleUrl)
                    .client(okHttpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build()
                    .create(TestConnectionService::class.java)
            val call = googleService.test(googleUrl)
            val response = call.execute()
            var message = getMessageFromTest(call, response.raw())
            message += if (response.isSuccessful) {
                "${response.body()}"
            } else {
                "${response.errorBody()?.string()}"
            }
            InternetTest(response.isSuccessful, message)
        } catch (e: Exception) {
            InternetTest(successful = false, message = getExceptionClassName(e))
        }
    }

    private fun getExceptionClassName(e: Exception): String {
        // The class name comes from the crash info that Android builds for the exception.
        return ApplicationErrorReport.CrashInfo(e).exceptionClassName
    }

    /**
     * Builds a header such as the request URL, a newline, then 'GET 200 http/1.1' with the TLS
     * version appended right after the protocol ('null' without a handshake), then a blank line.
     */
    private fun getMessageFromTest(call: Call<*>, response: okhttp3.Response): String {
        return StringBuilder()
                .append(call.request().url())
                .append('\n')
                .append(call.request().method())
                .append(' ')
                .append(response.code())
                .append(' ')
                .append(response.protocol())
                .append(response.handshake()?.tlsVersion())
                .append("\n\n")
                .toString()
    }
}
