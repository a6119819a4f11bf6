/*
 * Plain holder for message, code and login, with no logic of its own.
 */
package br.com.welvitor.lib.ui.activity.enableapp.model

class KeeperResponse(val message: String, val code: Int, val login: String)
