/*
 * Either an open encounter with its wrapper, or None when nothing is open.
 */
package br.com.welvitor.encounter.repository.encounter

import br.com.welvitor.encounter.model.encounter.EncounterWrapper

sealed class EncounterStatus {

    class Open(val wrapper: EncounterWrapper) : EncounterStatus()

    object None : EncounterStatus()
}
