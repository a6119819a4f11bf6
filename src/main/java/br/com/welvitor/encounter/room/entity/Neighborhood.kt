/*
 * Room entity keyed by name, so REPLACE inserts merge duplicate names; toString shows only the
 * name.
 */
package br.com.welvitor.encounter.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "neighborhood")
data class Neighborhood(
    @PrimaryKey
    @ColumnInfo(name = "name")
    val name: String,
) {
    override fun toString(): String {
        return name
    }
}
