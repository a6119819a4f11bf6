/*
 * Bundles an individual's sources, related notes and related encounters into one Parcelable value
 * that can travel in an Android Bundle or Intent.
 */
package br.com.welvitor.encounter.model.encounter.individual

import android.os.Parcelable
import br.com.welvitor.encounter.model.encounter.relatedinfo.RelatedInformation
import br.com.welvitor.encounter.model.encounter.source.Source
import br.com.welvitor.encounter.network.api.RelatedEncounterDto
import kotlinx.parcelize.Parcelize

/**
 * Only sources has no default.
 */
@Parcelize
data class IndividualRelatedInfo(
  val cpf: String? = null,
  val sources: List<Source>,
  val relatedInformation: List<RelatedInformation> = listOf(),
  val encounters: List<RelatedEncounterDto> = listOf()
) : Parcelable
