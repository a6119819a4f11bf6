/*
 * Moves the current wrapper into offline storage, resets the view model, schedules the
 * pending-encounters worker, posts FinalizeBackedUp and refreshes the pending count, in that
 * order.
 */
package br.com.welvitor.encounter.ui.encounter

import br.com.welvitor.lib.logger.Logger
import kotlinx.coroutines.CoroutineScope

suspend fun EncounterViewModel.migrateEncounterToOffline(scope: CoroutineScope) {
    try {
        backupRepository.migrateWrapperToOffline(wrapper)
        resetViewModelDataAndState()
        schedulePendingEncountersWorker(requirements.user!!.id)
        _event.postValue(EncounterEvent.FinalizeBackedUp)
        loadPendingEncounterCount(requirements.user!!.id)
    } catch (e: Exception) {
        Logger.e("EncounterViewModel", "Failed to migrate encounter to offline", e)
        _event.postValue(EncounterEvent.FailedToFinalize)
    }
}
