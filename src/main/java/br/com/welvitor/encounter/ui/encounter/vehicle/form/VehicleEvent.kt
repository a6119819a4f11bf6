/*
 * Defines the one-shot messages the vehicle form's view model sends to its screen: a validated
 * vehicle, year-validation errors, requests to open related lists or attachments, picture
 * progress, and picker or camera requests.
 */
package br.com.welvitor.encounter.ui.encounter.vehicle.form

import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.model.encounter.attach.Attach
import br.com.welvitor.encounter.model.encounter.passage.Passage
import br.com.welvitor.encounter.model.encounter.relatedinfo.RelatedInformation
import br.com.welvitor.encounter.model.encounter.vehicle.Vehicle
import br.com.welvitor.encounter.network.api.RelatedEncounterDto

sealed class VehicleEvent {
    class ValidForm(val vehicle: Vehicle) : VehicleEvent()
    /**
     * Each validation error carries a string resource id as its default, so the screen can show a
     * message without mapping the event type.
     */
    class FabricationGreaterThanCurrentYear(val text: Int = R.string.vehicle_fabrication_greater_than_current) : VehicleEvent()
    class FabricationGreaterThanModel(val text: Int = R.string.vehicle_fabrication_greater_than_model) : VehicleEvent()
    class FabricationLowerThan1800(val text: Int = R.string.vehicle_fabrication_lower_than_1800) : VehicleEvent()
    class ModelGreaterThanNextYear(val text: Int = R.string.vehicle_model_greater_than_next) : VehicleEvent()
    class ModelLowerThan1800(val text: Int = R.string.vehicle_model_lower_than_1800) : VehicleEvent()
    /**
     * List payloads are arrays because the view model converts its lists with toTypedArray before
     * posting.
     */
    class OpenRestrictions(val relatedInformation: Array<RelatedInformation>) : VehicleEvent()
    class OpenPassages(val passages: Array<Passage>) : VehicleEvent()
    class OpenEncounters(val encounters: Array<RelatedEncounterDto>) : VehicleEvent()
    object AddingPicture : VehicleEvent()
    class PictureAdded(val attach: Attach) : VehicleEvent()
    class OpenAttach(val attach: Attach) : VehicleEvent()

    /**
     * Requests without a payload are singleton objects, so they are compared by identity.
     */
    object ShowBrandModels : VehicleEvent()
    object ShowTypes : VehicleEvent()
    object ShowColors : VehicleEvent()
    object ShowCities : VehicleEvent()
    object OpenCamera : VehicleEvent()
}
