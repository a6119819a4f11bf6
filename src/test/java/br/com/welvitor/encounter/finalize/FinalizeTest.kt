/*
 * Covers the end of a started encounter. It tests finalizing with an observation and an action,
 * and the prompts for an empty or incomplete encounter. It also tests discarding, finalizing
 * offline with a later upload, a picture sent as an attachment, and an encounter finalized first
 * by another client. The top-level helpers writeObservation and addAction are also used by
 * DispatchTest. They drive the screen through AppHost clicks, typing and dialogs.
 */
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import android.graphics.BitmapFactory
import br.com.welvitor.encounter.application.BaseApplication
import br.com.welvitor.encounter.host.StubServerRule.Companion.HOST
import br.com.welvitor.encounter.ui.encounter.EncounterFragment
import br.com.welvitor.encounter.ui.widget.individual.IndividualPicture
import br.com.welvitor.encounter.individual.openFormWithoutCpf
import br.com.welvitor.encounter.individual.viewsOf
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/** The observation screen, that text typed and saved. */
internal fun AppHost.writeObservation(text: String) {
    // Needs the encounter screen showing, since it starts from the observation button.
    click(R.id.observation_btn)
    type(R.id.observation, text)
    click(R.id.save_btn)
}

/** The action "Nada consta" chosen from the cached encounter actions. */
internal fun AppHost.addAction() {
    // Chooses from the dialog by its visible text and confirms with the positive button.
    click(R.id.action_btn)
    chooseInDialog("Nada consta")
    pressDialogButton(AlertDialog.BUTTON_POSITIVE)
}

/** The end of an encounter: its observation and actions, then finalize or discard. */
@RunWith(RobolectricTestRunner::class)
class FinalizeTest {

    @get:Rule
    val stub = StubServerRule()

    @Test
    fun observationAndActionsAreFinalizedOnTheServer() {
        val host = stub.startedEncounter()
        val id = host.encounterViewModel().encounter.id

        host.writeObservation("Abordagem de rotina na praça.")
        host.addAction()
        host.click(R.id.finalize_btn)
        // Two dialogs follow: the confirmation, then the result.
        assertEquals("Deseja finalizar a abordagem?", host.dialogMessage())
        host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)

