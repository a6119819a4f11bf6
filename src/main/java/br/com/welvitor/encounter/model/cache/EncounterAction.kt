/*
 * Parcelable lookup entry whose string form is its text alone.
 */
package br.com.welvitor.encounter.model.cache

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EncounterAction(
    val id: Long,
    val text: String
): Parcelable {

    override fun toString() = text
}
