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

/** Individual tool, "add with CPF", the CPF typed and saved. */
internal fun AppHost.addWithCpf(cpf: String) {
    // Every click and type settles, so each screen is up before the next id is looked for.
    click(R.id.individual_btn)
    click(R.id.add_cpf)
    type(R.id.cpf, cpf)
    click(R.id.save_btn)
}

/** Individual tool, "add without CPF": the empty form, with that name typed. */
internal fun AppHost.openFormWithoutCpf(name: String) {
    click(R.id.individual_btn)
    click(R.id.add_without_cpf)
    // The form comes after a navigation that the clicks may not have finished.
    waitUntil("the individual form") { screen() is IndividualFragment }
    type(R.id.name, name)
}

/** The form of the individual found with that CPF. */
internal fun AppHost.openFoundIndividual(cpf: String) {
    addWithCpf(cpf)
    waitUntil("the individual form") { screen() is IndividualFragment }
}

/** All views under the screen's roots of that type, in layout order. */
internal inline fun <reified T : View> AppHost.viewsOf(): List<T> = roots().flatMap { allViews(it) }.filterIsInstance<T>()

/**
 * The same walk as AppHost's private findAll: depth-first, each parent before its children.
 */
internal fun allViews(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { allViews(group.getChildAt(it)) } } ?: emptyList())
