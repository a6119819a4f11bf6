/*
 * Compound view that inflates a title and text pair into itself and fills both from XML
 * attributes. The text and title setters push each value into the inflated views before storing
 * it, so they only work once binding exists. That is why the init block sits after the binding
 * declaration.
 */
package br.com.welvitor.encounter.ui.widget.title.text

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.TitledTextBinding

class TitledText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var text: String? = null
        set(value) {
            binding.text.setText(value)
            field = value
        }

    var title: String? = null
        set(value) {
            binding.title.text = value
            field = value
        }

    private val binding = TitledTextBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initAttributes(attrs)
    }

    /**
     * Without attrs both fields stay null.
     */
    private fun initAttributes(attrs: AttributeSet?) {
        if(attrs == null) return
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitledText)

        // Recycling in finally returns the TypedArray even when assigning a value throws.
        try {
            text = typedArray.getString(R.styleable.TitledText_text)
            title = typedArray.getString(R.styleable.TitledText_title)
        } finally {
            typedArray.recycle()
        }
    }
}
