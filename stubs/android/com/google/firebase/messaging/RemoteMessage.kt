/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (the push service that makes one needs
 * Google's servers): only the members the app calls. It is built from the extras of the intent the
 * push arrives in; its data is every String extra except the keys the push service reserves for
 * itself ("google.*", "gcm.*", "from", "message_type", "collapse_key").
 */
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(bundle: Bundle) {

    val data: Map<String, String> = buildMap {
        for (key in bundle.keySet()) {
            if (key.startsWith("google.") || key.startsWith("gcm.") || key in RESERVED_KEYS) continue
            val value = bundle.getString(key) ?: continue
            put(key, value)
        }
    }

    private companion object {
        val RESERVED_KEYS = setOf("from", "message_type", "collapse_key")
    }
}
