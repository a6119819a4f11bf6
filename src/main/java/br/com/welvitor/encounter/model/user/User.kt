/*
 * Holds a user's id, optional cpf and name, read from JSON key namewar.
 */
package br.com.welvitor.encounter.model.user

import com.google.gson.annotations.SerializedName

data class User(
    val id: Long,
    @SerializedName("namewar") val nameWar: String,
    val cpf: String?
)
