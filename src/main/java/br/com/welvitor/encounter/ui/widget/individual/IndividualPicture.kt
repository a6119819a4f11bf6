/*
 * Wraps a picture view and a face-check view, exposing both so callers set their content directly.
 */
package br.com.welvitor.encounter.ui.widget.individual

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import br.com.welvitor.encounter.databinding.IndividualPictureBinding

class IndividualPicture(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val binding = IndividualPictureBinding.inflate(LayoutInflater.from(context), this, true)

    val picture = binding.picture

    val faceCheck = binding.faceCheck

    override fun setOnClickListener(listener: OnClickListener?) {
        // Only taps on the picture reach the listener, which receives the picture view itself.
        binding.picture.setOnClickListener {
            listener?.onClick(it)
        }
    }
}
