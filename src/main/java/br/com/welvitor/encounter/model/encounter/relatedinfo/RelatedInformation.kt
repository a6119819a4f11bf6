/*
 * Holds one Parcelable related note, where only source is required and restriction defaults to
 * false.
 */
package br.com.welvitor.encounter.model.encounter.relatedinfo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RelatedInformation(
  val title: String? = null,
  val text: String? = null,
  val date: String? = null,
  val source: String,
  val restriction: Boolean = false
) : Parcelable
