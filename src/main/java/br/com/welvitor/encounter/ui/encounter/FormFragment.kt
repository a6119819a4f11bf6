/*
 * Base for form screens: a back press is routed to the subclass's onCancelling, and
 * showDiscardChangesDialog lets the user pick save or discard.
 */
package br.com.welvitor.encounter.ui.encounter

import androidx.appcompat.app.AlertDialog

import br.com.welvitor.encounter.R

abstract class FormFragment(layout: Int) : BackNavigationFragment(layout) {

    override fun onBackPressed(){
        this.onCancelling()
    }

    abstract fun onCancelling()

    abstract fun save()

    /**
     * By default, discarding just leaves the screen without saving anything.
     */
    protected open fun discardChanges(){
        this.exit()
    }

    protected fun showDiscardChangesDialog(){
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.form_discard_changes_message)
            .setPositiveButton(R.string.all_save) { _, _ ->
                this.save()
            }
            .setNegativeButton(R.string.all_discard){ _, _ ->
                this.discardChanges()
            }.show()
    }
}
