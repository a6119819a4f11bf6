/*
 * Stand-in for Play services location's LocationSettingsRequest (checked by Google Play services
 * on a real device): only the members the app calls. It holds the requests that SettingsClient
 * checks the device's location providers against.
 */
package com.google.android.gms.location

class LocationSettingsRequest private constructor(val locationRequests: List<LocationRequest>) {

    class Builder {
        private val requests = mutableListOf<LocationRequest>()

        fun addLocationRequest(request: LocationRequest): Builder = apply { requests.add(request) }

        fun build(): LocationSettingsRequest = LocationSettingsRequest(requests.toList())
    }
}
