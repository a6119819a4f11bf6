/*
 * Plain holder for a nullable message and an integer code.
 */
package br.com.welvitor.lib.ui.activity.enableapp.model

internal class SentryResponse(val message: String?, val code: Int)
