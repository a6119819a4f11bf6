/*
 * Holds every encounter action alongside the ones currently selected.
 */
package br.com.welvitor.encounter.ui.encounter

import br.com.welvitor.encounter.room.entity.EncounterAction
import br.com.welvitor.encounter.util.findMatchIndexes

class EncounterActionStatus(
    val all: List<EncounterAction>,
    val selected: List<EncounterAction>,
) {

    /**
     * This is a getter, so findMatchIndexes runs again on every read and nothing is cached.
     */
    val selectedIndexes: List<Int>
        get() {
            return findMatchIndexes(
                all,
                selected
            )
        }
}
