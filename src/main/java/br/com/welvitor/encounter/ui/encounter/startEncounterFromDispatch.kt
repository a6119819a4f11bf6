/*
 * Closes the encounter that is open locally and stores it offline, then starts the encounter taken
 * from a dispatch.
 */
package br.com.welvitor.encounter.ui.encounter

import br.com.welvitor.encounter.model.encounter.Encounter
import br.com.welvitor.encounter.repository.encounter.EncounterStatus
import br.com.welvitor.lib.utils.DateTimeUtils
import kotlinx.coroutines.CoroutineScope

suspend fun EncounterViewModel.startEncounterFromDispatch(
    status: EncounterStatus,
    encounterFromDispatch: Encounter,
    scope: CoroutineScope
) {
    // This local wrapper comes from status, not from the view model's own wrapper. Any status
    // other than EncounterStatus.Open makes the cast throw.
    val wrapper = (status as EncounterStatus.Open).wrapper
    // The old encounter is marked sendable but unfinished, and its end time is set to now, before
    // it is moved offline.
    wrapper.encounter.canBeSent = true
    wrapper.encounter.unfinished = true
    wrapper.encounter.dtEnd = DateTimeUtils.nowInISO8601()
    backupRepository.migrateWrapperToOffline(wrapper)
    onEncounterStarted(encounterFromDispatch)
    // No worker is scheduled when no user is loaded.
    requirements.user?.let { schedulePendingEncountersWorker(it.id) }
}
