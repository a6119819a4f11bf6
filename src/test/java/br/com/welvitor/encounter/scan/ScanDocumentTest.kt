/*
 * Runs the document scanner from start to finish on Robolectric with native graphics. Each test
 * draws a document into a PNG, points DeviceCamera at it, starts ScanDocumentActivity with the
 * intent ScanDocument builds, and waits on the main looper for the activity to finish. Scan wraps
 * the activity controller: it polls the looper in real time and, in result, turns the activity's
 * result back into a ScannedDocument through ScanDocument's parser. The tests check the fields
 * read, the result code and the picture written to the temporary file. One test runs the scan from
 * the encounter screen instead.
 */
package br.com.welvitor.encounter.scan

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Looper
import android.view.WindowManager
import android.widget.TextView
import br.com.welvitor.docscanner.R
import br.com.welvitor.docscanner.model.ScannedDocument
import br.com.welvitor.docscanner.model.ScannedDocument.DocumentType
import br.com.welvitor.docscanner.ui.activity.ScanDocument
import br.com.welvitor.docscanner.ui.activity.ScanDocumentActivity
import br.com.welvitor.docscanner.ui.activity.ScanDocumentOptions
import br.com.welvitor.docscanner.utils.ValidationUtils
import br.com.welvitor.encounter.host.StubServerRule
import br.com.welvitor.encounter.host.camera.DeviceCamera
import br.com.welvitor.encounter.ui.encounter.individual.form.IndividualFragment
import br.com.welvitor.encounter.ui.encounter.individual.scan.ScanDocumentFragment
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The scanner's side of "scan a document": ScanDocument starts ScanDocumentActivity, the back
 * camera (host/camera) sees a document drawn here, DocumentAnalyzer reads it through the text
 * recognition stand-in (Tesseract) and the activity returns the document and writes the picture.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ScanDocumentTest {

    /**
     * Holds the drawn documents and the output picture, and is removed after each test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Created empty on first use. The scanner writes into it, so its length stays 0 when a scan is
     * cancelled.
     */
    private val picture by lazy { folder.newFile("picture.jpg") }

    @get:Rule
    val stub = StubServerRule()

    /**
     * DeviceCamera.frames is shared state, so resetting it keeps one test's scene from reaching
     * the next.
     */
    @After
    fun resetCamera() = DeviceCamera.reset()

    /**
     * Holds the controller rather than the activity, so the activity is read anew each time and
     * result can wind it down.
     */
    private class Scan(val controller: ActivityController<ScanDocumentActivity>) {
        val activity: ScanDocumentActivity get() = controller.get()

        fun value(id: Int): String = activity.findViewById<TextView>(id).text.toString()

        /** Runs the main looper in real time until the condition holds. */
        fun waitUntil(what: String, timeoutMillis: Long = 120_000, condition: () -> Boolean) {
            // The timeout runs on the wall clock. idle() only runs tasks already due and does not
            // move the looper clock, so waiting here never reaches the scan's own time limit.
            val end = System.currentTimeMillis() + timeoutMillis
            while (!condition()) {
                if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
                shadowOf(Looper.getMainLooper()).idle()
                // The sleep gives work on other threads time to post back to the main looper.
                Thread.sleep(20)
            }
        }

        /** Waits for the activity to finish, closes it and returns what ScanDocument parses. */
        fun result(): Pair<Int, ScannedDocument?> {
            // isFinishing turns true once the activity has called finish.
            waitUntil("the scan to finish") { activity.isFinishing }
            val code = shadowOf(activity).resultCode
            val data = shadowOf(activity).resultIntent
            // The activity is taken through pause, stop and destroy before parsing, so it is not
            // left open after the test.
            controller.pause().stop().destroy()
            // parseResult gets the raw code and intent, as ScanDocument's caller would, so a
            // cancelled scan yields null.
            return code to ScanDocument().parseResult(code, data)
        }
    }

    /**
     * Starts the scanner as ScanDocument does, the camera seeing the scene file. The time limit runs
     * on the main looper's clock, which moves only when a test moves it, so a scan that finishes
     * without that finished because the document was complete.
     */
    private fun scan(scene: File, options: ScanDocumentOptions.Builder.() -> Unit = {}): Scan {
        // Set before the activity starts, so the camera's first frames show this scene.
        DeviceCamera.frames = scene
        // A 60 s limit on the looper clock, reached only when a test moves that clock.
        val builder = ScanDocumentOptions.Builder(Uri.fromFile(picture)).setTimeActivity(60_000)
        // The caller's options run after the defaults, so they can replace the time limit.
        builder.options()
        val intent = ScanDocument().createIntent(RuntimeEnvironment.getApplication(), builder.build())
        // setup() takes the activity through create, start, resume and visible, so scanning starts
        // at once.
        return Scan(Robolectric.buildActivity(ScanDocumentActivity::class.java, intent).setup())
    }

    /**
     * A document filling a 480x640 picture (the analysis frame's size, upright): texts are
     * (x, baseline, text), values marked with a leading "=" and drawn larger than the labels.
     */
    private fun document(name: String, vararg texts: Triple<Int, Int, String>, background: Int = Color.WHITE): File {
        val bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The background is a parameter, so the two sides of the new RG can be told apart in the
        // saved picture.
        canvas.drawColor(background)
        val label = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(48, 48, 48); textSize = 19f; typeface = Typeface.DEFAULT_BOLD }
        val value = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 22f; typeface = Typeface.DEFAULT_BOLD }
        // x is where drawText starts and y is the baseline. The leading "=" only picks the paint
        // and is never drawn.
        texts.forEach { (x, y, text) ->
            canvas.drawText(text.removePrefix("="), x.toFloat(), y.toFloat(), if (text.startsWith("=")) value else label)
        }
        // PNG is lossless, so the recognition sees the drawn pixels without compression noise.
        return folder.newFile("$name.png").also { file -> file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /*
     * Each label has its value right below it, where DocumentAnalyzer looks (the nearest lines).
     * On the CNH the mother's line starts more than a line's height below the father's, which is
     * how the analyzer tells them apart, and the category sits under its label, towards its right.
     */
    private fun cnh(withParentage: Boolean = true) = document(
        "cnh",
        Triple(24, 36, "CARTEIRA NACIONAL DE HABILITAÇÃO"),
        Triple(24, 78, "NOME"),
        Triple(24, 104, "=MARIA APARECIDA DOS SANTOS"),
        Triple(24, 146, "DOC. IDENTIDADE / ÓRG. EMISSOR / UF"),
        Triple(24, 172, "=23456789 SSP SP"),
        Triple(24, 214, "CPF"),
        Triple(24, 240, "=529.982.247-25"),
        Triple(24, 282, "DATA NASCIMENTO"),
        Triple(24, 308, "=15/03/1985"),
        *(if (withParentage) arrayOf(
            Triple(24, 350, "FILIAÇÃO"),
            Triple(24, 376, "=JOSE CARLOS DOS SANTOS"),
            Triple(24, 430, "=ANA MARIA DOS SANTOS"),
        ) else emptyArray()),
        Triple(330, 478, "CAT. HAB."),
        Triple(350, 504, "=AB"),
        Triple(24, 552, "Nº REGISTRO"),
        Triple(24, 578, "=04512398723"),
    )

    /**
     * Values sit 26 px under their labels. The two parent lines are 32 px apart, against 54 on the
     * CNH. There is no CNH number.
     */
    private fun oldRg() = document(
        "old-rg",
        Triple(24, 36, "REGISTRO GERAL"),
        Triple(24, 62, "=34.567.890-1"),
        Triple(24, 104, "NOME"),
        Triple(24, 130, "=PEDRO HENRIQUE OLIVEIRA"),
        Triple(24, 172, "FILIAÇÃO"),
        Triple(24, 198, "=ROBERTO CARLOS OLIVEIRA"),
        Triple(24, 230, "=LUCIA HELENA OLIVEIRA"),
        Triple(24, 290, "NATURALIDADE"),
        Triple(24, 316, "=SAO PAULO SP"),
        Triple(24, 358, "DATA DE NASCIMENTO"),
        Triple(24, 384, "=20/07/1990"),
        Triple(24, 426, "DOC. ORIGEM"),
        Triple(24, 452, "=CERT. NASC. LIVRO 12 FLS 34"),
        Triple(24, 494, "CPF"),
        Triple(24, 520, "=111.444.777-35"),
    )

    /**
     * The front holds no CPF or RG number, so those fields can only come from the back.
     */
    private fun newRgFront() = document(
        "new-rg-front",
        Triple(24, 36, "CARTEIRA DE IDENTIDADE"),
        Triple(24, 90, "NOME"),
        Triple(24, 116, "=CARLA SOUZA LIMA"),
        Triple(24, 168, "DATA DE NASCIMENTO"),
        Triple(24, 194, "=05/11/1995"),
        Triple(24, 246, "FILIAÇÃO"),
        Triple(24, 272, "=MARCOS SOUZA LIMA"),
        Triple(24, 304, "=RENATA SOUZA LIMA"),
        Triple(24, 366, "ÓRGÃO EXPEDIDOR"),
        Triple(24, 392, "=SSP/SP"),
    )

    /**
     * The back is drawn on light green (200, 235, 200) so it shows up apart from the white front.
     */
    private fun newRgBack() = document(
        "new-rg-back",
        Triple(24, 90, "CPF"),
        Triple(24, 116, "=390.533.447-05"),
        Triple(24, 168, "REGISTRO GERAL"),
        Triple(24, 194, "=45.678.901-2"),
        Triple(24, 246, "TÍTULO DE ELEITOR"),
        Triple(24, 272, "=1234 5678 0123"),
        background = Color.rgb(200, 235, 200),
    )

    /**
     * A null bitmap means nothing decodable was written. The width may be at most the frame's 480
     * px.
     */
    private fun assertPictureWritten(): Bitmap {
        val bitmap = picture.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertTrue("picture written", bitmap != null && bitmap.width in 1..480)
        return bitmap
    }

    @Test
    fun cnhIsReadUntilCompleteAndItsPictureWritten() {
        // Destructures result()'s pair into the result code and the parsed document.
        val (code, document) = scan(cnh()).result()

        assertEquals(Activity.RESULT_OK, code)
        // document!! fails on null and smart-casts document to non-null for the checks below.
        document!!
        assertEquals(DocumentType.CNH, document.documentType)
        assertEquals("MARIA APARECIDA DOS SANTOS", document.name)
        assertEquals("529.982.247-25", document.cpf)
        assertTrue(ValidationUtils.validateCpf(document.cpf))
        assertEquals("23456789", document.rg)
        // The line "23456789 SSP SP" splits into rg "23456789" and emitter "SSP SP".
        assertEquals("SSP SP", document.emitter)
        assertEquals("04512398723", document.cnh)
        assertTrue(ValidationUtils.validateCnh(document.cnh))
        // The category is the value drawn under "CAT. HAB.", to the right of the label's start.
        assertEquals("AB", document.cnhCategory)
        assertEquals("15/03/1985", document.birthDate)
        assertEquals("JOSE CARLOS DOS SANTOS", document.fatherName)
        assertEquals("ANA MARIA DOS SANTOS", document.motherName)
        assertPictureWritten()
    }

    @Test
    fun oldRgEndsTheScanAsSoonAsItIsComplete() {
        val (code, document) = scan(oldRg()).result()

        assertEquals(Activity.RESULT_OK, code)
        document!!
        assertEquals(DocumentType.RG, document.documentType)
        assertEquals("PEDRO HENRIQUE OLIVEIRA", document.name)
        assertEquals("34.567.890-1", document.rg)
        assertEquals("111.444.777-35", document.cpf)
        assertTrue(ValidationUtils.validateCpf(document.cpf))
        assertEquals("20/07/1990", document.birthDate)
        assertEquals("ROBERTO CARLOS OLIVEIRA", document.fatherName)
        assertEquals("LUCIA HELENA OLIVEIRA", document.motherName)
        // The old RG has no CNH field, so cnh comes back as an empty string.
        assertEquals("", document.cnh)
        assertPictureWritten()
    }

    @Test
    fun newRgIsReadFrontThenBackAndBothSidesSaved() {
        val scan = scan(newRgFront())
        // Waiting for the issuer and mother on screen makes sure the front was read before the
        // camera changes.
        scan.waitUntil("the front's fields") {
            scan.value(R.id.scan_value_emitter).isNotEmpty() && scan.value(R.id.scan_value_mother).isNotEmpty()
        }
        // The frames change in the middle of the scan, and the same activity now sees the back.
        DeviceCamera.frames = newRgBack()
        val (code, document) = scan.result()

        assertEquals(Activity.RESULT_OK, code)
        document!!
        assertEquals(DocumentType.RG, document.documentType)
        assertEquals("CARLA SOUZA LIMA", document.name)
        assertEquals("05/11/1995", document.birthDate)
        assertEquals("MARCOS SOUZA LIMA", document.fatherName)
        assertEquals("RENATA SOUZA LIMA", document.motherName)
        assertEquals("SSP/SP", document.emitter)
        assertEquals("390.533.447-05", document.cpf)
        assertEquals("45.678.901-2", document.rg)
        // The front (white) above the back (green).
        val bitmap = assertPictureWritten()
        // One pixel near the top edge and one near the bottom edge, both in the middle column.
        val top = bitmap.getPixel(bitmap.width / 2, 2)
        val bottom = bitmap.getPixel(bitmap.width / 2, bitmap.height - 3)
        // Top near white (R and G > 230). Bottom green (R < 215, G > 220), matching 200/235/200.
        // So the front was stacked above the back.
        assertTrue("white front on top", Color.red(top) > 230 && Color.green(top) > 230)
        assertTrue("green back below", Color.red(bottom) < 215 && Color.green(bottom) > 220)
    }

    @Test
    fun incompleteDocumentIsReturnedWhenTheTimeRunsOut() {
        // Without the parent lines the CNH stays incomplete, and the limit is cut to 20 s.
        val scan = scan(cnh(withParentage = false)) { setTimeActivity(20_000) }
        // The category value is drawn last, so once it shows the other drawn fields have been read
        // as well.
        scan.waitUntil("the fields found") { scan.value(R.id.scan_value_cnhcat).isNotEmpty() }
        // Still running: an incomplete document does not end the scan by itself.
        assertTrue(!scan.activity.isFinishing)
        // Moves the looper clock by exactly the 20 s limit, so the limit fires and the scan
        // returns what it has.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        val (code, document) = scan.result()

        assertEquals(Activity.RESULT_OK, code)
        document!!
        assertEquals(DocumentType.CNH, document.documentType)
        assertEquals("MARIA APARECIDA DOS SANTOS", document.name)
        assertEquals("529.982.247-25", document.cpf)
        assertEquals("AB", document.cnhCategory)
        // Missing fields come back as empty strings, not null.
        assertEquals("", document.fatherName)
        assertEquals("", document.motherName)
        assertPictureWritten()
    }

    @Test
    fun backCancelsWithNoDataAndNothingWritten() {
        val scan = scan(cnh()) { blockScreenshot(true) }
        val flags = scan.activity.window.attributes.flags
        // blockScreenshot(true) must set FLAG_SECURE on the scanner's window.
        assertTrue("FLAG_SECURE", flags and WindowManager.LayoutParams.FLAG_SECURE != 0)

        // Back goes through the dispatcher, as a system back would.
        scan.activity.onBackPressedDispatcher.onBackPressed()
        val (code, document) = scan.result()

        assertEquals(Activity.RESULT_CANCELED, code)
        assertNull(document)
        // The output picture stays empty when the scan is cancelled.
        assertEquals(0L, picture.length())
    }

    @Test
    fun documentScannedFromTheEncounterAddsItsPersonFoundByCpf() {
        // startedEncounter gives a host already inside an encounter.
        val host = stub.startedEncounter()
        // Set before the scan button is pressed, so the scanner opened by the app sees the CNH.
        DeviceCamera.frames = cnh()
        host.click(br.com.welvitor.encounter.R.id.individual_btn)
        host.click(br.com.welvitor.encounter.R.id.scan_document)

        // The save button shows on ScanDocumentFragment once the scan has returned, and the scan
        // itself may take up to the full timeout.
        host.waitUntil("the scanned document", timeoutMillis = 120_000) {
            host.screen() is ScanDocumentFragment && host.view<android.view.View>(br.com.welvitor.encounter.R.id.save_btn).isShown
        }
        assertTrue(host.visibleTexts().toString(), "MARIA APARECIDA DOS SANTOS" in host.visibleTexts())
        host.click(br.com.welvitor.encounter.R.id.save_btn)

        host.waitUntil("the individual form") { host.screen() is IndividualFragment }
        // The scanned CPF, digits only, is searched on the server, and the stub's log records the
        // path with status 200.
        assertTrue(stub.server.log().any { "search/individual/52998224725 -> 200" in it })
        val individual = host.encounterViewModel().encounter.data.individuals.single()
        // The person's CPF is stored as digits only: 52998224725 from 529.982.247-25.
        assertEquals("52998224725", individual.cpf)
        // the document's picture, written by the scanner, is attached to the person
        assertTrue(individual.attaches.any { host.encounterViewModel().getAttachFile(it).length() > 0 })
    }
}
