/*
 * Holds a vehicle search result: identification fields, the sources consulted, and lists of
 * related information, passages and encounters. Only plate and sources are required, and the rest
 * default to null or to empty lists. asVehicle keeps only the identification fields and pairs them
 * with an id that the caller supplies.
 */
package br.com.welvitor.encounter.network.api.vehicle

import br.com.welvitor.encounter.model.encounter.passage.Passage
import br.com.welvitor.encounter.model.encounter.relatedinfo.RelatedInformation
import br.com.welvitor.encounter.model.encounter.source.Source
import br.com.welvitor.encounter.model.encounter.vehicle.Vehicle
import br.com.welvitor.encounter.network.api.RelatedEncounterDto

data class VehicleDto(
    val plate: String,
    val brandModel: String? = null,
    val type: String? = null,
    val color: String? = null,
    val fabricationYear: Int? = null,
    val modelYear: Int? = null,
    val renavam: String? = null,
    val chassis: String? = null,
    val engineNumber: String? = null,
    val city: String? = null,
    val nameOwner: String? = null,
    val sources: List<Source>,
    val relatedInformation: List<RelatedInformation> = listOf(),
    val passages: List<Passage> = listOf(),
    val encounters: List<RelatedEncounterDto> = listOf()
) {
    /**
     * Drops sources and all three lists. The arguments are passed by position, so their order must
     * match Vehicle's constructor parameters.
     */
    fun asVehicle(id: Int): Vehicle {
        return Vehicle(
            id,
            plate,
            brandModel,
            type,
            color,
            fabricationYear,
            modelYear,
            renavam,
            chassis,
            engineNumber,
            city,
            nameOwner,
        )
    }
}
