package br.com.welvitor.encounter.individual

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.host.AppHost
import br.com.welvitor.encounter.host.StubServerRule
import br.com.welvitor.encounter.ui.encounter.EncounterViewModel
import br.com.welvitor.encounter.ui.encounter.individual.form.IndividualFragment
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Logged in, at the sample position, with an encounter started on the server. */
internal fun StubServerRule.started(): AppHost {
    val host = loggedIn()
    host.setLocation(-23.1857, -46.8978)
    host.waitUntil("the start enabled") { host.view<View>(R.id.start_btn).isEnabled }
    host.click(R.id.start_btn)
    host.waitUntil("the started encounter") { host.view<View>(R.id.start_btn).visibility == View.GONE }
    return host
}

/**
 * Taps one of the app's compound widgets (IconButton, BottomSheetOption, TextOverview,
 * RelatedInfoCard), whose click listener sits on the layout they inflate into themselves.
 */
internal fun AppHost.tap(id: Int) {
    view<ViewGroup>(id).getChildAt(0).performClick()
    settle()
}

/**
 * waitUntil with the main looper's clock running on: settle runs only what is due now, and some of
 * the app's work waits for later posts (Glide starts loading into a view from the view's next frame).
 */
internal fun AppHost.waitWithClock(what: String, condition: () -> Boolean) =
    waitUntil(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); condition() }

/** The screen the encounter activity's navigation shows. */
internal fun AppHost.screen(): Fragment? =
    (current as FragmentActivity).supportFragmentManager.findFragmentById(R.id.encounter_nav_host)
        ?.childFragmentManager?.primaryNavigationFragment

internal fun AppHost.encounterViewModel(): EncounterViewModel =
    ViewModelProvider(current as FragmentActivity)[EncounterViewModel::class.java]

/** Individual tool, "add with CPF", the CPF typed and saved. */
internal fun AppHost.addWithCpf(cpf: String) {
    tap(R.id.individual_btn)
    tap(R.id.add_cpf)
    type(R.id.cpf, cpf)
    click(R.id.save_btn)
}

/** The form of the individual found with that CPF. */
internal fun AppHost.openFoundIndividual(cpf: String) {
    addWithCpf(cpf)
    waitUntil("the individual form") { screen() is IndividualFragment }
}

/** All views under the screen's roots of that type, in layout order. */
internal inline fun <reified T : View> AppHost.viewsOf(): List<T> = roots().flatMap { allViews(it) }.filterIsInstance<T>()

internal fun allViews(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { allViews(group.getChildAt(it)) } } ?: emptyList())
