/*
 * Turns a finalize result into view-model events. On success it posts either a dispatch-specific
 * or a plain success event and then runs onEncounterFinalized. Errors go to
 * onEncounterFinalizeError, and loading is ignored.
 */
package br.com.welvitor.encounter.ui.encounter

import br.com.welvitor.encounter.network.api.RelatedEncounterDto
import br.com.welvitor.lib.util.DataState

suspend fun EncounterViewModel.handleFinalizeState(state: DataState<RelatedEncounterDto>, startOccurrence: Boolean) {
    when (state) {
        is DataState.Success -> {
            // The dispatch event carries the returned related encounter, the dispatch id and the
            // startOccurrence flag.
            if (encounter.dispatchId != null) {
                _event.postValue(
                    EncounterEvent.FinalizeByDispatchSuccess(
                        state.data,
                        encounter.dispatchId!!,
                        startOccurrence
                    )
                )
            } else {
                _event.postValue(EncounterEvent.FinalizeSuccess)
            }
            onEncounterFinalized()
        }
        is DataState.Error -> {
            state.onEncounterFinalizeError()
        }
        is DataState.Loading -> {
            // Do nothing
        }
    }
}
