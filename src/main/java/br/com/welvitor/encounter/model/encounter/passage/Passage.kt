/*
 * Records one capture's time, place and source as required Parcelable strings.
 */
package br.com.welvitor.encounter.model.encounter.passage

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Passage(
  val captureTime: String,
  val capturePlace: String,
  val source: String
) : Parcelable
