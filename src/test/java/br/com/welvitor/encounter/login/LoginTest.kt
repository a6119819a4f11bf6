/*
 * Drives the login form of an enabled device through AppHost, against the StubServerRule's server.
 * Each test starts from openTheLoginForm, which enables the device on the stub, launches the app
 * and waits until the login button is enabled, because the form only becomes usable once the
 * checks before it finish. The login helper fills both fields and taps the button. The tests then
 * wait on the screen shown, the error text or the saved preferences, since server answers arrive
 * later and are not read at once.
 */
package br.com.welvitor.encounter.login

import android.widget.TextView
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.host.AppHost
import br.com.welvitor.encounter.host.StubServerRule
import br.com.welvitor.encounter.ui.enable.EncounterEnableActivity
import br.com.welvitor.encounter.ui.encounter.EncounterActivity
import br.com.welvitor.encounter.ui.login.LoginActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The login form of an enabled device, after the connection test and the update check. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @get:Rule
    val stub = StubServerRule()

    /**
     * Assigned in openTheLoginForm, so each test gets its own launched host.
     */
    private lateinit var host: AppHost

    @Before
    fun openTheLoginForm() {
        // The enablement is stored before the launch, because the launched app reads it.
        stub.enableThisDevice(AppHost().app)
        host = AppHost().launch()
        // An enabled button means the connection test and update check are done. The search covers
        // every window root, not only the current activity's view.
        host.waitUntil("the login button enabled") {
            host.roots().any { it.findViewById<TextView>(R.id.login_btn)?.isEnabled == true }
        }
    }

    /**
     * Both fields are typed before the click, so the form checks the values just entered. Empty
     * strings go in as they are, to reach the required-field errors.
     */
    private fun login(user: String, password: String) {
        host.type(R.id.login, user)
        host.type(R.id.password, password)
        host.click(R.id.login_btn)
    }

    /**
     * Read anew on every call, so waitUntil polls the current text.
     */
    private fun errorText() = host.view<TextView>(R.id.error_text).text.toString()

    @Test
    fun rightPasswordKeepsTheTokenAndOpensTheEncounterScreen() {
        login("tavares", "senha123")

        host.waitUntil("the encounter screen") { host.current is EncounterActivity }
        // 0 is Context.MODE_PRIVATE. A missing token returns null and fails at token!! below.
        val token = host.app.getSharedPreferences("valid_token", 0).getString("last_valid_token", null)
        // Exactly one session on the stub: this login opened one and nothing opened another.
        assertEquals(1, stub.server.sessionCount())
        assertTrue(token!!.isNotEmpty())
    }

    @Test
    fun formAndServerRefusalsAreShown() {
        // Empty fields are refused by the form itself. Both layout errors are checked right after
        // the tap, with no wait.
        login("", "")
        assertEquals("Campo obrigatório", host.view<TextInputLayout>(R.id.login_layout).error)
        assertEquals("Campo obrigatório", host.view<TextInputLayout>(R.id.password_layout).error)

        // A wrong password is refused by the server, so its message is awaited rather than read at
        // once.
        login("tavares", "errada")
        host.waitUntil("the failure message") { errorText() == "Falha ao entrar. Verifique usuário e senha." }

        // The right password of a user without permission gets a message of its own and leaves the
        // app on LoginActivity.
        login("peixoto", "senha456")
        host.waitUntil("the no-permission message") { errorText() == "Usuário sem permissão para usar a abordagem." }
        assertTrue(host.current is LoginActivity)
    }

    @Test
    fun deviceNoLongerEnabledGoesBackToTheEnableScreen() {
        // Enabling the phone on the server with another token leaves this device's enablement
        // behind. The next login returns to the enable screen and the stored baseUrl is gone.
        stub.server.enableDevice(StubServerRule.PHONE, "outro-token")
        login("tavares", "senha123")

        host.waitUntil("the enable screen") { host.current is EncounterEnableActivity }
        assertNull(br.com.welvitor.lib.ui.activity.enableapp.EnableAppActivity.getMainSharedPreferences(host.app).getString("baseUrl", null))
    }

    @Test
    fun chosenThemeIsSavedAndApplied() {
        // The theme choice lives in the options menu. settle lets the choice dialog appear before
        // an item is picked.
        shadowOf(host.current!!).clickMenuItem(R.id.theme_selection)
        host.settle()
        host.chooseInDialog("Escuro")

        // The current activity must report the dark theme resource, and the choice must be kept as
        // "dark" in the "encounter_theme" preferences.
        host.waitUntil("the dark theme") { shadowOf(host.current!!).callGetThemeResId() == R.style.Theme_SentryEncounterDark }
        assertEquals("dark", host.app.getSharedPreferences("encounter_theme", 0).getString("theme", null))
    }
}
