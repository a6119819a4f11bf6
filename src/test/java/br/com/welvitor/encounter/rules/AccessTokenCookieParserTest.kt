/*
 * Builds bare OkHttp responses with chosen Set-Cookie headers and checks that
 * AccessTokenCookieParser picks the access_token cookie among others and drops its attributes.
 */
package br.com.welvitor.encounter.rules

import br.com.welvitor.encounter.network.interceptor.AccessTokenCookieParser
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The session token is read from the access_token cookie of any response. */
class AccessTokenCookieParserTest {

    /**
     * Each vararg becomes a separate Set-Cookie header, so several cookies arrive as separate
     * headers.
     */
    private fun response(vararg cookies: String) = Response.Builder()
        .request(Request.Builder().url("http://localhost/").build())
        .protocol(Protocol.HTTP_1_1).code(200).message("OK")
        .apply { cookies.forEach { addHeader("Set-Cookie", it) } }
        .build()

    @Test
    fun tokenIsTheCookieValueWithoutItsAttributes() {
        // Only the value counts: "abc.def" without "; Path=/; HttpOnly", and the other cookie is
        // passed over.
        val parser = AccessTokenCookieParser(response("other=1", "access_token=abc.def; Path=/; HttpOnly"))
        assertEquals("abc.def", parser.getAccessToken())
        assertEquals("xyz", AccessTokenCookieParser(response("access_token=xyz")).getAccessToken())
    }

    @Test
    fun noAccessTokenCookieMeansNoToken() {
        // Only a cookie named access_token yields a token.
        assertFalse(AccessTokenCookieParser(response("session=1")).hasAccessToken())
    }
}
