/*
 * Holds the two parts of a vehicle plate and makes them Parcelable, writing and reading both parts
 * through a Parcel.
 */
package br.com.welvitor.encounter.ui.encounter.vehicle.add

import android.os.Parcel
import android.os.Parcelable

class AddVehicleForm(val plateStart: String, val plateEnd: String) : Parcelable {
    /**
     * Joins the parts with no separator, so "ABC" and "1234" give "ABC1234".
     */
    val plate: String get() = plateStart + plateEnd

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(plateStart)
        dest.writeString(plateEnd)
    }

    companion object CREATOR : Parcelable.Creator<AddVehicleForm> {
        override fun createFromParcel(parcel: Parcel): AddVehicleForm {
            // Reads must follow the write order above, start then end; a null string read from the
            // parcel makes !! throw.
            return AddVehicleForm(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AddVehicleForm?> {
            return arrayOfNulls(size)
        }
    }
}
