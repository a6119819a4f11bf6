/*
 * Turns the list's individual and vehicle callbacks into events, which are exposed as read-only
 * LiveData for the fragment to observe.
 */
package br.com.welvitor.encounter.ui.encounter.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import br.com.welvitor.encounter.model.encounter.individual.Individual
import br.com.welvitor.encounter.model.encounter.vehicle.Vehicle
import br.com.welvitor.lib.util.SingleLiveEvent

class EncounterListViewModel : ViewModel() {

    private val _event = SingleLiveEvent<EncounterListEvent>()
    val event: LiveData<EncounterListEvent> get() = _event

    fun openIndividualAttaches(individuals: List<Individual>) {
        EncounterListEvent.OpenIndividualAttaches(individuals).also {
            // postValue hands the event to the main thread, so these methods may be called off it.
            // If two events are posted before that thread runs, only the last is delivered.
            _event.postValue(it)
        }
    }

    fun openVehicleAttaches(vehicles: List<Vehicle>) {
        EncounterListEvent.OpenVehicleAttaches(vehicles).also {
            _event.postValue(it)
        }
    }

}
