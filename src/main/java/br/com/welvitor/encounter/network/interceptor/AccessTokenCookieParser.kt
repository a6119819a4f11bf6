/*
 * Scans a response's Set-Cookie headers for the access token cookie and keeps its value; callers
 * must check hasAccessToken before getAccessToken, which fails when no token was found.
 */
package br.com.welvitor.encounter.network.interceptor

import okhttp3.Response

class AccessTokenCookieParser(response: Response) {

  companion object {
    private const val SET_COOKIE_HEADER_NAME = "Set-Cookie"
  }

  private var token: String? = null

  init {
    val setCookieHeaders = response.headers(SET_COOKIE_HEADER_NAME)
    if (setCookieHeaders.isNotEmpty()) {
      // When several headers match, the last one wins because each match overwrites token.
      for (cookie in setCookieHeaders) {
        if (cookie.startsWith(AccessTokenCookie.COOKIE_NAME_ACCESS_TOKEN)) {
          token = getCookieValue(cookie)
        }
      }
    }
  }

  fun hasAccessToken(): Boolean {
    return token != null
  }

  fun getAccessToken(): String {
    return token!!
  }

  private fun getCookieValue(cookie: String): String {
    // A cookie without attributes has no ';', so the value runs to the end
    val end = cookie.indexOf(";").let { if (it < 0) cookie.length else it }
    // Takes the text after the first '=' up to the first ';', so "access_token=abc; Path=/" gives
    // "abc".
    return cookie.substring(cookie.indexOf("=") + 1, end)
  }
}
