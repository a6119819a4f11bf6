/*
 * Holds one titled group of AttachItem entries, parceled by hand as a title, an item count and
 * then each item, so it can be nested inside AttachList.
 */
package br.com.welvitor.encounter.ui.encounter.attach.list

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class AttachListItem (
    val title: String,
    val attaches: List<AttachItem>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        mutableListOf<AttachItem>().apply {
            // readInt runs once, when the range is built. Each pass then reads one AttachItem, so
            // the count must match the number of items written.
            for (i in 0 until parcel.readInt())
                this.add(AttachItem.CREATOR.createFromParcel(parcel))
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // The count is written before the items, so the constructor can read exactly this many
        // back.
        parcel.writeInt(attaches.size)
        attaches.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AttachListItem> = object : Parcelable.Creator<AttachListItem> {
            override fun createFromParcel(parcel: Parcel): AttachListItem {
                return AttachListItem(parcel)
            }

            override fun newArray(size: Int): Array<AttachListItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
