/*
 * Builds and shows a loading AlertDialog with a title, which defaults to a generic loading string
 * resolved at construction. Setters return the builder for chaining and must be called before
 * build, which reads their current values.
 */
package br.com.welvitor.lib.loadingdialog

import android.content.Context
import android.view.LayoutInflater

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

import br.com.welvitor.lib.R
import br.com.welvitor.lib.databinding.LoadingDialogLayoutBinding

class LoadingDialogBuilder(val context: Context) {

    private var title: String = context.getString(R.string.base_generic_text_loading)

    var cancelCallback: (() -> Unit)? = null

    fun setTitle(title: String): LoadingDialogBuilder {
        this.title = title
        return this
    }

    fun setTitle(@StringRes title: Int): LoadingDialogBuilder {
        setTitle(context.getString(title))
        return this
    }

    fun setCancelable(callback: () -> Unit): LoadingDialogBuilder {
        cancelCallback = callback
        return this
    }

    fun build(): AlertDialog {
        val binding = LoadingDialogLayoutBinding.inflate(LayoutInflater.from(context))
        binding.loadingDialogTitle.setText(title)
        // Back press and outside touches cannot dismiss the dialog; when a cancel callback is set,
        // a neutral Cancel button invokes it.
        val builder = AlertDialog.Builder(context)
            .setCancelable(false)
            .setView(binding.root)

        cancelCallback?.let {
            builder.setNeutralButton(R.string.base_generic_text_cancel) { _, _ -> it() }
        }

        // Returns the dialog already shown, so callers must dismiss it themselves.
        return builder.show()
    }

}
