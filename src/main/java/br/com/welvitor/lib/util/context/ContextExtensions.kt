/*
 * Tells whether the configuration's uiMode, masked to its night bits, equals UI_MODE_NIGHT_YES.
 */
package br.com.welvitor.lib.util.context

import android.content.Context
import android.content.res.Configuration

fun Context.isDarkThemeOn(): Boolean =
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
