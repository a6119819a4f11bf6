/*
 * Stand-in for br.com.kamarugosan.selectiondialog's ToStringWithContext (a small third-party
 * library that no package registry serves): an item that names itself with a Context, e.g. from a
 * string resource. The selection dialogs show such items by this name, other items by toString().
 */
package br.com.kamarugosan.selectiondialog

import android.content.Context

interface ToStringWithContext {
    fun toStringWithContext(context: Context): String
}

internal fun Any?.labelWith(context: Context): String =
    if (this is ToStringWithContext) toStringWithContext(context) else toString()
