/*
 * Builds a tappable option row from an inflated layout. When constructed it fills the row's text
 * and icon from XML attributes, and it forwards clicks from the layout root to the caller's
 * listener.
 */
package br.com.welvitor.encounter.ui.widget.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.BottomSheetOptionBinding

class BottomSheetOption(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val binding = BottomSheetOptionBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initAttributes(attrs)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        binding.root.setOnClickListener {
            // The listener receives binding.root, not this view. A null listener still leaves a
            // handler on the root that does nothing.
            listener?.onClick(binding.root)
        }
    }

    private fun initAttributes(attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, R.styleable.BottomSheetOption).apply {
            try {
                binding.text.text = getString(R.styleable.BottomSheetOption_text)
                binding.image.setImageDrawable(getDrawable(R.styleable.BottomSheetOption_icon))
            } finally {
                // Recycling in finally releases the TypedArray even if reading an attribute
                // throws.
                recycle()
            }
        }
    }
}
