/*
 * Shows a formatted CPF inside the warning text when the CPF is non-empty, and otherwise hides the
 * view with GONE so it takes no space.
 */
package br.com.welvitor.encounter.ui.encounter.vehicle.form

import android.view.View
import android.widget.TextView
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.util.formatting.CpfFormatter

object CpfWarningUtils {
    fun fillCpf(cpf: String, view: TextView) {
        if (cpf.isNotEmpty()) {
            view.visibility = View.VISIBLE
            view.text = view.context.getString(R.string.all_warning_cpf, CpfFormatter.format(cpf))
        } else {
            view.visibility = View.GONE
        }
    }
}
