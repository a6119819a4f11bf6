/*
 * Persists the theme choice in a private preferences file, storing only the Theme's value string
 * and mapping it back to a Theme object on read.
 */
package br.com.welvitor.encounter.repository.theme

import android.content.Context
import android.content.SharedPreferences

class ThemeRepository(context: Context) {
    private val sharedPrefs: SharedPreferences =
        context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)

    fun getTheme(): Theme {
        // A missing key or any string other than "dark" or "light", including the "system" written
        // for Theme.System, yields Theme.System.
        return when (sharedPrefs.getString(SHARED_PREFS_KEY_THEME, null)) {
            Theme.Dark.value -> Theme.Dark
            Theme.Light.value -> Theme.Light
            else -> Theme.System
        }
    }

    fun saveTheme(theme: Theme) {
        // apply updates the in-memory preferences at once, so a later getTheme sees the new value
        // while the disk write finishes in the background.
        sharedPrefs.edit()
            .putString(SHARED_PREFS_KEY_THEME, theme.value)
            .apply()
    }

    companion object {
        private const val SHARED_PREFS_NAME = "encounter_theme"
        private const val SHARED_PREFS_KEY_THEME = "theme"
    }
}
