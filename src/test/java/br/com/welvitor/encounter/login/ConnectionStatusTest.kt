package br.com.welvitor.encounter.login

import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.host.AppHost
import br.com.welvitor.encounter.host.StubServerRule
import br.com.welvitor.lib.ui.activity.enableapp.EnableAppActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The connection test before the login: a failure shows its kind in the snackbar. */
@RunWith(RobolectricTestRunner::class)
class ConnectionStatusTest {

    /**
     * The stub server runs for the whole test, so it can answer the city failure first and then be
     * taken offline for the retry.
     */
    @get:Rule
    val stub = StubServerRule()

    @Test
    fun eachFailureShowsItsOwnMessage() {
        val app = AppHost().app
        // The device is enabled before its base URL is replaced, so the launch reaches the
        // connection test instead of the enable screen.
        stub.enableThisDevice(app)
        // a city the server does not serve: the server answers, the city does not
        EnableAppActivity.getMainSharedPreferences(app).edit()
            .putString("baseUrl", "http://${StubServerRule.HOST}/9999999/mobile/").commit()
        // Launched only after the commit, so the connection test reads the replaced base URL.
        val host = AppHost().launch()
        host.waitUntil("the city failure") { "Sem conexão com o servidor da cidade" in host.visibleTexts() }

        // The retry now fails differently, so the snackbar must change from the city message to
        // the internet message.
        stub.server.goOffline()
        host.click(R.id.snackbar_iv_action_icon)
        host.waitUntil("the internet failure") { "Sem conexão com a internet" in host.visibleTexts() }
    }
}
