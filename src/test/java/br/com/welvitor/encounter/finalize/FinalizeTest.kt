package br.com.welvitor.encounter.finalize

import android.os.Looper
import android.view.View
import java.time.Duration
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.host.AppHost
import br.com.welvitor.encounter.host.StubServerRule
import br.com.welvitor.encounter.ui.encounter.EncounterActivity
import br.com.welvitor.encounter.ui.encounter.EncounterViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The end of an encounter: its observation and actions, then finalize or discard. */
@RunWith(RobolectricTestRunner::class)
class FinalizeTest {

    @get:Rule
    val stub = StubServerRule()

    private fun AppHost.writeObservation(text: String) {
        click(R.id.observation_btn)
        type(R.id.observation, text)
        click(R.id.save_btn)
    }

    @Test
    fun observationAndActionsAreFinalizedOnTheServer() {
        val host = stub.startedEncounter()
        val id = host.encounterViewModel().encounter.id

        host.writeObservation("Abordagem de rotina na praça.")
        host.click(R.id.action_btn)
        host.chooseInDialog("Nada consta")
        host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)
        host.click(R.id.finalize_btn)
        assertEquals("Deseja finalizar a abordagem?", host.dialogMessage())
        host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)

        assertEquals("Abordagem finalizada.", host.dialogMessage())
        val finalized = stub.server.finalizedEncounters().single()
        assertEquals(id, finalized.id())
        assertTrue(finalized.encounterJson(), "Abordagem de rotina na praça." in finalized.encounterJson())
        assertTrue(finalized.encounterJson(), "Nada consta" in finalized.encounterJson())
        assertEquals(View.VISIBLE, host.view<View>(R.id.start_btn).visibility)
    }

    @Test
    fun finalizeAsksForDataThenForTheObservation() {
        val host = stub.startedEncounter()
        host.click(R.id.finalize_btn)
        assertEquals("A abordagem está vazia. Deseja descartá-la?", host.dialogMessage())
        host.pressDialogButton(AlertDialog.BUTTON_NEGATIVE)

        host.click(R.id.action_btn)
        host.chooseInDialog("Nada consta")
        host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)
        host.click(R.id.finalize_btn)
        assertEquals("Preencha a observação antes de finalizar.", host.dialogMessage())
    }

    @Test
    fun emptyEncounterIsDiscardedOnTheServer() {
        val host = stub.startedEncounter()
        val id = host.encounterViewModel().encounter.id
        host.click(R.id.finalize_btn)
        host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)

        host.waitUntil("the cancel") { stub.server.encounterStatuses()[id] == "CANCELLED" }
        host.waitUntil("a new start") { host.view<View>(R.id.start_btn).visibility == View.VISIBLE }
    }

    @Test
    fun finalizeWithoutTheServerEndsPendingAndTheWorkerSendsItLater() {
        val host = stub.startedEncounter()
        val id = host.encounterViewModel().encounter.id
        host.writeObservation("Sem rede no local.")
        stub.server.goOffline()

        host.click(R.id.finalize_btn)
        host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals("Sem conexão. A abordagem foi salva e será enviada depois.", host.dialogMessage())
        val pending = host.view<TextView>(R.id.pending)
        host.waitUntil("the pending count") { pending.isShown && pending.text == "Abordagens pendentes de envio: 1" }

        stub.server.goOnline()
        host.waitUntil("the worker's upload", timeoutMillis = 60_000) {
            // the worker met the server away and asked to be retried: its backoff elapses
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            stub.server.finalizedEncounters().any { it.id() == id }
        }
        host.waitUntil("no pending encounter") { !pending.isShown }
    }
}
