/*
 * Pairs an attachment with an optional label so the two can travel together as one Parcelable, for
 * example inside AttachListItem.
 */
package br.com.welvitor.encounter.ui.encounter.attach.list

import android.os.Parcel
import android.os.Parcelable
import br.com.welvitor.encounter.model.encounter.attach.Attach
import kotlin.jvm.JvmField
import kotlinx.parcelize.parcelableCreator

class AttachItem(
    val attach: Attach,
    val label: String? = null
) : Parcelable {
    /**
     * Fields are read in the order writeToParcel writes them: the Attach first, then the label,
     * which may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcelableCreator<Attach>().createFromParcel(parcel),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Attach writes itself into the same parcel, so the label has to follow it to match
        // the constructor's read order.
        attach.writeToParcel(parcel, flags)
        parcel.writeString(label)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AttachItem> = object : Parcelable.Creator<AttachItem> {
            override fun createFromParcel(parcel: Parcel): AttachItem {
                return AttachItem(parcel)
            }

            override fun newArray(size: Int): Array<AttachItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}
