/*
 * Checks the dispatch path. An outside intent carrying a session token and occurrence extras opens
 * EncounterActivity, which starts an encounter for that occurrence. Finalizing through the
 * dispatch button then sends an intent back. dispatchedEncounter builds the shared setup: it
 * enables the device and creates a server session. It launches the activity from outside, accepts
 * the first dialog and the permission request, and sets a location.
 */
package br.com.welvitor.encounter.encounter

import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.host.AppHost
import br.com.welvitor.encounter.host.StubServerRule
import br.com.welvitor.encounter.ui.encounter.EncounterActivity
import br.com.welvitor.encounter.ui.encounter.EncounterViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import br.com.welvitor.encounter.ui.encounter.EncounterFragment
import br.com.welvitor.encounter.finalize.writeObservation
import br.com.welvitor.encounter.individual.openFormWithoutCpf
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The dispatch app opens the encounter screen with its session and an occurrence to attend. */
@RunWith(RobolectricTestRunner::class)
class DispatchTest {

    @get:Rule
    val stub = StubServerRule()

    /**
     * Set by dispatchedEncounter so the first test can compare it with the token the app ends up
     * using.
     */
    private lateinit var dispatchToken: String

    /** The dispatch app opens the encounter screen for occurrence 77, at its position. */
    private fun dispatchedEncounter(): AppHost {
        val host = AppHost()
        stub.enableThisDevice(host.app)
        dispatchToken = stub.server.createSession("3523404", "tavares")
        // Every extra key is this prefix plus a name; the intent sent back uses a different
        // prefix.
        val extra = "br.com.welvitor.encounter."
        host.startFromOutside(
            Intent(host.app, EncounterActivity::class.java)
                .putExtra(extra + "DISPATCH_SENTRY_TOKEN", dispatchToken)
                .putExtra(extra + "BO_NAME", "BO 123/2024")
                .putExtra(extra + "DISPATCH_USER_ID", 54L)
                .putExtra(extra + "LATITUDE", -23.19)
                .putExtra(extra + "LONGITUDE", -46.88)
                .putExtra(extra + "DISPATCH_ID", 77L)
                .putExtra(extra + "CAN_START_OCCURRENCE", true)
        )
        // A dialog is confirmed before the permission request is answered, and the location is set
        // only after that grant.
        host.pressDialogButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE)
        host.answerPermissionRequest(grant = true)
        host.setLocation(-23.1857, -46.8978)
        return host
    }

    @Test
    fun dispatchIntentAuthenticatesAndStartsItsEncounter() {
        val host = dispatchedEncounter()
        val viewModel = ViewModelProvider(host.current as EncounterActivity)[EncounterViewModel::class.java]
        // The state is read from the activity's own ViewModel, fetched through ViewModelProvider.
        host.waitUntil("the dispatch encounter") { viewModel.state.value is br.com.welvitor.encounter.ui.encounter.EncounterState.Started }
        assertEquals(77L, viewModel.encounter.dispatchId)
        assertEquals(-23.19, viewModel.encounter.latitude, 0.0)
        assertTrue(stub.server.log().any { "auto-auth -> 200" in it })
        val interceptor = (host.app as br.com.welvitor.encounter.application.BaseApplication).interceptor
        // After the auto-auth call, the app's access token is no longer the dispatch token it was
        // given.
        assertNotEquals(dispatchToken, interceptor.accessToken)
        assertEquals("BO 123/2024", host.view<TextView>(R.id.dispatch_btn).text.toString())
    }

    @Test
    fun finalizingForTheDispatchHandsTheEncounterBack() {
        val host = dispatchedEncounter()
        // The start button going away is taken as the sign that the dispatch encounter has
        // started.
        host.waitUntil("the dispatch encounter") { host.view<android.view.View>(R.id.start_btn).visibility == android.view.View.GONE }
        host.openFormWithoutCpf("Maria Aparecida")
        host.click(R.id.save_btn)
        host.waitUntil("the encounter screen") { host.screen() is EncounterFragment }
        host.writeObservation("Encaminhada à ocorrência.")

        host.click(R.id.dispatch_btn)
        assertEquals("Deseja finalizar a abordagem e iniciar a ocorrência BO 123/2024?", host.dialogMessage())
        host.pressDialogButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE)

        val dispatch = "br.com.welvitor.dispatch."
        host.waitUntil("the dispatch app") { host.outsideIntents.any { it.action == dispatch + "ACTION_SENTRY_DISPATCH" } }
        // The last outside intent is the one checked, after the wait found one with the dispatch
        // action.
        val intent = host.outsideIntents.last()
        assertEquals("br.com.welvitor.dispatch", intent.`package`)
        assertTrue(intent.getBooleanExtra(dispatch + "ENCOUNTER", false))
        assertEquals(77L, intent.getLongExtra(dispatch + "DISPATCH_ID", 0))
        assertTrue(intent.getStringExtra(dispatch + "ENCOUNTER_INDIVIDUALS")!!.contains("Maria Aparecida"))
        // No vehicles were added, and the intent carries no vehicles extra at all.
        assertNull(intent.getStringExtra(dispatch + "ENCOUNTER_VEHICLES"))
        // The server records the encounter as finalized exactly once.
        assertEquals(1, stub.server.finalizedEncounters().size)
    }
}
