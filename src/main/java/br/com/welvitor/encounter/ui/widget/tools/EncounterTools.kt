/*
 * Toolbar view that exposes six inflated buttons to callers and keeps their enabled state and the
 * background tint in step with its own. Reading the XML attribute in init assigns isEnabled, which
 * runs the overridden setEnabled, so binding must already be inflated by then.
 */
package br.com.welvitor.encounter.ui.widget.tools

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.EncounterToolsBinding
import br.com.welvitor.encounter.ui.widget.iconbutton.IconButton
import com.google.android.material.button.MaterialButton

class EncounterTools @JvmOverloads constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private val binding = EncounterToolsBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initAttributes(attrs)
    }

    fun getIndividualBtn(): IconButton = binding.individualBtn
    fun getVehicleBtn(): IconButton = binding.vehicleBtn
    fun getObservationBtn(): IconButton = binding.observationBtn
    fun getActionBtn(): IconButton = binding.actionBtn
    fun getFinalizeBtn(): MaterialButton = binding.finalizeBtn
    fun getDispatchBtn(): MaterialButton = binding.dispatchBtn

    /**
     * Passes the flag to all six buttons, because disabling a parent view does not disable its
     * children. It also swaps the background tint between the normal and disabled colors.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        getIndividualBtn().isEnabled = enabled
        getVehicleBtn().isEnabled = enabled
        getObservationBtn().isEnabled = enabled
        getActionBtn().isEnabled = enabled
        getFinalizeBtn().isEnabled = enabled
        getDispatchBtn().isEnabled = enabled

        if (enabled) {
            binding.background.background.setTint(ContextCompat.getColor(context, R.color.color_encounterTools))
        } else {
            binding.background.background.setTint(ContextCompat.getColor(context, R.color.color_encounterToolsDisabled))
        }
    }

    private fun initAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EncounterTools)

        try {
            // Defaults to true when the attribute is absent, so the tint is always applied once
            // during construction.
            isEnabled = typedArray.getBoolean(R.styleable.EncounterTools_enabled, true)
        } finally {
            typedArray.recycle()
        }
    }
}
