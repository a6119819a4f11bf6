/*
 * Holds a titled list of attachment groups, parceled by hand so it can be passed as a navigation
 * argument. Each group is written and read through AttachListItem's own parcel methods.
 */
package br.com.welvitor.encounter.ui.encounter.attach.list

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class AttachList(
    val title: String,
    val list: List<AttachListItem>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        mutableListOf<AttachListItem>().apply {
            // The count is read once to build the range, and then that many items are read in
            // sequence; a count of 0 gives an empty list.
            for (i in 0 until parcel.readInt())
                this.add(AttachListItem.CREATOR.createFromParcel(parcel))
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // The size comes before the items so the reading constructor knows how many to read.
        // Title, size and items must stay in this order.
        parcel.writeInt(list.size)
        list.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AttachList> = object : Parcelable.Creator<AttachList> {
            override fun createFromParcel(parcel: Parcel): AttachList {
                return AttachList(parcel)
            }

            override fun newArray(size: Int): Array<AttachList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
