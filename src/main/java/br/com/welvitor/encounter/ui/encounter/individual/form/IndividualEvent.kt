/*
 * Messages for the individual form: a validated Individual ready to save, requests to open pickers
 * for birth date, birth city and address fields, camera and picture steps, and arrays of related
 * information or encounters to display. Cases without data are singleton objects, while the others
 * are classes carrying their payload.
 */
package br.com.welvitor.encounter.ui.encounter.individual.form

import br.com.welvitor.encounter.model.encounter.attach.Attach
import br.com.welvitor.encounter.model.encounter.individual.Individual
import br.com.welvitor.encounter.model.encounter.relatedinfo.RelatedInformation
import br.com.welvitor.encounter.network.api.RelatedEncounterDto

sealed class IndividualEvent {
    class ValidForm(val individual: Individual): IndividualEvent()
    object OpenCamera: IndividualEvent()
    object OpenCityOfBirth: IndividualEvent()
    object OpenDtBirth: IndividualEvent()
    object OpenAddressStreet: IndividualEvent()
    object AddingPicture: IndividualEvent()
    object OpenAddressNeighborhood: IndividualEvent()
    object OpenAddressCity: IndividualEvent()
    class OpenRestrictions(val relatedInformation: Array<RelatedInformation>): IndividualEvent()
    class OpenEncounters(val encounters: Array<RelatedEncounterDto>): IndividualEvent()
    class OpenAttach(val attach: Attach, val message: Int?): IndividualEvent()
    class ChangeFaceAttach(val attachId: String?): IndividualEvent()
    class PictureAdded(val attach: Attach): IndividualEvent()
}
