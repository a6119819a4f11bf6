/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (the pushes it receives come
 * from Google's servers): only the members the app calls. A push reaches it the way the push
 * service hands one to an app: an Intent with action com.google.firebase.MESSAGING_EVENT started on
 * the service, whose String extras become the message data. An Intent with action
 * com.google.firebase.messaging.NEW_TOKEN and the extra "token" reaches onNewToken.
 *
 * Unlike the real service, which calls back on a worker thread, the callbacks run synchronously in
 * onStartCommand, on the thread that starts the service (the main thread), so a test sees their
 * effects as soon as startCommand returns.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

open class FirebaseMessagingService : Service() {

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    final override fun onBind(intent: Intent?): IBinder? = null

    final override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            when (intent?.action) {
                // Every event reaches onMessageReceived; FCM itself shows notification pushes
                // while the app is backgrounded.
                ACTION_MESSAGING_EVENT -> onMessageReceived(RemoteMessage(intent.extras ?: Bundle()))
                ACTION_NEW_TOKEN -> intent.getStringExtra(EXTRA_TOKEN)?.let { onNewToken(it) }
            }
        } finally {
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    companion object {
        const val ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"
        const val ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN"
        const val EXTRA_TOKEN = "token"
    }
}
