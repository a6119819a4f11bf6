/*
 * Holds the outcome of an internet check: a success flag and an optional message.
 */
package br.com.welvitor.lib.network.test

data class InternetTest(
        val successful: Boolean,
        val message: String?
)
