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

    @Test
    fun dispatchIntentAuthenticatesAndStartsItsEncounter() {
        val host = AppHost()
        stub.enableThisDevice(host.app)
        val dispatchToken = stub.server.createSession("3523404", "tavares")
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
        host.pressDialogButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE)
        host.answerPermissionRequest(grant = true)
        host.setLocation(-23.1857, -46.8978)

        val viewModel = ViewModelProvider(host.current as EncounterActivity)[EncounterViewModel::class.java]
        host.waitUntil("the dispatch encounter") { viewModel.state.value is br.com.welvitor.encounter.ui.encounter.EncounterState.Started }
        assertEquals(77L, viewModel.encounter.dispatchId)
        assertEquals(-23.19, viewModel.encounter.latitude, 0.0)
        assertTrue(stub.server.log().any { "auto-auth -> 200" in it })
        val interceptor = (host.app as br.com.welvitor.encounter.application.BaseApplication).interceptor
        assertNotEquals(dispatchToken, interceptor.accessToken)
        assertEquals("BO 123/2024", host.view<TextView>(R.id.dispatch_btn).text.toString())
    }
}
