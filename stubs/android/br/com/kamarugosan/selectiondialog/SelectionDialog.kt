/*
 * Stand-in for br.com.kamarugosan.selectiondialog's SelectionDialog (a small third-party library
 * that no package registry serves): only the members the app calls. An androidx AlertDialog with a
 * single-choice list of the items (named by toStringWithContext or toString), the selected item
 * checked. A tap on an item calls onItemSelected(item, its index in the items) and closes the
 * dialog. With allowSearch, a field above the list keeps the items whose name contains the typed
 * text (ignoring case and accents); with allowSearchTextAsSelection, the typed text itself is
 * offered as the first row (in quotes) when no item has exactly that name, and a tap on it calls
 * the text callback. Each show() opens a fresh dialog with an empty search.
 */
package br.com.kamarugosan.selectiondialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import java.text.Normalizer

class SelectionDialog<T> private constructor(
    private val context: Context,
    private val items: List<T>,
    private val onItemSelected: (item: T, index: Int) -> Unit,
    private val title: String?,
    private var selectedItem: T?,
    private val searchable: Boolean,
    private val onSearchTextSelected: ((String) -> Unit)?,
    private val showCancelButton: Boolean,
) {
    private var dialog: AlertDialog? = null

    val isShowing: Boolean
        get() = dialog?.isShowing == true

    fun show() {
        dialog?.dismiss()
        dialog = createDialog().also { it.show() }
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    private class Row(val label: String, val index: Int) // index -1: the search text itself

    private fun createDialog(): AlertDialog {
        val labels = items.map { it.labelWith(context) }
        val rows = mutableListOf<Row>()
        val adapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, mutableListOf())
        val list = ListView(context).apply {
            choiceMode = AbsListView.CHOICE_MODE_SINGLE
            this.adapter = adapter
        }
        val search = if (searchable) EditText(context).apply {
            setSingleLine()
            setHint(android.R.string.search_go)
        } else null

        fun refresh(query: String) {
            val needle = normalize(query.trim())
            rows.clear()
            if (onSearchTextSelected != null && needle.isNotEmpty() && labels.none { normalize(it) == needle }) {
                rows.add(Row("\"${query.trim()}\"", -1))
            }
            labels.forEachIndexed { index, label ->
                if (needle.isEmpty() || normalize(label).contains(needle)) rows.add(Row(label, index))
            }
            adapter.clear()
            adapter.addAll(rows.map { it.label })
            list.clearChoices()
            val checked = rows.indexOfFirst { it.index >= 0 && items[it.index] == selectedItem }
            if (selectedItem != null && checked >= 0) list.setItemChecked(checked, true)
        }
        refresh("")
        search?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = refresh(s?.toString().orEmpty())
        })

        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            search?.let { addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
            addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val builder = AlertDialog.Builder(context).setView(content)
        title?.let { builder.setTitle(it) }
        if (showCancelButton) builder.setNegativeButton(android.R.string.cancel, null)
        val created = builder.create()

        list.setOnItemClickListener { _, _, position, _ ->
            val row = rows[position]
            created.dismiss()
            if (row.index < 0) {
                search?.text?.toString()?.trim()?.let { onSearchTextSelected?.invoke(it) }
            } else {
                selectedItem = items[row.index]
                onItemSelected(items[row.index], row.index)
            }
        }
        return created
    }

    private fun normalize(text: String): String =
        Normalizer.normalize(text, Normalizer.Form.NFD).replace(DIACRITICS, "").lowercase()

    class Builder<T>(
        private val context: Context,
        private val items: List<T>,
        private val onItemSelected: (item: T, index: Int) -> Unit,
    ) {
        private var title: String? = null
        private var selectedItem: T? = null
        private var searchable = false
        private var onSearchTextSelected: ((String) -> Unit)? = null
        private var showCancelButton = false

        fun setTitle(title: String?): Builder<T> = apply { this.title = title }

        fun setSelectedItem(item: T?): Builder<T> = apply { selectedItem = item }

        fun allowSearch(allow: Boolean): Builder<T> = apply { searchable = allow }

        fun allowSearchTextAsSelection(onSearchTextSelected: (String) -> Unit): Builder<T> =
            apply { this.onSearchTextSelected = onSearchTextSelected }

        fun setShowCancelButton(show: Boolean): Builder<T> = apply { showCancelButton = show }

        fun build(): SelectionDialog<T> = SelectionDialog(
            context, items.toList(), onItemSelected, title, selectedItem, searchable, onSearchTextSelected,
            showCancelButton,
        )
    }

    private companion object {
        val DIACRITICS = "\\p{Mn}+".toRegex()
    }
}