        assertEquals("Abordagem finalizada.", host.dialogMessage())
        val finalized = stub.server.finalizedEncounters().single()
        assertEquals(id, finalized.id())
        // The JSON is the failure message, to show what was sent.
        assertTrue(finalized.encounterJson(), "Abordagem de rotina na praça." in finalized.encounterJson())
        assertTrue(finalized.encounterJson(), "Nada consta" in finalized.encounterJson())
        // After finalizing, the start button is back for a new encounter.
        assertEquals(View.VISIBLE, host.view<View>(R.id.start_btn).visibility)
    }

    @Test
    fun finalizeAsksForDataThenForTheObservation() {
        val host = stub.startedEncounter()
        host.click(R.id.finalize_btn)
        // With nothing added, finalize offers to discard; the negative button keeps the encounter.
        assertEquals("A abordagem está vazia. Deseja descartá-la?", host.dialogMessage())
        host.pressDialogButton(AlertDialog.BUTTON_NEGATIVE)

        host.addAction()
        host.click(R.id.finalize_btn)
        // An action alone is not enough: the observation is checked next.
        assertEquals("Preencha a observação antes de finalizar.", host.dialogMessage())
    }

    @Test
    fun emptyEncounterIsDiscardedOnTheServer() {
        val host = stub.startedEncounter()
        val id = host.encounterViewModel().encounter.id
        host.click(R.id.finalize_btn)
        // Confirming the empty-encounter dialog discards it, and the server then marks it
        // CANCELLED.
        host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)

        host.waitUntil("the cancel") { stub.server.encounterStatuses()[id] == "CANCELLED" }
        host.waitUntil("a new start") { host.view<View>(R.id.start_btn).visibility == View.VISIBLE }
    }

    @Test
    fun finalizeWithoutTheServerEndsPendingAndTheWorkerSendsItLater() {
        val host = stub.startedEncounter()
        val id = host.encounterViewModel().encounter.id
        host.writeObservation("Sem rede no local.")
        // The server goes away after the observation is saved, so only the finalize request fails.
        stub.server.goOffline()

        host.click(R.id.finalize_btn)
        host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals("Sem conexão. A abordagem foi salva e será enviada depois.", host.dialogMessage())
        val pending = host.view<TextView>(R.id.pending)
        // The pending counter shows the one encounter kept locally.
        host.waitUntil("the pending count") { pending.isShown && pending.text == "Abordagens pendentes de envio: 1" }

        stub.server.goOnline()
        // The longer timeout leaves room for the retried work to run.
        host.waitUntil("the worker's upload", timeoutMillis = 60_000) {
            // the worker met the server away and asked to be retried: its backoff elapses
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            stub.server.finalizedEncounters().any { it.id() == id }
        }
        // The counter hides once the upload has gone through.
        host.waitUntil("no pending encounter") { !pending.isShown }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pictureTakenOnTheIndividualIsFinalizedWithTheEncounter() {
        val host = stub.startedEncounter()
        host.openFormWithoutCpf("Maria Aparecida")

        host.click(R.id.add_picture_btn)
        // The camera permission is explained in a dialog before the system request is answered.
        assertEquals("O aplicativo precisa da câmera para tirar fotos.", host.dialogMessage())
        host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)
        host.answerPermissionRequest(grant = true)
        host.takePicture()
        host.waitUntil("the picture on the form") { host.viewsOf<IndividualPicture>().isNotEmpty() }
        host.click(R.id.save_btn)
        host.waitUntil("the encounter screen") { host.screen() is EncounterFragment }
        host.writeObservation("Foto da abordada.")
        host.click(R.id.finalize_btn)
        host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)

        assertEquals("Abordagem finalizada.", host.dialogMessage())
        // Exactly one attachment is expected; its name and bytes are destructured from the map
        // entry.
        val (name, bytes) = stub.server.finalizedEncounters().single().attachments().entries.single()
        // The name is the failure message, checked only by its prefix and extension.
        assertTrue(name, name.startsWith("img-54-") && name.endsWith(".jpg"))
        // the app's compressor halved the camera's 3200x2400 photo
        val picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // Both sides are halved, so the photo's aspect ratio is kept.
        assertEquals(1600 to 1200, picture.width to picture.height)
    }

    @Test
    fun encounterFinalizedElsewhereIsReportedAndClosed() {
        val host = stub.startedEncounter()
        val id = host.encounterViewModel().encounter.id
        host.writeObservation("Finalizada por outro aparelho.")
        host.addAction()
        // the same session finalizes it first, from another device
        val token = (host.app as BaseApplication).interceptor.accessToken
        // The body carries only the encounter id, as a JSON part named encounter.
        val json = RequestBody.create(MediaType.get("application/json"), """{"id":$id}""")
        val form = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("encounter", "encounter.json", json).build()
        // Goes straight to the stub's finalize endpoint under the enabled base path.
        val request = Request.Builder().url("http://$HOST/3523404/mobile/keeper/app/encounter/finalize")
            .header("Cookie", "access_token=$token").post(form).build()
        // The direct call must succeed before the app tries.
        OkHttpClient().newCall(request).execute().use { assertEquals(200, it.code()) }

        host.click(R.id.finalize_btn)
        host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)

        // The app reports the earlier finalize with a toast rather than a dialog.
        host.waitUntil("the toast") { ShadowToast.getTextOfLatestToast() == "Esta abordagem já foi finalizada." }
        host.waitUntil("a new start") { host.view<View>(R.id.start_btn).visibility == View.VISIBLE }
        // Only the direct request's finalize is recorded; the app's attempt adds none.
        assertEquals(1, stub.server.finalizedEncounters().size)
    }
}
