/*
 * Holds an encounter as the server sends it and converts it into the app's Encounter model.
 */
package br.com.welvitor.encounter.network.api.encounter

import br.com.welvitor.encounter.model.encounter.Encounter
import br.com.welvitor.encounter.model.encounter.EncounterData

class EncounterDto(
        val id: Long,
        private val userId: Long,
        private val data: EncounterData?,
        private val dtStart: String,
        private val latitude: Double,
        private val longitude: Double,
        private val dtEnd: String?
) {

    /**
     * A null data field becomes a default EncounterData(), so the model never gets null there;
     * date strings pass through unparsed.
     */
    fun asEncounter() = Encounter(id, userId, data ?: EncounterData(), dtStart, latitude, longitude, dtEnd)

}
