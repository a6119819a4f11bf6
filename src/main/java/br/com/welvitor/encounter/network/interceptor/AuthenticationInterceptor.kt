/*
 * Holds the session access token in memory, adds it as a cookie to each request passed through
 * beforeIntercept, and replaces it when a response sets a new access token cookie. A 401 received
 * while a token is held hands the response body to the application to restart its flow.
 */
package br.com.welvitor.encounter.network.interceptor

import br.com.welvitor.encounter.application.BaseApplication
import br.com.welvitor.lib.retrofit.interceptor.RoundRobinInterceptor
import okhttp3.Request
import okhttp3.Response

class AuthenticationInterceptor(
  private val application: BaseApplication? = null
) : RoundRobinInterceptor() {

  @Volatile
  var accessToken: String? = null

  fun hasAccessToken(): Boolean = accessToken != null

  fun setGoogleAccessToken() {
    accessToken = "google"
  }

  fun removeAccessToken() {
    accessToken = null
  }

  override fun beforeIntercept(request: Request): Request {
    val builder = request.newBuilder()

    accessToken?.let { token ->
      val cookie = AccessTokenCookie(token)
      cookie.addToRequest(builder)
    }

    return builder.build()
  }

  override fun afterIntercept(response: Response) {
    // The early return skips cookie parsing; with no application, a 401 falls through and a new
    // cookie can still replace the token.
    if (hasAccessToken() && response.code() == 401) {
      if (application != null) {
        application.restartAppFlow(response.body()?.string())
        return
      }
    }

    val parser = AccessTokenCookieParser(response)
    if (parser.hasAccessToken()) {
      accessToken = parser.getAccessToken()
    }
  }
}
