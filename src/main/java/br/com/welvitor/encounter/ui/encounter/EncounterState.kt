/*
 * Models the encounter screen's current condition as a closed set of states. Only Idle,
 * FailedToAddIndividual and FailedToAddVehicle carry data; every other state is a singleton
 * object.
 */
package br.com.welvitor.encounter.ui.encounter

import br.com.welvitor.encounter.model.encounter.individual.Individual

sealed class EncounterState {
    class Idle(val canStart: Boolean) : EncounterState()
    object Starting : EncounterState()
    object Loading : EncounterState()
    object Started : EncounterState()
    object Finalizing : EncounterState()

    object AddingIndividual : EncounterState()
    class FailedToAddIndividual(val individual: Individual) : EncounterState()

    object AddingVehicle : EncounterState()
    class FailedToAddVehicle(val plate: String) : EncounterState()
}
