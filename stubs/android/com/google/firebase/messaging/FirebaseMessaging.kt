/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (needs Google's servers to register
 * the install and hand out its push token): only the members the app calls. The token is made
 * once per process from a random UUID, so it stays the same for the life of the process and
 * differs between processes, as a fresh install's token would.
 */
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    /** This install's push token, as an already completed Task (listeners run on the main thread). */
    val token: Task<String>
        get() = Tasks.forResult(installToken)

    companion object {
        private val installToken: String by lazy { UUID.randomUUID().toString() }
        private val default by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = default
    }
}
