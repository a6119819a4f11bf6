/*
 * Holds an individual as returned by the search endpoint and turns it into the Individual model.
 * Only cpf and sources must be given; every other field defaults to null, an empty Address or an
 * empty list. The conversion passes identity fields through unchanged, renames relatedPhotoFaceId
 * to registerAttachId, and leaves out sources, relatedInformation and encounters.
 */
package br.com.welvitor.encounter.network.api.individual

import br.com.welvitor.encounter.model.encounter.individual.Address
import br.com.welvitor.encounter.model.encounter.individual.Individual
import br.com.welvitor.encounter.model.encounter.individual.Sex
import br.com.welvitor.encounter.model.encounter.relatedinfo.RelatedInformation
import br.com.welvitor.encounter.model.encounter.source.Source
import br.com.welvitor.encounter.network.api.RelatedEncounterDto

data class IndividualDto(
    val cpf:                String,
    val rg:                 String? = null,
    val emitterRg:          String? = null,
    val name:               String? = null,
    val father:             String? = null,
    val mother:             String? = null,
    val dtBirth:            String? = null,
    val cityOfBirth:        String? = null,
    val cnh:                String? = null,
    val sex:                Sex?    = null,
    var relatedPhotoFaceId: String? = null,
    val address:            Address? = Address(),
    val sources:            List<Source>,
    val relatedInformation: List<RelatedInformation> = listOf(),
    val encounters:         List<RelatedEncounterDto> = listOf(),
) {
    /**
     * The response carries no id, so the caller must supply one. A null address is replaced by a
     * fresh Address(), so Individual never receives null there.
     */
    fun asIndividual(id: Int): Individual {
        return Individual(
            id                 = id,
            cpf                = cpf,
            rg                 = rg,
            emitterRg          = emitterRg,
            name               = name,
            father             = father,
            mother             = mother,
            dtBirth            = dtBirth,
            cityOfBirth        = cityOfBirth,
            cnh                = cnh,
            sex                = sex,
            registerAttachId   = relatedPhotoFaceId,
            address            = address ?: Address()
        )
    }
}
