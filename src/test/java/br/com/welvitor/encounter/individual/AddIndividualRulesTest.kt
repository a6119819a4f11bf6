/*
 * Drives the add-by-CPF flow through AppHost against the stub server the rule starts, and checks
 * both what the screen shows and how many CPF searches reached the server. Each test starts from
 * stub.startedEncounter(): a logged-in session with an open encounter and no individuals yet.
 * Search counts come from the server's log, so a count of zero proves the app never sent the
 * request. The three failed-search tests share failedSearch(), which leaves the dialog open so
 * each test can answer it with a different button.
 */
package br.com.welvitor.encounter.individual

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.host.AppHost
import br.com.welvitor.encounter.host.StubServerRule
import br.com.welvitor.encounter.ui.encounter.EncounterFragment
import br.com.welvitor.encounter.ui.encounter.individual.add.AddIndividualFragment
import br.com.welvitor.encounter.ui.encounter.individual.form.IndividualFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * What adding by CPF rests on: the add screen's CPF rules (incomplete, invalid, already in the
 * encounter) and the dialog of a failed search (retry, continue without it, cancel).
 */
@RunWith(RobolectricTestRunner::class)
class AddIndividualRulesTest {

    /**
     * Before each test the rule starts a fresh stub server, and with it a fresh log. After the
     * test it closes every AppHost, then stops the server.
     */
    @get:Rule
    val stub = StubServerRule()

    /**
     * Counts the log lines for this CPF's search route that carry a status after the arrow. For
     * example, after one retry of 11144477735 the count is 2.
     */
    private fun searches(cpf: String) = stub.server.log().count { "search/individual/$cpf ->" in it }

    /**
     * Reads the message view of the dialog that is showing, because view() looks in the dialog
     * before the activity. It throws if no such view exists, so callers check dialog first.
     */
    private fun AppHost.message() = view<TextView>(android.R.id.message).text.toString()

    @Test
    fun incompleteCpfIsNotSearched() {
        val host = stub.startedEncounter()

        // Ten digits is one short of a CPF. The screen must flag this itself and stay where it is,
        // with no request sent.
        host.addWithCpf("5299822472")

        assertTrue(host.screen() is AddIndividualFragment)
        assertEquals("CPF incompleto.", host.view<TextView>(R.id.invalid_cpf).text.toString())
        assertEquals(0, searches("5299822472"))
    }

    @Test
    fun invalidCpfIsSearchedOnlyWhenConfirmed() {
        val host = stub.startedEncounter()

        // Eleven digits that fail the check: the field shows the error and the app asks whether to
        // go on anyway. Negative keeps the add screen and sends nothing.
        host.addWithCpf("52998224724")
        assertEquals("CPF inválido.", host.view<TextView>(R.id.invalid_cpf).text.toString())
        assertEquals("O CPF informado é inválido. Deseja continuar mesmo assim?", host.message())
        host.pressDialogButton(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(host.screen() is AddIndividualFragment)
        assertEquals(0, searches("52998224724"))

        // Saving again brings the same question. Confirming it sends exactly one search, and then
        // the app returns to the encounter screen.
        host.click(R.id.save_btn)
        host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)

        host.waitUntil("the search") { searches("52998224724") == 1 }
        host.waitUntil("the encounter screen") { host.screen() is EncounterFragment }
    }

    @Test
    fun cpfAlreadyInTheEncounterIsNotAddedAgain() {
        val host = stub.startedEncounter()
        // The first add is found on the server and saved, so the encounter now holds this CPF
        // once.
        host.openFoundIndividual("52998224725")
        host.click(R.id.save_btn)

        // The second add of the same CPF is refused without a search, so both the individual count
        // and the search count stay at 1.
        host.addWithCpf("52998224725")

        host.waitUntil("the already-added message") { host.dialog != null && host.message() == "Este indivíduo já está na abordagem." }
        assertEquals(1, host.encounterViewModel().encounter.data.individuals.size)
        assertEquals(1, searches("52998224725"))
    }

    /** An unknown CPF (valid check digits): the server answers 404 and the app offers its choices. */
    private fun AppHost.failedSearch(): AppHost {
        addWithCpf("11144477735")
        // Waits for that exact message, which shows the CPF formatted: 11144477735 becomes
        // 111.444.777-35.
        waitUntil("the failed-search dialog") { dialog != null && message() == "Não foi possível consultar o CPF 111.444.777-35." }
        return this
    }

    @Test
    fun retrySearchesAgain() {
        val host = stub.startedEncounter().failedSearch()

        // Positive retries the search. The second search also fails, so the same dialog comes back
        // and nothing is added in the meantime.
        host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)

        host.waitUntil("the second search") { searches("11144477735") == 2 }
        host.waitUntil("the dialog again") { host.dialog != null && host.message() == "Não foi possível consultar o CPF 111.444.777-35." }
        assertTrue(host.encounterViewModel().encounter.data.individuals.isEmpty())
    }

    @Test
    fun continueAddsTheIndividualWithoutTheSearch() {
        val host = stub.startedEncounter().failedSearch()

        // Negative continues without the search. The form opens with the CPF formatted, the
        // individual keeps the bare digits, and no further search is made.
        host.pressDialogButton(AlertDialog.BUTTON_NEGATIVE)

        host.waitUntil("the individual form") { host.screen() is IndividualFragment }
        assertEquals("111.444.777-35", host.view<TextView>(R.id.cpf).text.toString())
        // The list of visible texts doubles as the failure message, so a missing text shows what
        // was on screen.
        assertTrue(host.visibleTexts().toString(), "Sem resposta: Sentry" in host.visibleTexts())
        assertEquals("11144477735", host.encounterViewModel().encounter.data.individuals.single().cpf)
        assertEquals(1, searches("11144477735"))
    }

    @Test
    fun cancelLeavesTheEncounterAsItWas() {
        val host = stub.startedEncounter().failedSearch()

        // Neutral cancels: the dialog closes, the encounter screen returns with its tools enabled,
        // and nothing is added.
        host.pressDialogButton(AlertDialog.BUTTON_NEUTRAL)

        assertNull(host.dialog)
        assertTrue(host.screen() is EncounterFragment)
        assertTrue(host.view<View>(R.id.encounter_tools).isEnabled)
        assertTrue(host.encounterViewModel().encounter.data.individuals.isEmpty())
        assertEquals(1, searches("11144477735"))
    }
}
