/*
 * Defines the closed set of one-off events an encounter screen can receive. Singleton objects
 * signal outcomes that carry no data, while the classes carry what the receiver needs: the chosen
 * option, an individual or vehicle with its related info, or a finalized encounter. Because the
 * class is sealed, an exhaustive when over it must handle every subtype, so adding one forces each
 * such when to change.
 */
package br.com.welvitor.encounter.ui.encounter

import br.com.welvitor.encounter.model.encounter.individual.Individual
import br.com.welvitor.encounter.model.encounter.individual.IndividualRelatedInfo
import br.com.welvitor.encounter.model.encounter.vehicle.Vehicle
import br.com.welvitor.encounter.model.encounter.vehicle.VehicleRelatedInfo
import br.com.welvitor.encounter.network.api.RelatedEncounterDto
import br.com.welvitor.encounter.ui.encounter.individual.add.option.AddIndividualOption

sealed class EncounterEvent {
    object FailedToStart : EncounterEvent()

    object ShowAddIndividualOptions : EncounterEvent()
    class AddIndividualOptionSelected(val option: AddIndividualOption) : EncounterEvent()
    object IndividualAlreadyAdded : EncounterEvent()
    /**
     * Sends the individual and its related info together, so the receiver gets both in a single
     * event.
     */
    class OpenIndividual(
        val individual: Individual,
        val relatedInfo: IndividualRelatedInfo
    ) : EncounterEvent()

    object VehicleAlreadyAdded : EncounterEvent()
    class OpenVehicle(val vehicle: Vehicle, val relatedInfo: VehicleRelatedInfo) :
        EncounterEvent()

    object ShowAddVehicle : EncounterEvent()

    object ShowActions : EncounterEvent()

    object EditObservation : EncounterEvent()
    object ShowEncounterEmpty : EncounterEvent()
    object ShowDispatchEncounterEmpty : EncounterEvent()

    object ShowFinalizeConfirmation : EncounterEvent()
    object ShowDispatchFinalizeConfirmation : EncounterEvent()
    object AlreadyFinalized : EncounterEvent()
    object FailedToFinalize : EncounterEvent()
    object FinalizeSuccess : EncounterEvent()
    object FinalizeBackedUp : EncounterEvent()

    /**
     * Carries the finalized encounter, the dispatch id it belongs to and the startOccurrence flag,
     * all set when finalizing through a dispatch succeeds.
     */
    class FinalizeByDispatchSuccess(
        val encounter: RelatedEncounterDto,
        val dispatchId: Long,
        val startOccurrence: Boolean
    ) : EncounterEvent()

    object ShowObservationEmpty : EncounterEvent()
}
