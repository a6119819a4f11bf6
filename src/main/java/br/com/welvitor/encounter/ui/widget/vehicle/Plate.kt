/*
 * Displays a vehicle plate in one of two formats. A value that PlateValidator accepts as classic
 * gets the classic formatting and background, and any other non-null value gets the Mercosul
 * formatting and background.
 */
package br.com.welvitor.encounter.ui.widget.vehicle

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.PlateBinding
import br.com.welvitor.encounter.util.formatting.PlateFormatter
import br.com.welvitor.encounter.util.validation.PlateValidator

class Plate @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var text: String? = null
        set(plate) {
            // A null plate only updates the stored field; the displayed text and background keep
            // whatever the previous value set.
            if (plate != null) {
                if (PlateValidator.isClassicFormat(plate)) {
                    binding.plate.setText(PlateFormatter.formatClassic(plate))
                    binding.root.background = ContextCompat.getDrawable(context, R.drawable.plate_bg_classic)
                } else {
                    binding.plate.setText(PlateFormatter.formatMercosul(plate))
                    binding.root.background = ContextCompat.getDrawable(context, R.drawable.plate_bg_mercosul)
                }
            }

            field = plate
        }

    private val binding = PlateBinding.inflate(LayoutInflater.from(context), this, true)
}
