package br.com.welvitor.encounter.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The key is the pair, so the same name in two districts gives two rows.
 */
@Entity(tableName = "city", primaryKeys = ["name", "district"])
data class City(
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "district") val district: String,
) {
    override fun toString(): String {
        return "$name - $district"
    }

    companion object {
        /**
         * Parses the toString form, e.g. "Campinas - SP" becomes name "Campinas", district "SP".
         * With no hyphen it returns null; the district follows the last hyphen, so "Embu-Guaçu - SP"
         * keeps its whole name.
         */
        fun fromString(city: String): City? {
            if (!city.contains("-")) return null

            return City(city.substringBeforeLast("-").trim(), city.substringAfterLast("-").trim())
        }
    }
}
