/*
 * Shows a titled piece of text with an icon when text is present, or an empty-state action button
 * labeled with the hint when it is not. Which parts are visible and clickable depends on both the
 * text and the enabled state. The text setter and setEnabled each recompute the parts they affect.
 * Clicks on the root and on the empty-state button reach the same listener.
 */
package br.com.welvitor.encounter.ui.widget.textoverview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.TextOverviewBinding
import br.com.welvitor.encounter.util.string.isNotNullNorEmpty

class TextOverview(
        context: Context,
        attrs: AttributeSet
) : LinearLayout(context, attrs) {

    private val binding = TextOverviewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The initial null is stored directly without running this setter, so the parts keep their
     * layout state until text is first assigned.
     */
    var text: String? = null
        set(value) {
            binding.text.setText(value)
            if (value.isNotNullNorEmpty()) {
                binding.text.visibility = View.VISIBLE
                binding.icon.visibility = if (!isEnabled) View.GONE else View.VISIBLE
                binding.root.isClickable = isEnabled
                binding.actionEmptyFab.visibility = View.GONE
            } else {
                binding.text.visibility = View.GONE
                binding.icon.visibility = View.GONE
                binding.root.isClickable = false
                binding.actionEmptyFab.visibility = View.VISIBLE
            }

            field = value
        }

    /**
     * This runs after binding is initialized, because property initializers and init blocks run in
     * declaration order.
     */
    init {
        initAttributes(attrs)
    }

    private fun initAttributes(attrs: AttributeSet) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.TextOverview)

        try {
            val hint = attributes.getString(R.styleable.TextOverview_hint)

            binding.titleView.text = hint
            binding.actionEmptyFab.text = hint
            // This assignment calls the overridden setEnabled while text is still null, so the
            // icon is hidden and the root is not clickable.
            isEnabled = attributes.getBoolean(R.styleable.TextOverview_enabled, true)
            binding.root.isClickable = false
        } finally {
            attributes.recycle()
        }
    }

    /**
     * Example: when enabled with text "abc", the icon is shown and the root is clickable. When
     * disabled, both are off. The empty-state button's enabled state follows in both cases.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        if (enabled) {
            binding.icon.visibility = if (!text.isNotNullNorEmpty()) View.GONE else View.VISIBLE
            binding.root.isClickable = text.isNotNullNorEmpty()
        } else {
            binding.icon.visibility = View.GONE
            binding.root.isClickable = false
        }

        binding.actionEmptyFab.isEnabled = enabled
    }

    override fun setOnClickListener(l: OnClickListener?) {
        binding.root.setOnClickListener { l?.onClick(it) }
        binding.actionEmptyFab.setOnClickListener { l?.onClick(it) }
    }
}
