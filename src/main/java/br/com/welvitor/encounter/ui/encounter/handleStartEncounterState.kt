/*
 * Routes the start-encounter result: a success goes to onEncounterStarted, an error passes its
 * exception to onEncounterStartError, and loading posts the Starting state.
 */
package br.com.welvitor.encounter.ui.encounter

import br.com.welvitor.encounter.model.encounter.Encounter
import br.com.welvitor.lib.util.DataState

suspend fun EncounterViewModel.handleStartEncounterState(state: DataState<Encounter>) {
    when (state) {
        is DataState.Success -> onEncounterStarted(state.data)
        is DataState.Error -> onEncounterStartError(state.exception)
        is DataState.Loading -> _state.postValue(EncounterState.Starting)
    }
}
