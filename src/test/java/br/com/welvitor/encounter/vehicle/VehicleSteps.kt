/*
 * Shared steps for the vehicle tests, as extensions on AppHost: one fills and submits the add
 * screen, two wait in waitUntil for a fragment type or a dialog message to appear, and two read a
 * field's text.
 */
package br.com.welvitor.encounter.vehicle

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.host.AppHost
import br.com.welvitor.encounter.host.StubServerRule
import br.com.welvitor.encounter.ui.encounter.EncounterActivity
import br.com.welvitor.encounter.ui.encounter.EncounterViewModel
import br.com.welvitor.encounter.ui.widget.textoverview.TextOverview

/** The vehicle tool, both plate fields and the add button. */
internal fun AppHost.addPlate(start: String, end: String) {
    click(R.id.vehicle_btn)
    type(R.id.plate_start, start)
    type(R.id.plate_end, end)
    click(R.id.save_btn)
}

internal inline fun <reified T : Fragment> AppHost.waitForScreen() =
    waitUntil("the ${T::class.simpleName}") { screen() is T }

/**
 * Matches only the full message text of the dialog now showing; with no dialog the check stays
 * false and the wait goes on.
 */
internal fun AppHost.waitForDialog(message: String) =
    waitUntil("the dialog \"$message\"") { dialog?.findViewById<TextView>(android.R.id.message)?.text?.toString() == message }

internal fun AppHost.overview(id: Int) = view<TextOverview>(id).text.orEmpty()

internal fun AppHost.text(id: Int) = view<TextView>(id).text.toString()
