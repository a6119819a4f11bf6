/*
 * Inflates a connection-error strip and runs a caller-supplied function when its retry control is
 * tapped.
 */
package br.com.welvitor.encounter.ui.widget.connection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import br.com.welvitor.encounter.databinding.NoConnectionStripBinding

class NoConnectionStrip(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun setOnRetryClickListener(listener: () -> Unit) {
        // Each call replaces the previous retry handler, and the clicked view is not passed to the
        // function.
        binding.retryConnection.setOnClickListener {
            listener.invoke()
        }
    }

    private val binding: NoConnectionStripBinding = NoConnectionStripBinding.inflate(LayoutInflater.from(context), this, true)

}
