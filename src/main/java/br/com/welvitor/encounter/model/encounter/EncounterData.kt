/*
 * Holds lists of individuals, vehicles and actions plus an optional observation text, and lets
 * them travel between Android components as a Parcel. writeToParcel flattens each list as its size
 * followed by its elements, with the observation between the vehicles and the actions. The nested
 * Creator rebuilds the object by reading the same fields in the same order, so the two methods
 * must change together. The static CREATOR field is what the framework looks up to unparcel the
 * type.
 */
package br.com.welvitor.encounter.model.encounter

import android.os.Parcel
import android.os.Parcelable

import br.com.welvitor.encounter.model.cache.EncounterAction
import br.com.welvitor.encounter.model.encounter.individual.Individual
import br.com.welvitor.encounter.model.encounter.vehicle.Vehicle
import kotlinx.parcelize.parcelableCreator

data class EncounterData (val individuals: MutableList<Individual> = ArrayList(), val vehicles: MutableList<Vehicle> = ArrayList(),
                          var observation: String?= null, val actions: MutableList<EncounterAction> = ArrayList()): Parcelable {

    /**
     * True only when all four parts are empty; a whitespace-only observation still makes the data
     * non-empty.
     */
    fun isEmpty() : Boolean{
        return individuals.isEmpty() && vehicles.isEmpty()  && observation.isNullOrEmpty() && actions.isEmpty()
    }

    class Creator : Parcelable.Creator<EncounterData> {
        override fun createFromParcel(parcel: Parcel): EncounterData {
            return EncounterData(
                    ArrayList<Individual>().apply {
                        // The count is read once, when the range is built, so the loop consumes
                        // exactly that many Individual records before the vehicle count is read.
                        for (i in 0 until parcel.readInt())
                            add(parcelableCreator<Individual>().createFromParcel(parcel))
                    },
                    ArrayList<Vehicle>().apply {
                        for (i in 0 until parcel.readInt())
                            add(Vehicle.CREATOR.createFromParcel(parcel))
                    },
                    parcel.readString(),
                    ArrayList<EncounterAction>().apply {
                        for (i in 0 until parcel.readInt())
                            add(parcelableCreator<EncounterAction>().createFromParcel(parcel))
                    }
            )
        }

        override fun newArray(size: Int): Array<EncounterData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EncounterData> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here (individuals, vehicles, observation, actions) must mirror createFromParcel;
     * for example, 2 individuals and 0 vehicles write 2, two records, 0, the string, then the
     * action count and its records.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(individuals.size)
            individuals.forEach {
                it.writeToParcel(this, flags)
            }
            writeInt(vehicles.size)
            vehicles.forEach {
                it.writeToParcel(this, flags)
            }
            writeString(observation)
            writeInt(actions.size)
            actions.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }
}
