/*
 * Retrofit search that substitutes the plate into the URL path and decodes the response as a
 * VehicleDto.
 */
package br.com.welvitor.encounter.network.api.vehicle

import retrofit2.http.GET
import retrofit2.http.Path

interface VehicleApi {
    @GET("keeper/app/encounter/search/vehicle/{plate}")
    suspend fun search(@Path("plate") plate: String): VehicleDto
}
