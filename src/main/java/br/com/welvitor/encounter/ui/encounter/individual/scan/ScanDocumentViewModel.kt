/*
 * Holds the scan screen's state and one-shot events as LiveData. scanDocument resets the state and
 * asks the view to run a scan. The view then hands the result to setDocumentScanned, which sets
 * the scan state. saveIndividual sends the chosen document back out as an event.
 */
package br.com.welvitor.encounter.ui.encounter.individual.scan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import br.com.welvitor.docscanner.model.ScannedDocument
import br.com.welvitor.docscanner.utils.ValidationUtils
import br.com.welvitor.encounter.util.formatting.CpfFormatter
import br.com.welvitor.lib.util.SingleLiveEvent

class ScanDocumentViewModel : ViewModel() {

    private val _event = SingleLiveEvent<ScanDocumentEvent>()
    val event: LiveData<ScanDocumentEvent>
        get() = _event

    private val _state = MutableLiveData<ScanDocumentState>(ScanDocumentState.Idle)
    val state: LiveData<ScanDocumentState>
        get() = _state

    fun scanDocument() {
        // Idle is posted before RunScan so that a result from an earlier scan is not left showing
        // while the new one runs.
        _state.postValue(ScanDocumentState.Idle)
        _event.postValue(ScanDocumentEvent.RunScan)
    }

    fun setDocumentScanned(document: ScannedDocument?) {
        if (document == null || document.cpf.isEmpty()) {
            _state.postValue(ScanDocumentState.DocumentScanFailed)
        } else {
            // The passed document is changed in place, so the saved document and the CPF check
            // both use the cleared CPF.
            document.cpf = CpfFormatter.clearFormatting(document.cpf)
            _state.postValue(
                ScanDocumentState.DocumentScanned(
                    document,
                    ValidationUtils.validateCpf(document.cpf)
                )
            )
        }
    }

    fun saveIndividual(document: ScannedDocument) {
        _event.postValue(ScanDocumentEvent.SaveIndividual(document))
    }
}
