/*
 * Shows a card that summarizes related information and restrictions for an individual or a
 * vehicle, and names the sources that gave no response. Both public bind methods pass their lists
 * to one private bind. That method builds the count text, hides the card when there is nothing to
 * show, and switches to restriction colors when any entry is a restriction.
 */
package br.com.welvitor.encounter.ui.widget.restriction

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.RelatedInfoCardBinding
import br.com.welvitor.encounter.model.encounter.individual.IndividualRelatedInfo
import br.com.welvitor.encounter.model.encounter.relatedinfo.RelatedInformation
import br.com.welvitor.encounter.model.encounter.source.Source
import br.com.welvitor.encounter.model.encounter.vehicle.VehicleRelatedInfo

class RelatedInfoCard constructor(
        context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding = RelatedInfoCardBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindIndividualRelatedInfo(relatedInfo: IndividualRelatedInfo) =
            bind(relatedInfo.sources, relatedInfo.relatedInformation)

    fun bindVehicleRelatedInfo(relatedInfo: VehicleRelatedInfo) =
            bind(relatedInfo.sources, relatedInfo.relatedInformation)

    /**
     * Example: three entries with one restriction, and every source responding. relatedCount is 2
     * and restrictionCount is 1, so the text is the plural for 2, then ", ", then the restriction
     * plural for 1, and the restriction theme is applied.
     */
    private fun bind(sources: List<Source>, relatedInformation: List<RelatedInformation>) {
        if (sources.isEmpty()) {
            visibility = View.GONE
            return
        }

        // Sources whose status is false count as not having responded, and they are collected by
        // name.
        val noResponseSources = sources
                .filterNot(Source::status)
                .map(Source::name)

        val relatedCount = relatedInformation.count { !it.restriction }
        val restrictionCount = relatedInformation.count(RelatedInformation::restriction)

        // The text starts empty when there are no non-restriction entries, so a separator is added
        // only when text already exists.
        var countText = if (relatedCount > 0) {
            context.resources.getQuantityString(
                    R.plurals.related_info_count,
                    relatedCount,
                    relatedCount
            )
        } else ""

        if (restrictionCount > 0) {
            setRestrictionTheme()

            if (countText.isNotEmpty()) {
                countText += ", "
            }

            countText += context.resources.getQuantityString(
                    R.plurals.related_info_restriction_count,
                    restrictionCount,
                    restrictionCount
            )
        }

        if (noResponseSources.isNotEmpty()) {
            if (countText.isNotEmpty()) {
                countText += "\n"
            }

            countText += context.getString(
                    R.string.source_no_response,
                    noResponseSources.joinToString(", ")
            )
        } else if (relatedInformation.isEmpty()) {
            // The card is hidden only when every source responded and the list is empty. If any
            // source did not respond, the no-response line is shown even when there are no
            // entries.
            visibility = View.GONE
            return
        }

        binding.relatedCount.text = countText
    }

    /**
     * The colors come from theme attributes. The card background uses colorRestriction, while the
     * warning icon, the helper icon and the text are tinted with colorOnRestriction.
     */
    private fun setRestrictionTheme() {
        val tv = TypedValue()
        val tvOn = TypedValue()
        context.theme.resolveAttribute(R.attr.colorRestriction, tv, true)
        context.theme.resolveAttribute(R.attr.colorOnRestriction, tvOn, true)
        binding.root.setCardBackgroundColor(tv.data)
        binding.icon.setImageDrawable(context.theme.getDrawable(R.drawable.ic_warning))
        binding.icon.setColorFilter(tvOn.data, PorterDuff.Mode.SRC_IN)
        binding.helperIcon.setColorFilter(tvOn.data, PorterDuff.Mode.SRC_IN)
        binding.relatedCount.setTextColor(tvOn.data)
    }

    /**
     * The root gets a wrapper that forwards to l. Even a null l makes the root clickable and
     * reveals the helper icon.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.root.setOnClickListener { l?.onClick(it) }
        binding.helperIcon.visibility = View.VISIBLE
        binding.root.isClickable = true
    }
}
