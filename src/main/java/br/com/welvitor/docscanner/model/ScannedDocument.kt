/*
 * Holds the text fields read from a scanned identity document, with an empty string meaning "not
 * filled". The completeness checks and the field counter decide how much of a scan succeeded, and
 * none of them look at documentType. The Parcelable methods let the object cross between
 * activities inside an Intent. writeToParcel and createFromParcel must handle the fields in the
 * same order.
 */
package br.com.welvitor.docscanner.model

import android.os.Parcel
import android.os.Parcelable

@Suppress("MemberVisibilityCanBePrivate")
class ScannedDocument(
    var name: String = "",
    var birthDate: String = "",
    var fatherName: String = "",
    var motherName: String = "",
    var rg: String = "",
    var cpf: String = "",
    var emitter: String = "",
    var cnh: String = "",
    var cnhCategory: String = "",
    var documentType: DocumentType = DocumentType.UNKNOWN
) : Parcelable {

    override fun toString(): String =
        " Nome:    $name \n" +
        "Nasc:    $birthDate \n" +
        "CPF:     $cpf \n" +
        "RG:      $rg \n" +
        "Emissor: $emitter \n" +
        "CNH:     $cnh \n" +
        "CnhCat:  $cnhCategory \n" +
        "Pai:     $fatherName \n"+
        "Mãe:     $motherName \n"+
        "Doc:     $documentType \n";

    /**
     * A CNH counts as complete only when all nine text fields are non-empty.
     */
    fun isCnhComplete(): Boolean =
        this.name.isNotEmpty() &&
                this.birthDate.isNotEmpty() &&
                this.fatherName.isNotEmpty() &&
                this.motherName.isNotEmpty() &&
                this.rg.isNotEmpty() &&
                this.cpf.isNotEmpty() &&
                this.emitter.isNotEmpty() &&
                this.cnh.isNotEmpty() &&
                this.cnhCategory.isNotEmpty();

    /**
     * An old RG needs six fields, from name through cpf; emitter, cnh and cnhCategory are not
     * required.
     */
    fun isOldRgComplete(): Boolean =
        this.name.isNotEmpty() &&
                this.birthDate.isNotEmpty() &&
                this.fatherName.isNotEmpty() &&
                this.motherName.isNotEmpty() &&
                this.rg.isNotEmpty() &&
                this.cpf.isNotEmpty();

    /**
     * A new RG needs everything an old RG needs, plus the emitter.
     */
    fun isNewRgComplete(): Boolean =
        this.isOldRgComplete() && this.emitter.isNotEmpty();

    /**
     * Counts the non-empty fields among the nine text fields, so the result ranges from 0 to 9.
     * For example, a scan with only name and cpf set returns 2.
     */
    fun filledFields(): Int {
        var cnt = 0
        if (this.name.isNotEmpty()) cnt++
        if (this.birthDate.isNotEmpty()) cnt++
        if (this.fatherName.isNotEmpty()) cnt++
        if (this.motherName.isNotEmpty()) cnt++
        if (this.rg.isNotEmpty()) cnt++
        if (this.cpf.isNotEmpty()) cnt++
        if (this.emitter.isNotEmpty()) cnt++
        if (this.cnh.isNotEmpty()) cnt++
        if (this.cnhCategory.isNotEmpty()) cnt++
        return cnt
    }

    override fun describeContents(): Int { return 0 }

    /**
     * The enum is stored by its name, and the write order here must mirror the read order in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
        parcel.writeString(this.birthDate)
        parcel.writeString(this.fatherName)
        parcel.writeString(this.motherName)
        parcel.writeString(this.rg)
        parcel.writeString(this.cpf)
        parcel.writeString(this.emitter)
        parcel.writeString(this.cnh)
        parcel.writeString(this.cnhCategory)
        parcel.writeString(this.documentType.name)
    }

    class Creator : Parcelable.Creator<ScannedDocument> {

        /**
         * Reads the fields in the order they were written. `!!` throws if a null string comes
         * back, and valueOf throws IllegalArgumentException on an unknown type name.
         */
        override fun createFromParcel(parcel: Parcel): ScannedDocument {
            return ScannedDocument(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                DocumentType.valueOf(parcel.readString()!!),
            )
        }
        override fun newArray(size: Int): Array<ScannedDocument?> { return arrayOfNulls(size) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScannedDocument> = Creator()
    }

    enum class DocumentType { UNKNOWN, RG, CNH }
}
