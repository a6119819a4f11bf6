/*
 * Image card with an optional label. Callers fill the exposed image view and set labelText, while
 * clicks come from the inner card view.
 */
package br.com.welvitor.encounter.ui.widget.picture

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import br.com.welvitor.encounter.databinding.CardPictureBinding
import br.com.welvitor.encounter.util.string.isNotNullNorEmpty

class PictureCard(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val binding = CardPictureBinding.inflate(LayoutInflater.from(context), this, true)

    var labelText: String? = null
        set(value) {
            // A value that fails isNotNullNorEmpty hides the label with GONE, so the label takes
            // no layout space.
            binding.label.visibility = if (value.isNotNullNorEmpty()) View.VISIBLE else View.GONE
            binding.label.text = value
            field = value
        }

    val image = binding.image

    override fun setOnClickListener(listener: OnClickListener?) {
        // The listener receives the inner card view, not this PictureCard.
        binding.card.setOnClickListener {
            listener?.onClick(it)
        }
    }

}
