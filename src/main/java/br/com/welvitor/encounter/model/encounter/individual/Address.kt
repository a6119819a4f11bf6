/*
 * Holds a parcelable postal address whose mutable fields all default to null, so an empty one can
 * be filled in later.
 */
package br.com.welvitor.encounter.model.encounter.individual

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Address(
        var address: String? = null,
        var number: String? = null,
        var neighborhood: String? = null,
        var complement: String? = null,
        var city: String? = null,
        var zipCode: String? = null
): Parcelable
