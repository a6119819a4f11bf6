/*
 * Builds a Cookie request header that carries the access token and attaches it to OkHttp request
 * builders; a null token gives an empty cookie value.
 */
package br.com.welvitor.encounter.network.interceptor

import okhttp3.Request

class AccessTokenCookie(accessToken: String?) {

  companion object {
    const val COOKIE_HEADER_NAME = "Cookie"

    const val COOKIE_NAME_ACCESS_TOKEN = "access_token"
  }

  private val header: Header

  init {
    header = Header(COOKIE_HEADER_NAME, "$COOKIE_NAME_ACCESS_TOKEN=${accessToken ?: ""}")
  }

  fun addToRequest(requestBuilder: Request.Builder) {
    // addHeader appends, so any Cookie header already on the builder stays alongside this one.
    requestBuilder.addHeader(header.name, header.value)
  }

  fun asHeader(): Header = header
}
