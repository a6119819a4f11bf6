/*
 * Defines three theme choices, each pairing a stored string value with a string resource that
 * toStringWithContext resolves for display. Dark and Light each map to a fixed style resource,
 * while System picks one of those two styles.
 */
package br.com.welvitor.encounter.repository.theme

import android.content.Context
import br.com.kamarugosan.selectiondialog.ToStringWithContext
import br.com.welvitor.encounter.R
import br.com.welvitor.lib.util.context.isDarkThemeOn

sealed class Theme private constructor(
    val value: String,
    private val text: Int,
) : ToStringWithContext {
    override fun toStringWithContext(context: Context) = context.getString(text)

    object Dark : Theme("dark", R.string.theme_dark) {
        val theme: Int
            get() {
                return R.style.Theme_SentryEncounterDark
            }
    }

    object Light : Theme("light", R.string.theme_light) {
        val theme: Int
            get() {
                return R.style.Theme_SentryEncounter
            }
    }

    object System : Theme("system", R.string.theme_system) {
        /**
         * Evaluated on every call, so the style follows the context's dark mode state at that
         * moment.
         */
        fun getTheme(context: Context) = if (context.isDarkThemeOn()) Dark.theme else Light.theme
    }
}
