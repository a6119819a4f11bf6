/*
 * Routes a vehicle lookup result: a success goes to onVehicleFound, a failure passes the searched
 * plate to onVehicleSearchFailed, and loading posts AddingVehicle.
 */
package br.com.welvitor.encounter.ui.encounter

import br.com.welvitor.encounter.network.api.vehicle.VehicleDto
import br.com.welvitor.lib.util.DataState

suspend fun EncounterViewModel.handleVehicleState(state: DataState<VehicleDto>, plate: String) {
    when (state) {
        is DataState.Success -> onVehicleFound(state.data)
        is DataState.Error -> onVehicleSearchFailed(plate)
        is DataState.Loading -> _state.postValue(EncounterState.AddingVehicle)
    }
}
