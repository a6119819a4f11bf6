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

/** Logged in, positioned and with a started encounter, on the encounter screen. */
internal fun StubServerRule.startedEncounter(): AppHost {
    val host = loggedIn()
    host.setLocation(-23.1857, -46.8978)
    host.waitUntil("the start enabled") { host.view<View>(R.id.start_btn).isEnabled }
    host.click(R.id.start_btn)
    host.waitUntil("the started encounter") { host.view<View>(R.id.start_btn).visibility == View.GONE }
    return host
}

/** The vehicle tool, both plate fields and the add button. */
internal fun AppHost.addPlate(start: String, end: String) {
    click(R.id.vehicle_btn)
    type(R.id.plate_start, start)
    type(R.id.plate_end, end)
    click(R.id.save_btn)
}

/** The screen of the encounter's navigation shown now. */
internal fun AppHost.screen(): Fragment? =
    (current as? EncounterActivity)?.supportFragmentManager?.findFragmentById(R.id.encounter_nav_host)
        ?.let { (it as NavHostFragment).childFragmentManager.primaryNavigationFragment }

internal inline fun <reified T : Fragment> AppHost.waitForScreen() =
    waitUntil("the ${T::class.simpleName}") { screen() is T }

internal fun AppHost.waitForDialog(message: String) =
    waitUntil("the dialog \"$message\"") { dialog?.findViewById<TextView>(android.R.id.message)?.text?.toString() == message }

internal fun AppHost.pressBack() {
    (current as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
    settle()
}

internal fun AppHost.viewModel() = ViewModelProvider(current as EncounterActivity)[EncounterViewModel::class.java]

internal fun AppHost.overview(id: Int) = view<TextOverview>(id).text.orEmpty()

internal fun AppHost.text(id: Int) = view<TextView>(id).text.toString()
