/*
 * Collects the four conditions needed to start an encounter. Whenever any of them is assigned, it
 * calls the callback, so the owner can check requirementsMet again.
 */
package br.com.welvitor.encounter.ui.encounter.start

import android.location.Location
import br.com.welvitor.encounter.model.user.User

class EncounterStartRequirements(
    private val onChangedCallback: () -> Unit
) {
    var user: User? = null
        set(value) {
            field = value
            // The callback runs on every assignment, even when the new value equals the old one.
            onChangedCallback.invoke()
        }
    var location: Location? = null
        set(value) {
            field = value
            onChangedCallback.invoke()
        }
    var gpsOn: Boolean = false
        set(value) {
            field = value
            onChangedCallback.invoke()
        }

    var cacheAvailability = false
        set(value) {
            field = value
            onChangedCallback.invoke()
        }

    /**
     * True only when all four hold: a user, a location, GPS on and cache available.
     */
    fun requirementsMet() = user != null && location != null && gpsOn && cacheAvailability
}
