/*
 * Shows a section title with a divider below it. The text comes from the Title_text attribute or
 * from the setter, and the title view is hidden when the text is null or empty.
 */
package br.com.welvitor.encounter.ui.widget.title

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.TitleBinding

class Title constructor(
        context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding = TitleBinding.inflate(LayoutInflater.from(context), this, true)

    var text: String? = null
        set(value) {
            binding.title.setText(value)
            binding.title.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            field = value
        }

    init {
        initAttributes(attrs)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        // With no attribute set, as when the view is created in code, the text and the divider
        // keep their layout state.
        if (attrs == null) return

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.Title)

        try {
            // Assigning through the property runs its setter, so the title's visibility is updated
            // as well.
            text = attributes.getString(R.styleable.Title_text)
            // The divider is shown unless its attribute is false.
            binding.divider.visibility = if (attributes.getBoolean(R.styleable.Title_divider, true)) View.VISIBLE else View.GONE
        } finally {
            attributes.recycle()
        }
    }
}
