/*
 * Wraps one plate lookup against the vehicle API in a cold flow that reports loading, then either
 * the vehicle or the caught exception.
 */
package br.com.welvitor.encounter.repository.encounter.vehicle

import br.com.welvitor.encounter.network.api.vehicle.VehicleApi
import br.com.welvitor.encounter.network.api.vehicle.VehicleDto
import br.com.welvitor.lib.logger.Logger
import br.com.welvitor.lib.util.DataState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class VehicleRepository(
    private val vehicleApi: VehicleApi
) {
    suspend fun searchVehicle(plate: String): Flow<DataState<VehicleDto>> {
        return flow {
            // Loading is emitted before the API call, so collectors see it first; nothing runs
            // until the flow is collected.
            emit(DataState.Loading)
            try {
                val vehicle = vehicleApi.search(plate)
                emit(DataState.Success(vehicle))
            } catch (exception: Exception) {
                Logger.e(TAG, "Failed to search vehicle", exception)
                emit(DataState.Error(exception))
            }
        }
    }

    companion object {
        private const val TAG = "VehicleRepository"
    }
}
