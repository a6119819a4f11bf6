/*
 * Carries a message, an integer code and a login together, read-only after construction.
 */
package br.com.welvitor.lib.ui.activity.enableapp.model

class CommonResponse(
    val message: String,
    val code: Int,
    val login: String
)
