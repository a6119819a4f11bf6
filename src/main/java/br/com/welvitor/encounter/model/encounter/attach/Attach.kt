/*
 * Holds a parcelable description of an attached file, built from a File by fromFile, whose name
 * and extension fullName joins back together.
 */
package br.com.welvitor.encounter.model.encounter.attach

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.File

@Parcelize
data class Attach constructor(
        val name: String,
        val size: Long,
        val attachId: String,
        val extension: String
) : Parcelable {

    companion object {
        fun fromFile(file: File): Attach {
            val fileNameParts = file.name.split(".")
            val name = fileNameParts[0]
            // A name with no dot, such as notes, gets an empty extension, which fullName then
            // leaves out; photo.jpg gives photo and jpg.
            val extension = if (fileNameParts.size < 2) "" else fileNameParts[1]
            return Attach(name = name, size = file.length(), attachId = name, extension = extension)
        }
    }

    fun fullName(): String = if (extension.isNotEmpty()) "$name.$extension" else name
}
