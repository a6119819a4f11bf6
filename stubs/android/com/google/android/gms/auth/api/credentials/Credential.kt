/*
 * Stand-in for the Play services Credentials API's Credential (the hint picker that returns one
 * needs Google Play services and its sign-in service): only the members the app calls. The hint
 * picker of this stand-in never returns one; it is Parcelable, as the app reads it from a result
 * Intent under EXTRA_KEY.
 */
package com.google.android.gms.auth.api.credentials

import android.os.Parcel
import android.os.Parcelable

class Credential private constructor(val id: String) : Parcelable {

    class Builder(private val id: String) {
        fun build(): Credential = Credential(id)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }

    override fun toString(): String = "Credential($id)"

    companion object {
        const val EXTRA_KEY = "com.google.android.gms.credentials.Credential"

        @JvmField
        val CREATOR: Parcelable.Creator<Credential> = object : Parcelable.Creator<Credential> {
            override fun createFromParcel(source: Parcel): Credential = Credential(source.readString().orEmpty())
            override fun newArray(size: Int): Array<Credential?> = arrayOfNulls(size)
        }
    }
}
