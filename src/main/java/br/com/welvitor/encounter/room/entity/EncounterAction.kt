/*
 * Room entity for the encounter_action table, keyed by id and parcelable.
 */
package br.com.welvitor.encounter.room.entity

import android.os.Parcelable

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import kotlinx.parcelize.Parcelize

@Entity(tableName = "encounter_action")
@Parcelize
data class EncounterAction(
    @PrimaryKey val id: Long,
    @ColumnInfo(name = "text") val text: String,
): Parcelable {
    /**
     * Returns only the text, so a displayed action shows its label.
     */
    override fun toString(): String {
        return text
    }
}
