/*
 * Tests the support log sender that a long press on the logo opens. The stub server receives mail
 * only after startHttps, and without it the send fails. A sent mail carries the typed description
 * in its body and one zip attachment holding log_info.json and at least one "log-" file. A failed
 * send shows an error dialog and leaves the description in place for a retry.
 */
package br.com.welvitor.encounter.logs

import android.widget.TextView
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.host.AppHost
import br.com.welvitor.encounter.host.StubServerRule
import com.google.android.material.textfield.TextInputLayout
import java.util.zip.ZipInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A long press on the logo sends the app's log files, zipped, to support. */
@RunWith(RobolectricTestRunner::class)
class SendLogsTest {

    @get:Rule
    val stub = StubServerRule()

    @Test
    fun logsAreZippedAndMailedToSupport() {
        // HTTPS is started before the send, so the mail can reach the stub.
        stub.startHttps()
        val host = AppHost().launch()
        // performLongClick runs the logo's long-click handler, and settle lets the resulting
        // dialog show.
        host.view<android.view.View>(R.id.logo).performLongClick()
        host.settle()

        // An empty description is refused, and the error is checked right after the tap.
        host.click(R.id.send_btn)
        assertEquals("Descreva o problema antes de enviar.", host.view<TextInputLayout>(R.id.input_layout).error)
        host.type(R.id.input, "A câmera não abre")
        host.click(R.id.send_btn)

        host.waitUntil("the mail") { stub.server.mails().isNotEmpty() }
        // single() also fails if more than one mail arrived.
        val mail = stub.server.mails().single()
        assertEquals("suporte@company.example", mail.to())
        assertTrue(mail.body(), mail.body().contains("A câmera não abre"))
        val zip = mail.files().values.single()
        // Entry names are read until nextEntry returns null, which ends the sequence.
        val names = ZipInputStream(zip.inputStream()).use { z -> generateSequence { z.nextEntry?.name }.toList() }
        assertTrue(names.toString(), "log_info.json" in names && names.any { it.startsWith("log-") })
        host.waitUntil("the success message") {
            host.dialog?.findViewById<TextView>(android.R.id.message)?.text == "Logs enviados ao suporte."
        }
    }

    @Test
    fun logsThatCannotBeSentStayForARetry() {
        // no HTTPS here: the mail sender can't be reached
        val host = AppHost().launch()
        host.view<android.view.View>(R.id.logo).performLongClick()
        host.settle()
        host.type(R.id.input, "A câmera não abre")
        host.click(R.id.send_btn)

        // The failure dialog is checked right after the tap, with no waitUntil.
        assertEquals("Não foi possível enviar os logs.", host.dialogMessage())
        host.pressDialogButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE)
        // The description outlives the dismissed dialog, so a retry needs no retyping.
        assertEquals("A câmera não abre", host.view<TextView>(R.id.input).text.toString())
        assertTrue(stub.server.mails().isEmpty())
    }
}
