/*
 * Events the scan screen sends out: one asks for a document scan, one asks to save a scanned
 * document.
 */
package br.com.welvitor.encounter.ui.encounter.individual.scan

import br.com.welvitor.docscanner.model.ScannedDocument

sealed class ScanDocumentEvent {

    object RunScan : ScanDocumentEvent()
    class SaveIndividual(val document: ScannedDocument) : ScanDocumentEvent()
}
