package br.com.welvitor.lib.utils

import java.net.URL

object BaseUrlUtils {

    /**
     * The path of the base URL without its leading slash: "https://host/123/mobile/" gives
     * "123/mobile/".
     */
    fun getSuffixWithoutLeadingSlash(baseUrl: String): String =
        URL(baseUrl).path.removePrefix("/")
}
