/*
 * Holds the identity data of one person and can be passed between Android components as a
 * Parcelable. Instances start with only an id or are built from a scanned document by the
 * companion factory, then are edited through the mutable fields. isEmpty tells whether any
 * identifying data has been entered, and clone gives an independent copy through a Gson round
 * trip.
 */
package br.com.welvitor.encounter.model.encounter.individual

import android.os.Parcelable
import br.com.welvitor.docscanner.model.ScannedDocument
import br.com.welvitor.encounter.model.encounter.attach.Attach
import br.com.welvitor.encounter.util.dtbirth.DtBirthUtils
import br.com.welvitor.encounter.util.gson.Exclude
import br.com.welvitor.encounter.util.string.nullIfEmpty
import com.google.gson.Gson
import kotlinx.parcelize.Parcelize

@Parcelize
data class Individual(
        val id: Int,
        val cpf: String? = null,
        var rg: String? = null,
        var emitterRg: String? = null,
        var name: String? = null,
        var father: String? = null,
        var mother: String? = null,
        var dtBirth: String? = null,
        var cityOfBirth: String? = null,
        var cnh: String? = null,
        var sex: Sex? = null,
        var documentAttach: String? = null,
        var faceAttach: String? = null,
        @Exclude var registerAttachId: String? = null,
        var homeless: Boolean? = null,
        val address: Address = Address(),
        val attaches: MutableList<Attach> = mutableListOf()
): Parcelable {

    /**
     * True only when every identity text field, sex, documentAttach and the attach list are all
     * blank. id, faceAttach, registerAttachId, homeless and address are not checked, so an
     * Individual holding only a face photo or an address still counts as empty.
     */
    val isEmpty: Boolean
        get() {
            return cpf.isNullOrEmpty()
                    && rg.isNullOrEmpty()
                    && emitterRg.isNullOrEmpty()
                    && name.isNullOrEmpty()
                    && father.isNullOrEmpty()
                    && mother.isNullOrEmpty()
                    && dtBirth.isNullOrEmpty()
                    && cityOfBirth.isNullOrEmpty()
                    && cnh.isNullOrEmpty()
                    && sex == null
                    && documentAttach.isNullOrEmpty()
                    && attaches.isEmpty()
        }

    // Deep copy through a JSON round trip
    fun clone(): Individual {
        // The copy is rebuilt from JSON, so it shares no attaches list or Address object with this
        // instance, and editing one leaves the other untouched.
        val gson = Gson()
        val json = gson.toJson(this)
        return gson.fromJson(json, Individual::class.java)
    }

    companion object {
        /**
         * Blank text fields become null, and a non-empty birth date is converted with
         * DtBirthUtils.toBackendFormat. The given attach is stored as documentAttach and is also
         * the only entry in attaches. cpf is copied without nullIfEmpty, so an empty cpf stays an
         * empty string. cityOfBirth and sex are left null.
         */
        fun fromScannedDocument(id: Int, document: ScannedDocument, attach: Attach) =
                Individual(
                        id = id,
                        cpf = document.cpf,
                        rg = document.rg.nullIfEmpty(),
                        emitterRg = document.emitter.nullIfEmpty(),
                        name = document.name.nullIfEmpty(),
                        father = document.fatherName.nullIfEmpty(),
                        mother = document.motherName.nullIfEmpty(),
                        dtBirth = document.birthDate.takeIf { it.isNotEmpty() }?.let { DtBirthUtils.toBackendFormat(it) },
                        cnh = document.cnh.nullIfEmpty(),
                        documentAttach = attach.attachId,
                        attaches = mutableListOf(attach)
                )
    }
}
