/*
 * Stand-in for br.com.kamarugosan.selectiondialog's MultipleSelectionDialog (a small third-party
 * library that no package registry serves): only the members the app calls. An androidx
 * AlertDialog with a multiple-choice list of the items (named by toStringWithContext or
 * toString), the selected indexes checked. OK calls onItemsSelected with the checked items in
 * list order and keeps them checked for the next show(); Cancel drops the changes.
 */
package br.com.kamarugosan.selectiondialog.multiple

import android.content.Context
import androidx.appcompat.app.AlertDialog
import br.com.kamarugosan.selectiondialog.labelWith

class MultipleSelectionDialog<T> private constructor(
    private val context: Context,
    private val items: List<T>,
    private val onItemsSelected: (items: List<T>) -> Unit,
    private val title: String?,
    selectedIndexes: List<Int>,
) {
    private val selected = BooleanArray(items.size) { it in selectedIndexes }
    private var dialog: AlertDialog? = null

    val isShowing: Boolean
        get() = dialog?.isShowing == true

    fun show() {
        dialog?.dismiss()
        val checked = selected.copyOf()
        val builder = AlertDialog.Builder(context)
            .setMultiChoiceItems(items.map { it.labelWith(context) }.toTypedArray(), checked) { _, which, isChecked ->
                checked[which] = isChecked
            }
            .setPositiveButton(android.R.string.ok) { _, _ ->
                checked.copyInto(selected)
                onItemsSelected(items.filterIndexed { index, _ -> selected[index] })
            }
            .setNegativeButton(android.R.string.cancel, null)
        title?.let { builder.setTitle(it) }
        dialog = builder.show()
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    class Builder<T>(
        private val context: Context,
        private val items: List<T>,
        private val onItemsSelected: (items: List<T>) -> Unit,
    ) {
        private var title: String? = null
        private var selectedIndexes: List<Int> = emptyList()

        fun setTitle(title: String?): Builder<T> = apply { this.title = title }

        fun setSelectedIndexes(indexes: List<Int>): Builder<T> = apply { selectedIndexes = indexes.toList() }

        fun build(): MultipleSelectionDialog<T> =
            MultipleSelectionDialog(context, items.toList(), onItemsSelected, title, selectedIndexes)
    }
}
