package br.com.welvitor.docscanner.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat

import br.com.welvitor.docscanner.databinding.ActivityRealTimeBinding
import br.com.welvitor.docscanner.model.ScannedDocument
import br.com.welvitor.docscanner.utils.PictureUtils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Scans a document with the back camera, started through [ScanDocument]. Each analysed frame
 * updates the fields shown, the progress and the overlay. The scan ends when the analyzer finishes
 * it (a complete RG, or the options' time running out) or when a CNH is complete; the best image,
 * front and then back when there is one, is saved to the options' uri and the document is
 * returned with RESULT_OK. Leaving by back returns RESULT_CANCELED with no data.
 */
class ScanDocumentActivity : AppCompatActivity(), DocumentAnalyzer.DocumentAnalyzerCallback {

    private lateinit var binding: ActivityRealTimeBinding
    private lateinit var options: ScanDocumentOptions
    private lateinit var documentAnalyzer: DocumentAnalyzer
    /**
     * A single thread, so frames are analysed one at a time and in order. It is shut down in
     * onDestroy.
     */
    private val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted once in onCreate and removed both when the scan finishes and on destroy, so it cannot
     * stop the analyzer after the scan has ended.
     */
    private val timeout = Runnable { documentAnalyzer.stopByTimeout() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity cannot run without options: started without EXTRA_OPTIONS, it throws here.
        options = intent.getParcelableExtra(EXTRA_OPTIONS)!!

        if (options.blockScreenshot) {
            // FLAG_SECURE keeps the window out of screenshots and screen recordings.
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }

        binding = ActivityRealTimeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Built before startCamera and the timeout, because both use it.
        documentAnalyzer = DocumentAnalyzer(this, options.verifications)
        documentAnalyzer.setCallback(this)
        startCamera()
        // postDelayed counts milliseconds from here, so the time includes waiting for the camera.
        handler.postDelayed(timeout, options.timeActivity)
    }

    override fun onDestroy() {
        // The timeout goes first so it cannot run after the analyzer is stopped.
        handler.removeCallbacks(timeout)
        documentAnalyzer.stop()
        cameraExecutor.shutdown()
        super.onDestroy()
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener({
            // The provider may be ready only after the user has already left.
            if (isDestroyed) return@addListener
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(binding.cameraPreview.surfaceProvider)
            // While a frame is being analysed, newer frames replace each other and only the latest
            // is delivered. The overlay therefore follows the current view, not a backlog.
            val imageAnalysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
            imageAnalysis.setAnalyzer(cameraExecutor, documentAnalyzer)
            // The listener runs after the future has completed, so get() returns at once. The
            // camera is released with this activity's lifecycle.
            cameraProviderFuture.get().bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageAnalysis)
        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * Called on the analyzer's thread, which clears rectList for the next frame, so the rects are
     * copied before going to the main thread.
     */
    override fun onGetResult(scannedDocument: ScannedDocument,
                             bestImage: Bitmap?, cropArea: RectF?,
                             rectList: List<RectF>,
                             bestImageBack: Bitmap?, cropAreaBack: RectF?) {
        val rects = rectList.toList()
        runOnUiThread {
            showDocument(scannedDocument)
            binding.overlay.setNewList(rects)
            // The analyzer finishes a complete RG itself, but never a CNH.
            if (scannedDocument.documentType == ScannedDocument.DocumentType.CNH && scannedDocument.isCnhComplete()) {
                finishScan(scannedDocument, bestImage, cropArea, bestImageBack, cropAreaBack)
            }
        }
    }

    override fun onFinishByTimeout(scannedDocument: ScannedDocument,
                                   bestImage: Bitmap?, cropArea: RectF?,
                                   bestImageBack: Bitmap?, cropAreaBack: RectF?) {
        runOnUiThread {
            finishScan(scannedDocument, bestImage, cropArea, bestImageBack, cropAreaBack)
        }
    }

    private fun showDocument(scannedDocument: ScannedDocument) {
        binding.scannedDocumentInclude.apply {
            scanValueName.text = scannedDocument.name
            scanValueBirth.text = scannedDocument.birthDate
            scanValueFather.text = scannedDocument.fatherName
            scanValueMother.text = scannedDocument.motherName
            scanValueRg.text = scannedDocument.rg
            scanValueCpf.text = scannedDocument.cpf
            scanValueEmitter.text = scannedDocument.emitter
            scanValueCnh.text = scannedDocument.cnh
            scanValueCnhcat.text = scannedDocument.cnhCategory
        }
        // The progress is the count of filled fields, so the bar's maximum must match the number
        // of fields ScannedDocument counts.
        binding.documentScanProgress.progress = scannedDocument.filledFields()
    }

    /**
     * Runs once: the analyzer may still report a frame that was in progress.
     */
    private fun finishScan(scannedDocument: ScannedDocument,
                           bestImage: Bitmap?, cropArea: RectF?,
                           bestImageBack: Bitmap?, cropAreaBack: RectF?) {
        if (isFinishing) return
        handler.removeCallbacks(timeout)
        documentAnalyzer.stop()

        val front = cropUpright(bestImage, cropArea)
        val back = cropUpright(bestImageBack, cropAreaBack)
        // With both sides, one image of both is saved. A single side is saved alone, and with
        // neither, nothing is saved.
        val picture = if (front != null && back != null) PictureUtils.concatBitmap(front, back) else front ?: back
        picture?.let { PictureUtils.saveBitmap(options.uri, it) }

        // RESULT_OK is set even when no image was saved.
        setResult(RESULT_OK, Intent().putExtra(EXTRA_SCANNED_DOCUMENT, scannedDocument))
        finish()
    }

    /**
     * Frames keep the camera sensor's orientation, a quarter turn from the portrait screen, while
     * the crop area is a fraction of the upright frame.
     */
    private fun cropUpright(image: Bitmap?, cropArea: RectF?): Bitmap? =
        if (image == null || cropArea == null) null
        else PictureUtils.cropBitmap(PictureUtils.rotateBitmap(image), cropArea)

    companion object {
        // The keys ScanDocument uses, "doscanner" included.
        private const val EXTRA_OPTIONS = "br.com.welvitor.doscanner.EXTRA_OPTIONS"
        private const val EXTRA_SCANNED_DOCUMENT = "br.com.welvitor.doscanner.EXTRA_SCANNED_DOCUMENT"
    }
}
