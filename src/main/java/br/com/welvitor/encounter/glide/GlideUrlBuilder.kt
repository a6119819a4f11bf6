/*
 * Builds authenticated Glide URLs for attachments by joining the current host, the base URL's path
 * suffix and the attachment path, and sends the access token as a cookie header.
 */
package br.com.welvitor.encounter.glide

import br.com.welvitor.encounter.model.encounter.attach.Attach
import br.com.welvitor.encounter.network.interceptor.AccessTokenCookie
import br.com.welvitor.encounter.network.interceptor.AuthenticationInterceptor
import br.com.welvitor.lib.retrofit.interceptor.HostAlternator
import br.com.welvitor.lib.utils.BaseUrlUtils

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

class GlideUrlBuilder(
    private val interceptor: AuthenticationInterceptor,
    baseUrl: String?
) {
    /**
     * Empty for a null baseUrl, so the host and the attachment path are then joined directly.
     */
    private val baseUrlSuffix = baseUrl?.let { BaseUrlUtils.getSuffixWithoutLeadingSlash(it) }.orEmpty()

    fun getAttachUrl(attach: Attach): GlideUrl = getAttachUrlByAttachId(attach.attachId)

    fun getAttachUrlByAttachId(attachId: String): GlideUrl {
        val url = String.format(ATTACH_URL, attachId)
        // The host is read on every call, so a later host change reaches newly built URLs.
        val fullURL = HostAlternator.getInstance().host.asBaseUrl() + baseUrlSuffix + url

        return GlideUrl(fullURL, authenticationHeaders)
    }

    /**
     * This is a getter, so each access rebuilds the headers and every URL carries the token that
     * is current when it is built.
     */
    private val authenticationHeaders: LazyHeaders
        get() {
            val cookie = AccessTokenCookie(interceptor.accessToken).asHeader()

            return LazyHeaders.Builder()
                .addHeader(cookie.name, cookie.value)
                .build()
        }

    companion object {
        private const val ATTACH_URL = "keeper/app/ged/attach/%1\$s"
    }
}
