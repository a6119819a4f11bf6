/*
 * Events from the encounter list that ask to open the attachments of individuals or vehicles.
 */
package br.com.welvitor.encounter.ui.encounter.list

import br.com.welvitor.encounter.model.encounter.individual.Individual
import br.com.welvitor.encounter.model.encounter.vehicle.Vehicle

sealed class EncounterListEvent {

    class OpenIndividualAttaches(val individuals: List<Individual>) :
        EncounterListEvent()

    class OpenVehicleAttaches(val vehicles: List<Vehicle>) :
        EncounterListEvent()
}
