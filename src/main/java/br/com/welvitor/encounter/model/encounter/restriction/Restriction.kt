/*
 * Holds a restriction with optional title, text and date and a required source, parcelable for
 * passing between Android components.
 */
package br.com.welvitor.encounter.model.encounter.restriction

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class Restriction(
    val title: String? = null,
    val text: String? = null,
    val date: String? = null,
    val source: String
): Parcelable {
    override fun toString(): String {
        return "Restriction(title=$title, text=$text, date=$date, source=$source)"
    }
}
