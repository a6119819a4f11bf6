/*
 * Unchecked exception that describes a failed Retrofit response by its status code and error body,
 * or carries a plain message.
 */
package br.com.welvitor.encounter.repository

import retrofit2.Response
import java.io.IOException

class UnsuccessfulResponseException : RuntimeException {
  constructor(message: String) : super(message)

  @Throws(IOException::class)
  constructor(response: Response<*>) : this(buildMessage(response))

  companion object {
    @Throws(IOException::class)
    private fun buildMessage(response: Response<*>): String {
      // Reading errorBody consumes it and may throw IOException; a missing body prints as null,
      // e.g. "Response code was: 500. Body: null".
      return "Response code was: ${response.code()}. Body: ${response.errorBody()?.string()}"
    }
  }
}
