/*
 * A sealed result type for a host check: Host, City and FileUpload each carry a success flag and
 * an optional message.
 */
package br.com.welvitor.lib.network.test

sealed class HostTest(
        val successful: Boolean,
        val message: String?
) {

    class Host(successful: Boolean, message: String?) : HostTest(successful, message)

    class City(successful: Boolean, message: String?) : HostTest(successful, message)

    class FileUpload(successful: Boolean, message: String?) : HostTest(successful, message)

}
