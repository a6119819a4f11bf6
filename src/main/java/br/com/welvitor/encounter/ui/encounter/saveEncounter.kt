/*
 * Persists the current wrapper through backupRepository, and callers get no signal when the save
 * fails.
 */
package br.com.welvitor.encounter.ui.encounter

import br.com.welvitor.lib.logger.Logger
import kotlinx.coroutines.CoroutineScope

suspend fun EncounterViewModel.saveEncounter(scope: CoroutineScope) {
    try {
        backupRepository.save(wrapper)
    } catch (e: Exception) {
        Logger.e("EncounterViewModel", "Failed to save encounter", e)
    }
}
