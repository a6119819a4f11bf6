/*
 * Saves the current wrapper, then clears the view model, schedules the pending-encounters worker
 * for the user, posts FinalizeBackedUp and reloads the pending count.
 */
package br.com.welvitor.encounter.ui.encounter

import br.com.welvitor.lib.logger.Logger
import kotlinx.coroutines.CoroutineScope

suspend fun EncounterViewModel.saveOfflineEncounter(scope: CoroutineScope) {
    try {
        backupRepository.save(wrapper)
        resetViewModelDataAndState()
        schedulePendingEncountersWorker(requirements.user!!.id)
        _event.postValue(EncounterEvent.FinalizeBackedUp)
        loadPendingEncounterCount(requirements.user!!.id)
    } catch (e: Exception) {
        Logger.e(
            "EncounterViewModel",
            "Failed to save offline encounter to afterwards",
            e
        )
        _event.postValue(EncounterEvent.FailedToFinalize)
    }
}
