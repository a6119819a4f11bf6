/*
 * Carries a vehicle's plate, optional registration details and its attachments, packed into a
 * Parcel field by field. writeToParcel and the private constructor walk the same sequence, so
 * adding, removing or reordering a field must change both together. Nullable years get a presence
 * flag before the value, and attachments go as a count followed by each Attach. clone builds a
 * separate copy by serializing to JSON with Gson and parsing it back, so the copy's attaches list
 * is a new object rather than the same one.
 */
package br.com.welvitor.encounter.model.encounter.vehicle

import android.os.Parcel
import android.os.Parcelable

import br.com.welvitor.encounter.model.encounter.attach.Attach

import com.google.gson.Gson
import kotlinx.parcelize.parcelableCreator

data class Vehicle(
        val id: Int,
        var plate: String,
        var brandModel: String? = null,
        var type: String? = null,
        var color: String? = null,
        var fabricationYear: Int? = null,
        var modelYear: Int? = null,
        var renavam: String? = null,
        var chassis: String? = null,
        var engineNumber: String? = null,
        var city: String? = null,
        var nameOwner: String? = null,
        val attaches: MutableList<Attach> = mutableListOf()
) : Parcelable {

    /**
     * Reads must mirror writeToParcel one for one; plate uses !!, which throws if its slot holds
     * null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let {
            val attaches = ArrayList<Attach>(it)
            repeat(it){
                attaches.add(parcelableCreator<Attach>().createFromParcel(parcel))
            }
            attaches
        },
    )

    fun clone(): Vehicle {
        val gson = Gson()
        return gson.fromJson(gson.toJson(this), Vehicle::class.java)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(plate)
        parcel.writeString(brandModel)
        parcel.writeString(type)
        parcel.writeString(color)
        // A null year writes only 0; a year of 2015 writes 1 then 2015, letting the reader know
        // whether a second int follows.
        if (fabricationYear == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(fabricationYear!!)
        }
        if (modelYear == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(modelYear!!)
        }
        parcel.writeString(renavam)
        parcel.writeString(chassis)
        parcel.writeString(engineNumber)
        parcel.writeString(city)
        parcel.writeString(nameOwner)
        // The count lets the reader size the list and know how many Attach records to consume; an
        // empty list writes just 0.
        parcel.writeInt(attaches.size)
        attaches.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Vehicle> {
            override fun createFromParcel(parcel: Parcel): Vehicle {
                return Vehicle(parcel)
            }

            override fun newArray(size: Int): Array<Vehicle?> {
                return arrayOfNulls(size)
            }
        }
    }


}
