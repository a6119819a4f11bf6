/*
 * Holds a source name with an on/off status and makes it Parcelable, writing the name then the
 * status and reading them back in that order through CREATOR.
 */
package br.com.welvitor.encounter.model.encounter.source

import android.os.Parcel
import android.os.Parcelable

data class Source(
    val name: String,
    val status: Boolean
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // The Boolean goes out as 1 or 0; the private constructor treats any nonzero int as true.
        parcel.writeInt(if (status) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val SOURCE_SENTRY = "Sentry"
        const val SOURCE_CORTEX = "Córtex"

        @JvmField
        val CREATOR = object : Parcelable.Creator<Source> {
            override fun createFromParcel(parcel: Parcel) = Source(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Source>(size)
        }
    }
}
