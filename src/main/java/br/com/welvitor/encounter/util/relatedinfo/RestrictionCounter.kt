/*
 * Counts the related-information entries whose restriction flag is true; an empty list yields
 * zero.
 */
package br.com.welvitor.encounter.util.relatedinfo

import br.com.welvitor.encounter.model.encounter.relatedinfo.RelatedInformation

object RestrictionCounter {
    fun countRestrictions(relatedInformation: List<RelatedInformation>): Int {
        return relatedInformation.count { it.restriction  }
    }
}
