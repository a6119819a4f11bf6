/*
 * Combines an individual received as an IndividualDto with one held locally, preferring the DTO's
 * values. merge turns the DTO into an Individual under the local id, then fills each blank text
 * field from the local copy. It also takes the local document attachment and appends the local
 * attaches.
 */
package br.com.welvitor.encounter.model.encounter.individual

import br.com.welvitor.encounter.network.api.individual.IndividualDto
import br.com.welvitor.encounter.util.string.isNotNullNorEmpty

object IndividualMerger {

    // Fields missing in the reference are filled from the fallback
    fun merge(reference: IndividualDto, fallback: Individual): Individual {
        return reference.asIndividual(fallback.id).apply {
            if (rg.isNullOrEmpty() && fallback.rg.isNotNullNorEmpty()) {
                rg = fallback.rg
            }
            if (emitterRg.isNullOrEmpty() && fallback.emitterRg.isNotNullNorEmpty()) {
                emitterRg = fallback.emitterRg
            }
            if (name.isNullOrEmpty() && fallback.name.isNotNullNorEmpty()) {
                name = fallback.name
            }
            if (father.isNullOrEmpty() && fallback.father.isNotNullNorEmpty()) {
                father = fallback.father
            }
            if (mother.isNullOrEmpty() && fallback.mother.isNotNullNorEmpty()) {
                mother = fallback.mother
            }
            if (dtBirth.isNullOrEmpty() && fallback.dtBirth.isNotNullNorEmpty()) {
                dtBirth = fallback.dtBirth
            }
            if (cityOfBirth.isNullOrEmpty() && fallback.cityOfBirth.isNotNullNorEmpty()) {
                cityOfBirth = fallback.cityOfBirth
            }
            if (cnh.isNullOrEmpty() && fallback.cnh.isNotNullNorEmpty()) {
                cnh = fallback.cnh
            }
            // registerAttachId is filled in the same way. cpf, sex, faceAttach, homeless and
            // address come only from the reference.
            if (registerAttachId.isNullOrEmpty() && fallback.registerAttachId.isNotNullNorEmpty()) {
                registerAttachId = fallback.registerAttachId
            }
            // Unlike the fields above, documentAttach is always overwritten, even when the
            // fallback's value is null.
            documentAttach = fallback.documentAttach
            // The fallback's attaches are appended after the reference's with no duplicate check,
            // so an attach present in both lists appears twice.
            attaches.addAll(fallback.attaches)
        }
    }
}
