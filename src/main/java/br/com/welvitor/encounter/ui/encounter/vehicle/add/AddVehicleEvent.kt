/*
 * Result of checking a plate: InvalidPlate carries no data, while ValidPlate carries the accepted
 * plate.
 */
package br.com.welvitor.encounter.ui.encounter.vehicle.add

sealed class AddVehicleEvent {
    object InvalidPlate : AddVehicleEvent()
    class ValidPlate(val plate: String) : AddVehicleEvent()
}
