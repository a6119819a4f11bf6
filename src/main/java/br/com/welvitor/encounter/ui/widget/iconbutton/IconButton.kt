/*
 * Icon-and-label button whose enabled state controls both clickability and tint. Attributes read
 * at construction set the icon, the text and the initial state. setEnabled then recolors both
 * parts and toggles whether the inner root is clickable.
 */
package br.com.welvitor.encounter.ui.widget.iconbutton

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.IconButtonBinding

class IconButton(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Declared before the init block so that it already exists when initAttributes triggers the
     * setEnabled override.
     */
    private val binding = IconButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initAttributes(attrs)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.root.isClickable = enabled
        if (enabled) {
            // SRC_IN keeps the icon's shape but fills it entirely with the given color, so any
            // original icon colors are replaced.
            binding.icon.setColorFilter(ContextCompat.getColor(context, R.color.color_onEncounterTools), PorterDuff.Mode.SRC_IN)
            binding.text.setTextColor(context.getColor(R.color.color_onEncounterTools))
        } else {
            binding.icon.setColorFilter(ContextCompat.getColor(context, R.color.color_onEncounterToolsDisabled), PorterDuff.Mode.SRC_IN)
            binding.text.setTextColor(context.getColor(R.color.color_onEncounterToolsDisabled))
        }
    }

    /**
     * Clicks are caught on binding.root, so the listener receives that inner view rather than this
     * IconButton. Setting a listener makes the root clickable, so a disabled button is made
     * unclickable again.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.root.setOnClickListener {
            listener?.onClick(it)
        }
        binding.root.isClickable = isEnabled
    }

    private fun initAttributes(attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, R.styleable.IconButton).apply {
            try {
                binding.icon.setImageDrawable(getDrawable(R.styleable.IconButton_icon))
                binding.text.text = getString(R.styleable.IconButton_text)
                // Defaults to true when the attribute is absent. Assigning isEnabled always runs
                // the override above, so the matching colors are applied from the start.
                this@IconButton.isEnabled = getBoolean(R.styleable.IconButton_enabled, true)
            } finally {
                recycle()
            }
        }
    }
}
