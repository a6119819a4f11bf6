/*
 * Holds the message and the optional action icon of ActionIconSnackbar, and fades its root view in
 * and out. ActionIconSnackbar.make inflates it and passes it to the bar as both its content and
 * its ContentViewCallback. That way the bar's show and hide animations call animateContentIn and
 * animateContentOut with their delay and duration.
 */
package br.com.welvitor.lib.ui.view.snackbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import br.com.welvitor.lib.databinding.ViewActionIconSnackbarBinding
import com.google.android.material.snackbar.ContentViewCallback

/**
 * Content of [ActionIconSnackbar]: the message and, once an action is set, its icon.
 */
class ActionIconSnackbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), ContentViewCallback {

    /**
     * Inflated straight into this FrameLayout, so the binding's views become its children.
     */
    private val binding = ViewActionIconSnackbarBinding.inflate(LayoutInflater.from(context), this)

    fun setMessage(message: CharSequence) {
        binding.snackbarTvMessage.text = message
    }

    fun setAction(@DrawableRes icon: Int, listener: (View) -> Unit) {
        binding.snackbarIvActionIcon.setImageResource(icon)
        binding.snackbarIvActionIcon.setOnClickListener(listener)
        binding.snackbarIvActionIcon.visibility = View.VISIBLE
    }

    override fun animateContentIn(delay: Int, duration: Int) {
        // Alpha is reset first, so every fade-in starts from fully transparent whatever state a
        // previous showing left.
        binding.snackbarRoot.alpha = 0f
        binding.snackbarRoot.animate().alpha(1f).setDuration(duration.toLong()).setStartDelay(delay.toLong()).start()
    }

    override fun animateContentOut(delay: Int, duration: Int) {
        binding.snackbarRoot.animate().alpha(0f).setDuration(duration.toLong()).setStartDelay(delay.toLong()).start()
    }
}
