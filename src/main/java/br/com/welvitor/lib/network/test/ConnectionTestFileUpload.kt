/*
 * Pairs a multipart file with the hash the server must return.
 */
package br.com.welvitor.lib.network.test

import okhttp3.MultipartBody

class ConnectionTestFileUpload(
        val hash: String,
        val file: MultipartBody.Part
)
