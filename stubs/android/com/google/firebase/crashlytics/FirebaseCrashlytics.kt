/*
 * Stand-in for Firebase Crashlytics (a Google service that needs Google's servers): only the
 * members the app calls. It keeps the log lines and custom keys it is given, in this process,
 * and writes the log lines to logcat.
 */
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    val logs = mutableListOf<String>()
    val customKeys = linkedMapOf<String, String>()

    fun log(message: String) {
        synchronized(logs) { logs.add(message) }
        Log.i(TAG, message)
    }

    fun setCustomKey(key: String, value: String) {
        // No 64-key cap here, unlike Crashlytics.
        customKeys[key] = value
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private val default by lazy { FirebaseCrashlytics() }

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = default
    }
}
