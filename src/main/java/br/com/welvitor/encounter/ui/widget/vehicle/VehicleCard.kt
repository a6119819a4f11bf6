/*
 * Card that summarizes a vehicle. bind pushes the plate into the Plate widget, which formats it,
 * and shows or hides three indicators from the related info, while clicks are routed to the
 * inflated root.
 */
package br.com.welvitor.encounter.ui.widget.vehicle

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import br.com.welvitor.encounter.databinding.CardVehicleBinding
import br.com.welvitor.encounter.model.encounter.vehicle.Vehicle
import br.com.welvitor.encounter.model.encounter.vehicle.VehicleRelatedInfo
import br.com.welvitor.encounter.util.relatedinfo.RestrictionCounter

class VehicleCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val binding = CardVehicleBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(vehicle: Vehicle, relatedInfo: VehicleRelatedInfo) {
        binding.plate.text = vehicle.plate
        // Each indicator is GONE rather than INVISIBLE, so a hidden one takes no space; for
        // example, zero restrictions, no prior encounters and no passages hide all three.
        binding.restriction.visibility = if (RestrictionCounter.countRestrictions(relatedInfo.relatedInformation) > 0) View.VISIBLE else View.GONE
        binding.recurrent.visibility = if (relatedInfo.encounters.isNotEmpty()) View.VISIBLE else View.GONE
        binding.passage.visibility = if (relatedInfo.passages.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun setOnClickListener(l: OnClickListener?) {
        binding.root.setOnClickListener { l?.onClick(it) }
    }
}
