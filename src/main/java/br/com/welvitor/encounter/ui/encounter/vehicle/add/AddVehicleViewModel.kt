/*
 * Checks a submitted plate form with PlateValidator and reports the result as an event that
 * AddVehicleFragment observes.
 */
package br.com.welvitor.encounter.ui.encounter.vehicle.add

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import br.com.welvitor.encounter.util.validation.PlateValidator
import br.com.welvitor.lib.util.SingleLiveEvent

class AddVehicleViewModel : ViewModel() {
    private val _event = SingleLiveEvent<AddVehicleEvent>()

    /**
     * Only a read-only LiveData is exposed, so only this class can post events.
     */
    val event: LiveData<AddVehicleEvent>
        get() = _event

    fun addVehicle(vehicleForm: AddVehicleForm) {
        val plate = vehicleForm.plate

        if (PlateValidator.isValidPlate(plate)) {
            // Only a plate that passes validation is uppercased; "abc1d23", if accepted, would be
            // posted as "ABC1D23".
            _event.postValue(AddVehicleEvent.ValidPlate(plate.uppercase()))
        } else {
            _event.postValue(AddVehicleEvent.InvalidPlate)
        }
    }
}
