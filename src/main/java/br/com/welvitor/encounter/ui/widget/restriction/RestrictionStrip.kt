/*
 * Compound view that lists lookup sources with one status line each, and inflates its own layout
 * into itself at construction. Callers fill it through bindVehicleRelatedInfo, which shows every
 * source with its restriction count, or through bindIndividualRelatedInfo, which shows only the
 * sources without a response. Each line is a newly inflated SourceStatusBinding appended to
 * sourceStatusList. Setting a click listener reveals the icon and makes the strip clickable.
 */
package br.com.welvitor.encounter.ui.widget.restriction

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.RestrictionStripBinding
import br.com.welvitor.encounter.databinding.SourceStatusBinding
import br.com.welvitor.encounter.model.encounter.individual.IndividualRelatedInfo
import br.com.welvitor.encounter.model.encounter.restriction.Restriction
import br.com.welvitor.encounter.model.encounter.source.Source
import br.com.welvitor.encounter.model.encounter.vehicle.VehicleRelatedInfo

class RestrictionStrip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding = RestrictionStripBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private fun addSourceNotOk(sourceBinding: SourceStatusBinding, source: Source) {
        sourceBinding.source.text = context.getString(R.string.source_no_response, source.name)
    }

    private fun addSourceOk(
        sourceBinding: SourceStatusBinding,
        source: Source,
        restrictions: List<Restriction>
    ) {
        // Zero uses a separate string instead of the plural resource. For example, 3 matches
        // select the plural form for 3 and pass the source name and 3 as format arguments.
        val quantity = countRestrictionsBySource(source, restrictions)
        if (quantity == 0) {
            sourceBinding.source.text = context.getString(R.string.source_restriction_zero, source.name)
        } else {
            sourceBinding.source.text = context.resources.getQuantityString(
                R.plurals.source_restriction_count,
                quantity,
                source.name,
                quantity
            )
        }
    }

    /**
     * Método para exibir a lista de fontes/restrições
     */
    private fun bind(sources: List<Source>, restrictions: List<Restriction>) {
        // With no sources, the whole strip is hidden and no lines are added.
        if (sources.isEmpty()) {
            visibility = GONE
            return
        }

        for (source in sources) {
            // The line is inflated without a parent and then attached to the list with addView.
            val sourceBinding = SourceStatusBinding.inflate(LayoutInflater.from(context))

            // A true status means the source answered, so its restrictions are counted. A false
            // status shows the no-response text.
            if (source.status) {
                addSourceOk(sourceBinding, source, restrictions)
            } else {
                addSourceNotOk(sourceBinding, source)
            }

            binding.sourceStatusList.addView(sourceBinding.root)
        }
    }

    /**
     * Método para exibir somente as fontes sem resposta referentes ao indivíduo
     */
    fun bindIndividualRelatedInfo(individualRelatedInfo: IndividualRelatedInfo) {
        // This becomes true once any source has a false status. If no source does, the strip ends
        // up hidden.
        var isIndividualRestriction = false

        for (source in individualRelatedInfo.sources) {
            if (!source.status) {
                isIndividualRestriction = true
                val sourceBinding = SourceStatusBinding.inflate(LayoutInflater.from(context))
                addSourceNotOk(sourceBinding, source)
                binding.sourceStatusList.addView(sourceBinding.root)
            }
        }

        visibility = if (isIndividualRestriction) VISIBLE else GONE
    }

    /**
     * Método para exibir a lista de fontes/restrições do veículo
     */
    fun bindVehicleRelatedInfo(vehicleRelatedInfo: VehicleRelatedInfo) {
        bind(vehicleRelatedInfo.sources, vehicleRelatedInfo.restrictions)
    }

    /**
     * Each restriction's source string is compared with the source name for exact equality. For
     * example, if two of five restrictions name this source, the result is 2.
     */
    private fun countRestrictionsBySource(source: Source, restrictions: List<Restriction>): Int {
        var count = 0
        for (restriction in restrictions) {
            if (source.name == restriction.source) {
                count++
            }
        }

        return count
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // The listener is attached to the inflated root and receives that root view, not this
        // strip.
        binding.root.setOnClickListener { listener?.onClick(it) }
        // The icon appears as soon as a listener is set, even if that listener is null.
        binding.icon.visibility = VISIBLE
        binding.root.isClickable = true
    }
}
