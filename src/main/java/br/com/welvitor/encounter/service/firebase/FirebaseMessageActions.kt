/*
 * Defines the action values that the messaging service dispatches on.
 */
package br.com.welvitor.encounter.service.firebase

object FirebaseMessageActions {
    const val INVALIDATE_LOGIN = "invalidate_login"
    const val DISABLE_APP = "disableApp"
}
