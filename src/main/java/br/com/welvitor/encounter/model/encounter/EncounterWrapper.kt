/*
 * Bundles an Encounter with a name string and lists of per-individual and per-vehicle related
 * info, so the group can be sent as one Parcelable. writeToParcel writes the encounter first, then
 * the name, then each list as its size followed by its elements. Creator.createFromParcel reads
 * everything back in exactly that order. A mismatch between the two methods shifts every later
 * read, so any layout change must be made in both.
 */
package br.com.welvitor.encounter.model.encounter

import android.os.Parcel
import android.os.Parcelable

import br.com.welvitor.encounter.model.encounter.individual.IndividualRelatedInfo
import br.com.welvitor.encounter.model.encounter.vehicle.VehicleRelatedInfo
import kotlinx.parcelize.parcelableCreator

/**
 * Encapsulate [Encounter] data and related entities
 */

data class EncounterWrapper(val encounter: Encounter, val userNameWar: String, val individualRelatedInfo: MutableList<IndividualRelatedInfo> = ArrayList(),
                            val vehicleRelatedInfo: MutableList<VehicleRelatedInfo> = ArrayList()) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // The encounter writes itself first, so on the reading side its creator must consume
            // all of its bytes before the name is read.
            encounter.writeToParcel(this, flags)
            writeString(userNameWar)
            writeInt(individualRelatedInfo.size)
            individualRelatedInfo.forEach {
                it.writeToParcel(this, flags)
            }
            writeInt(vehicleRelatedInfo.size)
            vehicleRelatedInfo.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<EncounterWrapper> {
        override fun createFromParcel(parcel: Parcel): EncounterWrapper {
            return EncounterWrapper(
                    parcelableCreator<Encounter>().createFromParcel(parcel),
                    parcel.readString()!!,
                    ArrayList<IndividualRelatedInfo>().apply {
                        // Each count is read once, when its range is built; with 3 individual
                        // infos and 1 vehicle info, the loops read 3 records and then 1.
                        for (i in 0 until parcel.readInt())
                            add(parcelableCreator<IndividualRelatedInfo>().createFromParcel(parcel))
                    },
                    ArrayList<VehicleRelatedInfo>().apply {
                        for (i in 0 until parcel.readInt())
                            add(VehicleRelatedInfo.CREATOR.createFromParcel(parcel))
                    })
        }

        override fun newArray(size: Int): Array<EncounterWrapper?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Static field required by the Parcelable contract for unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EncounterWrapper> = Creator()
    }
}
