/*
 * Holds phone and ibge fixed at construction, while token, authCode and userLogin stay mutable.
 */
package br.com.welvitor.lib.ui.activity.enableapp.model

class Device(
    val phone: String,
    val ibge: String,
    val appName: String? = null,
    var token: String? = null,
    var authCode: String? = null,
    var userLogin: String? = null,
)
