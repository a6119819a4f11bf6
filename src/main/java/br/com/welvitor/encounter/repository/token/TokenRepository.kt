/*
 * Keeps one token string in a private preferences file. Saving overwrites the previous token,
 * removing deletes the key, and reading returns null when nothing is stored.
 */
package br.com.welvitor.encounter.repository.token

import android.content.Context
import android.content.SharedPreferences

class TokenRepository(context: Context) {
    private val sharedPrefs: SharedPreferences =
        context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)

    fun saveValidToken(validToken: String) {
        sharedPrefs.edit()
            .putString(LAST_VALID_TOKEN_KEY, validToken)
            .apply()
    }

    fun removeLastValidToken() {
        sharedPrefs.edit()
            .remove(LAST_VALID_TOKEN_KEY)
            .apply()
    }

    fun getLastValidToken(): String? {
        // Null covers both the never-saved and the removed case, and callers cannot tell them
        // apart.
        return sharedPrefs.getString(LAST_VALID_TOKEN_KEY, null)
    }

    companion object {
        private const val SHARED_PREFS_NAME = "valid_token"
        private const val LAST_VALID_TOKEN_KEY = "last_valid_token"
    }
}
