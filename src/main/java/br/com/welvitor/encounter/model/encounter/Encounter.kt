/*
 * Parcelable encounter record: the identity, start time and coordinates are fixed at creation,
 * while the end time, status flags and dispatch id stay mutable and have defaults.
 */
package br.com.welvitor.encounter.model.encounter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Encounter(
    val id: Long,
    val userId: Long,
    val data: EncounterData,
    val dtStart: String,
    val latitude: Double,
    val longitude: Double,
    var dtEnd: String? = null,
    var offline: Boolean = false,
    var unfinished: Boolean = false,
    var canBeSent: Boolean = false,
    var dispatchId: Long? = null,
    var canStartOccurrence: Boolean = false,
): Parcelable
