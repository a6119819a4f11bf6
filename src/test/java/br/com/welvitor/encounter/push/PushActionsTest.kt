/*
 * Feeds server pushes to the app through host.push as key/value pairs and checks what each action
 * does. invalidate_login drops the session token but keeps the saved user login. disableApp
 * empties the main preferences and returns to the enable screen. send_logs mails the logs with the
 * pushed message in the body. The first two start from stub.loggedIn(), while send_logs needs only
 * an enabled device and HTTPS, with no screen launched.
 */
package br.com.welvitor.encounter.push

import br.com.welvitor.encounter.application.BaseApplication
import br.com.welvitor.encounter.host.AppHost
import br.com.welvitor.encounter.host.StubServerRule
import br.com.welvitor.encounter.ui.enable.EncounterEnableActivity
import br.com.welvitor.encounter.ui.login.LoginActivity
import br.com.welvitor.lib.ui.activity.enableapp.EnableAppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Data pushes from the server's side, as the push service hands them to the app's service. */
@RunWith(RobolectricTestRunner::class)
class PushActionsTest {

    @get:Rule
    val stub = StubServerRule()

    @Test
    fun invalidateLoginEndsTheSessionOnTheLoginScreen() {
        // Starts logged in, so there is a token to drop.
        val host = stub.loggedIn()
        host.push("action" to "invalidate_login")

        host.waitUntil("the login screen") { host.current is LoginActivity }
        // The interceptor's token is cleared, yet the user login stays in the main preferences.
        assertNull((host.app as BaseApplication).interceptor.accessToken)
        assertEquals("tavares", EnableAppActivity.getMainSharedPreferences(host.app).getString("userLogin", null))
    }

    @Test
    fun disableAppWipesTheEnablementBackToTheEnableScreen() {
        val host = stub.loggedIn()
        host.push("action" to "disableApp")

        host.waitUntil("the enable screen") { host.current is EncounterEnableActivity }
        // all.isEmpty(): every key of the main preferences is gone, not only baseUrl.
        assertTrue(EnableAppActivity.getMainSharedPreferences(host.app).all.isEmpty())
    }

    @Test
    fun sendLogsMailsTheLogsWithThePushedMessage() {
        stub.startHttps()
        // This host is never launched, so the push is handled with no activity open.
        val host = AppHost()
        stub.enableThisDevice(host.app)
        host.push("action" to "send_logs", "message" to "Logs pedidos pela central")

        host.waitUntil("the mail") { stub.server.mails().isNotEmpty() }
        val mail = stub.server.mails().single()
        assertTrue(mail.body(), "Logs pedidos pela central" in mail.body())
        // Exactly one attached file is expected.
        assertEquals(1, mail.files().size)
    }
}
