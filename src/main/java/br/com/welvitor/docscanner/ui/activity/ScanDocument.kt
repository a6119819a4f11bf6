/*
 * Launches ScanDocumentActivity with the options attached as an Intent extra, then reads the
 * scanned document back from the result Intent.
 */
package br.com.welvitor.docscanner.ui.activity

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import br.com.welvitor.docscanner.model.ScannedDocument

class ScanDocument : ActivityResultContract<ScanDocumentOptions, ScannedDocument?>() {

    override fun createIntent(context: Context, input: ScanDocumentOptions): Intent {
        return Intent(context, ScanDocumentActivity::class.java)
            .putExtra("br.com.welvitor.doscanner.EXTRA_OPTIONS", input)
    }

    /**
     * The resultCode is ignored, so a missing Intent or a missing extra both yield null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ScannedDocument? =
        if (null == intent) null
        else intent.getParcelableExtra("br.com.welvitor.doscanner.EXTRA_SCANNED_DOCUMENT")
}
