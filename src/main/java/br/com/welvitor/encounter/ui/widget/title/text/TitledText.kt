package br.com.welvitor.encounter.ui.widget.title.text

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.TitledTextBinding

/**
 * Custom view showing a title over a text, both settable from XML attributes or in code.
 */
class TitledText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var text: String? = null
        set(plate) {
            binding.text.setText(plate)
            field = plate
        }

    var title: String? = null
        set(plate) {
            binding.title.text = plate
            field = plate
        }

    private val binding = TitledTextBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initAttributes(attrs)
    }

    /**
     * Without attrs both fields stay null; indexes 0 and 1 follow the order declared in the
     * TitledText styleable.
     */
    private fun initAttributes(attrs: AttributeSet?) {
        if(attrs == null) return
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitledText)

        try {
            text = typedArray.getString(0)
            title = typedArray.getString(1)
        } finally {
            // Recycling in finally returns the TypedArray even if a setter throws.
            typedArray.recycle()
        }
    }
}
