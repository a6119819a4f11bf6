/*
 * Drives the enable-app flow against the stub server. Before each test the app is pointed at the
 * stub's host. Each test then submits a phone and an SMS code through the same button, and reads
 * back either the stored preferences or each dialog's message.
 */
package br.com.welvitor.encounter.enable

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.host.AppHost
import br.com.welvitor.encounter.host.StubServerRule
import br.com.welvitor.encounter.ui.login.LoginActivity
import br.com.welvitor.lib.ui.activity.enableapp.EnableAppActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Enabling a fresh install: the phone, the SMS code from the server, then the login screen. */
@RunWith(RobolectricTestRunner::class)
class EnableAppTest {

    @get:Rule
    val stub = StubServerRule()

    private lateinit var host: AppHost

    @Before
    fun pointAtTheStubServer() {
        host = AppHost().launch()
        // Ten clicks on the logo come before the stub's host is typed into the address field and
        // confirmed.
        repeat(10) { host.click(R.id.logo) }
        host.type(R.id.address_input, StubServerRule.HOST)
        host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)
    }

    private fun submitPhone(phone: String) {
        host.type(R.id.phone, phone)
        host.click(R.id.btn)
    }

    private fun submitCode(code: String) {
        // Used by both tests, so every code submission first waits for the code layout and an
        // enabled button.
        host.waitUntil("the code step") { host.view<View>(R.id.code_layout).isShown && host.view<View>(R.id.btn).isEnabled }
        host.type(R.id.code, code)
        host.click(R.id.btn)
    }

    /**
     * Reads the dialog's message and dismisses it with the positive button, so the next submission
     * runs on the same step.
     */
    private fun dialogMessage() = host.dialogMessage().also { host.pressDialogButton(AlertDialog.BUTTON_POSITIVE) }

    @Test
    fun registeredPhoneAndItsSmsCodeEnableTheDevice() {
        submitPhone("(11) 98765-4321")
        // The masked form is what gets typed, while the stub hands out the code for the
        // digits-only number.
        submitCode(stub.smsCode("11987654321"))

        host.waitUntil("the login screen") { host.current is LoginActivity }
        val prefs = EnableAppActivity.getMainSharedPreferences(host.app)
        assertEquals("http://${StubServerRule.HOST}/3523404/mobile/", prefs.getString("baseUrl", null))
        assertEquals("3523404", prefs.getString("ibge", null))
        assertEquals("tavares", prefs.getString("userLogin", null))
        // The phone is stored as digits only, without the mask.
        assertEquals("11987654321", prefs.getString("phone", null))
    }

    @Test
    fun phoneAndCodeErrorsAreShownAndTheStepIsKept() {
        submitPhone("")
        assertEquals("Preencha o telefone.", dialogMessage())
        submitPhone("11900001111")
        assertEquals("Aparelho não encontrado. Verifique o número informado.", dialogMessage())
        submitPhone("11912345678")
        assertEquals("Aparelho não autorizado.", dialogMessage())

        submitPhone("11987654321")
        submitCode("000000")
        assertEquals("Código inválido.", dialogMessage())
        // After the codes expire, the next genuine code fails with the expiry message instead of
        // the invalid one.
        stub.server.expireAuthCodes()
        submitCode(stub.smsCode("11987654321"))
        assertEquals("Código expirado. Solicite um novo código.", dialogMessage())
        // After all these failures the base URL is still unsaved.
        assertEquals(null, EnableAppActivity.getMainSharedPreferences(host.app).getString("baseUrl", null))
    }
}
