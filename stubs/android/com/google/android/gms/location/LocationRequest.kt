/*
 * Stand-in for Play services location's LocationRequest (read by the fused location provider,
 * which runs inside Google Play services): only the members the app calls. It only holds the
 * values; FusedLocationProviderClient reads them.
 */
package com.google.android.gms.location

class LocationRequest private constructor() {

    var priority: Int = PRIORITY_BALANCED_POWER_ACCURACY

    /** Wanted time between fixes, in ms. */
    var interval: Long = 60L * 60L * 1000L

    private var explicitFastestInterval: Long? = null

    /** Shortest time between two delivered fixes, in ms; a sixth of [interval] unless set. */
    var fastestInterval: Long
        get() = explicitFastestInterval ?: (interval / 6)
        set(value) {
            // Negative values are accepted here; Play services throws IllegalArgumentException for
            // them.
            explicitFastestInterval = value
        }

    /** Longest time fixes may be held back to be delivered together, in ms (0: no batching). */
    var maxWaitTime: Long = 0L

    override fun toString(): String =
        "LocationRequest(priority=$priority, interval=$interval, fastestInterval=$fastestInterval, maxWaitTime=$maxWaitTime)"

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100
        const val PRIORITY_BALANCED_POWER_ACCURACY = 102
        const val PRIORITY_LOW_POWER = 104
        const val PRIORITY_NO_POWER = 105

        @JvmStatic
        fun create(): LocationRequest = LocationRequest()
    }
}
