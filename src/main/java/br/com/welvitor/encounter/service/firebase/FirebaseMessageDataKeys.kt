/*
 * Names the data key that holds a push message's action.
 */
package br.com.welvitor.encounter.service.firebase

object FirebaseMessageDataKeys {
    const val ACTION = "action"
}
