/*
 * Bundles a plate with its sources, related information, passages and related encounters and packs
 * them into a Parcel. The plate is written first, then each list as its size followed by its
 * items, always in the order sources, related information, passages, encounters. The private
 * constructor reads that same sequence, so the two must change together. Each item is written by
 * its own writeToParcel and read back by Source.CREATOR, RelatedEncounterDto.CREATOR or the
 * parcelize creator for the other two types.
 */
package br.com.welvitor.encounter.model.encounter.vehicle

import android.os.Parcel
import android.os.Parcelable

import br.com.welvitor.encounter.model.encounter.passage.Passage
import br.com.welvitor.encounter.model.encounter.relatedinfo.RelatedInformation
import br.com.welvitor.encounter.model.encounter.source.Source
import br.com.welvitor.encounter.network.api.RelatedEncounterDto
import kotlinx.parcelize.parcelableCreator

/**
 * Data class com as informações relacionadas a um veículo
 */
data class VehicleRelatedInfo(
    val plate: String,
    val sources: List<Source>,
    val relatedInformation: List<RelatedInformation> = emptyList(),
    val passages: List<Passage> = emptyList(),
    val encounters: List<RelatedEncounterDto> = listOf()
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().let {
            // Each list is rebuilt from its size prefix: a size of 2 here reads two Source
            // records, each a string and an int, before the next count.
            val sources = ArrayList<Source>(it)
            repeat(it) { sources.add(Source.CREATOR.createFromParcel(parcel)) }
            sources
        },
        parcel.readInt().let {
            val relatedInformation = ArrayList<RelatedInformation>(it)
            repeat(it) { relatedInformation.add(parcelableCreator<RelatedInformation>().createFromParcel(parcel)) }
            relatedInformation
        },
        parcel.readInt().let {
            val passages = ArrayList<Passage>(it)
            repeat(it) { passages.add(parcelableCreator<Passage>().createFromParcel(parcel)) }
            passages
        },
        parcel.readInt().let {
            val encounters = ArrayList<RelatedEncounterDto>(it)
            repeat(it) { encounters.add(RelatedEncounterDto.CREATOR.createFromParcel(parcel)) }
            encounters
        }
    )

    /**
     * Lists left at their empty defaults write just a 0 count, which the reader turns into an
     * empty list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(plate)
        parcel.writeInt(sources.size)
        for (source in sources) source.writeToParcel(parcel, flags)
        parcel.writeInt(relatedInformation.size)
        for (info in relatedInformation) info.writeToParcel(parcel, flags)
        parcel.writeInt(passages.size)
        for (passage in passages) passage.writeToParcel(parcel, flags)
        parcel.writeInt(encounters.size)
        for (encounter in encounters) encounter.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VehicleRelatedInfo> {
            override fun createFromParcel(parcel: Parcel): VehicleRelatedInfo {
                return VehicleRelatedInfo(parcel)
            }

            override fun newArray(size: Int): Array<VehicleRelatedInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
