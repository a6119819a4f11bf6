/*
 * Carries one related encounter with its author, coordinates, start and end times and
 * EncounterData, and implements Parcelable so it can pass through an Android Parcel. The Parcel
 * constructor must read the fields in exactly the order and types writeToParcel writes them; any
 * mismatch shifts every later read.
 */
package br.com.welvitor.encounter.network.api

import android.os.Parcel
import android.os.Parcelable
import br.com.welvitor.encounter.model.encounter.EncounterData

data class RelatedEncounterDto(
    val id: Long,
    val userId: Long,
    val data: EncounterData,
    val dtStart: String,
    val latitude: Double,
    val longitude: Double,
    val dtEnd: String,
    val userNameWar: String,
    val unfinished: Boolean,
) : Parcelable {
    /**
     * The !! calls rely on the three strings never being written as null, which holds because
     * those properties are non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        EncounterData.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(userId)
        // Nested data is written inline rather than with writeParcelable, so the reader must call
        // EncounterData.CREATOR at this same position.
        data.writeToParcel(parcel, flags)
        parcel.writeString(dtStart)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(dtEnd)
        parcel.writeString(userNameWar)
        // Boolean stored as an int: 1 for unfinished, 0 otherwise; the reader treats any nonzero
        // value as true.
        parcel.writeInt(if (unfinished) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RelatedEncounterDto> {
        override fun createFromParcel(parcel: Parcel): RelatedEncounterDto {
            return RelatedEncounterDto(parcel)
        }

        override fun newArray(size: Int): Array<RelatedEncounterDto?> {
            return arrayOfNulls(size)
        }
    }
}
