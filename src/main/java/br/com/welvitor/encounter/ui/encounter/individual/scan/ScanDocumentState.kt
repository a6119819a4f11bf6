/*
 * States of the scan screen: no result yet, a scanned document with its CPF check, or a failed
 * scan.
 */
package br.com.welvitor.encounter.ui.encounter.individual.scan

import br.com.welvitor.docscanner.model.ScannedDocument

sealed class ScanDocumentState {

    object Idle : ScanDocumentState()
    class DocumentScanned(val document: ScannedDocument, val validCpf: Boolean) :
        ScanDocumentState()

    object DocumentScanFailed : ScanDocumentState()
}
