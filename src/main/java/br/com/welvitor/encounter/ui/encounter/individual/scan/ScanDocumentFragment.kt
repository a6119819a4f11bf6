/*
 * Runs one document-scan flow that adds an individual to the current encounter. It reserves an
 * image file through the shared EncounterViewModel and launches the external scanner with that
 * file's URI. It then renders the ScanDocumentViewModel's state as a blank screen, a failure
 * message with retry, or a preview with save. State changes go to onState and one-off events to
 * onEvent; saving hands the scanned data and the file, as an Attach, to the encounter and exits.
 * picturePath and shouldDeleteFile survive recreation through the saved bundle, and onDestroy
 * deletes the file only while shouldDeleteFile is true.
 */
package br.com.welvitor.encounter.ui.encounter.individual.scan

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import br.com.welvitor.docscanner.model.ScannedDocument
import br.com.welvitor.docscanner.ui.activity.ScanDocument
import br.com.welvitor.docscanner.ui.activity.ScanDocumentOptions
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.FragmentScanDocumentBinding
import br.com.welvitor.encounter.databinding.IndividualScannedDocumentBinding
import br.com.welvitor.encounter.model.encounter.attach.Attach
import br.com.welvitor.encounter.ui.encounter.BackNavigationFragment
import br.com.welvitor.encounter.ui.encounter.EncounterViewModel
import br.com.welvitor.encounter.util.formatting.CpfFormatter
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

@AndroidEntryPoint(BackNavigationFragment::class)
class ScanDocumentFragment : Hilt_ScanDocumentFragment(R.layout.fragment_scan_document) {
    private lateinit var binding: FragmentScanDocumentBinding
    private val viewModel: ScanDocumentViewModel by viewModels()
    private val encounterViewModel: EncounterViewModel by activityViewModels()
    /**
     * Kept across recreation so the scanner writes to the same file that save later attaches; null
     * only until onViewCreated reserves one.
     */
    private var picturePath: String? = null
    /**
     * Set to true only by back navigation and cleared by a scan result or a save.
     */
    private var shouldDeleteFile = false
    /**
     * Registered at construction, as the Activity Result API requires registration before the
     * fragment is created; the scanner's result goes straight to the view model, which turns it
     * into state or events.
     */
    private val docScannerLauncher = registerForActivityResult(ScanDocument()) {
        viewModel.setDocumentScanned(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a recreated fragment restores these; a first start keeps the null path and false
        // flag.
        savedInstanceState?.let {
            picturePath = savedInstanceState.getString(PICTURE_PATH_KEY)
            shouldDeleteFile = savedInstanceState.getBoolean(SHOULD_DELETE_FILE)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentScanDocumentBinding.bind(view)

        // Reserving a file only when none was restored keeps a single file per flow, so a rotation
        // doesn't leave the first file behind.
        if (picturePath == null) {
            picturePath = encounterViewModel.createImageFile().absolutePath
        }

        viewModel.event.observe(viewLifecycleOwner) { onEvent(it) }

        viewModel.state.observe(viewLifecycleOwner) { onState(it) }

        binding.retryBtn.setOnClickListener {
            viewModel.scanDocument()
        }

        // Launching only from Idle keeps a recreated view, such as after rotation, from reopening
        // the scanner over the shown result or the shown failure with its retry button.
        if (viewModel.state.value == ScanDocumentState.Idle) {
            viewModel.scanDocument()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(PICTURE_PATH_KEY, picturePath)
        outState.putBoolean(SHOULD_DELETE_FILE, shouldDeleteFile)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // onDestroy also runs on configuration changes, so the picture survives rotation only
        // because the flag stays false until back is pressed.
        if (shouldDeleteFile) {
            picturePath?.let {
                File(it).delete()
            }
        }
        super.onDestroy()
    }

    // Leaving without saving discards the captured picture
    override fun onBackPressed() {
        shouldDeleteFile = true
        super.onBackPressed()
    }

    private fun onEvent(event: ScanDocumentEvent) {
        when (event) {
            is ScanDocumentEvent.SaveIndividual -> saveIndividual(event.document)
            ScanDocumentEvent.RunScan -> scanDocument()
        }
    }

    /**
     * Does nothing when picturePath is null, so no scanner opens and the state stays unchanged.
     */
    private fun scanDocument() {
        picturePath?.let {
            val uri = Uri.fromFile(File(it))
            val options = ScanDocumentOptions.Builder(uri)
                .blockScreenshot(true)
                .build()
            docScannerLauncher.launch(options)
        }
    }

    private fun saveIndividual(document: ScannedDocument) {
        picturePath?.let {
            // Clearing the flag before exit keeps onDestroy from deleting the file that was just
            // attached.
            shouldDeleteFile = false
            val file = File(it)
            val attach = Attach.fromFile(file)
            encounterViewModel.addIndividualWithScannedDocument(document, attach)
            exit()
        }
    }

    private fun onState(state: ScanDocumentState) {
        when (state) {
            ScanDocumentState.Idle -> resetBehavior()
            ScanDocumentState.DocumentScanFailed -> onScanFailed()
            is ScanDocumentState.DocumentScanned -> onDocumentScanned(state)
        }
    }

    /**
     * Idle hides every control, so the screen is blank while the scanner is open.
     */
    private fun resetBehavior() {
        binding.scanError.visibility = View.GONE
        binding.retryBtn.visibility = View.GONE
        binding.scannedDocumentPreview.visibility = View.GONE
        binding.saveBtn.visibility = View.GONE
    }

    private fun onScanFailed() {
        binding.scanError.visibility = View.VISIBLE
        binding.retryBtn.visibility = View.VISIBLE
        binding.scannedDocumentPreview.visibility = View.GONE
        binding.saveBtn.visibility = View.GONE

    }

    private fun onDocumentScanned(scanDocumentState: ScanDocumentState.DocumentScanned) {
        // A scanned picture is kept unless the user then goes back.
        shouldDeleteFile = false

        binding.scanError.visibility = View.GONE
        // Retry stays visible beside the preview, so a new scan can overwrite the same file.
        binding.retryBtn.visibility = View.VISIBLE
        binding.scannedDocumentPreview.visibility = View.VISIBLE
        binding.saveBtn.visibility = View.VISIBLE

        // The preview container's first child is bound as the scanned-document layout, so that
        // layout must sit at index 0.
        IndividualScannedDocumentBinding.bind(binding.scannedDocumentPreview.getChildAt(0)).apply {
            cpf.text = CpfFormatter.format(scanDocumentState.document.cpf)
            name.text = scanDocumentState.document.name
            mother.text = scanDocumentState.document.motherName
            father.text = scanDocumentState.document.fatherName
            rg.text = scanDocumentState.document.rg
            rgEmitter.text = scanDocumentState.document.emitter
            cnh.text = scanDocumentState.document.cnh
            dtBirth.text = scanDocumentState.document.birthDate
            // The document is still shown and can still be saved when the CPF is invalid; only the
            // warning appears.
            invalidCpf.visibility = if (scanDocumentState.validCpf) View.GONE else View.VISIBLE
        }

        // The listener is replaced on each scanned state, so save always sends the latest
        // document.
        binding.saveBtn.setOnClickListener {
            viewModel.saveIndividual(scanDocumentState.document)
        }
    }

    companion object {
        /**
         * Bundle keys used by onCreate and onSaveInstanceState; both must read and write the same
         * names.
         */
        private const val PICTURE_PATH_KEY = "picture_path"
        private const val SHOULD_DELETE_FILE = "should_delete_file"
    }
}
