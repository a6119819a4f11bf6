/*
 * Shows an alert dialog with one masked text field for typing a day/month/year date, optionally
 * prefilled with a given value. Confirming, by the positive button or the enter key, splits the
 * text on slashes and rebuilds the date through a calendar. It then formats it as dd/MM/yyyy,
 * writes it back into the field and hands it to the callback. Text that does not split into
 * exactly three parts only shows a toast.
 */
package br.com.welvitor.encounter.ui.dialog.datepicker

import android.content.Context
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.DatePickerBinding
import br.com.welvitor.lib.util.input.focusAndShowInput
import br.com.welvitor.lib.util.input.setOnEnterKeyListener
import br.com.welvitor.lib.util.mask.EditTextMaskUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

class DatePickerDialog(
    private val context: Context,
    startDate: String?,
    private val onDateSelected: (value: String) -> Unit
) {

    /**
     * Default-locale formatter used to rewrite the confirmed date in a fixed day/month/year shape.
     */
    private val format = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

    private val binding = DatePickerBinding.inflate(LayoutInflater.from(context))

    private val dialog = AlertDialog.Builder(context)
        .setView(binding.root)
        .setPositiveButton(R.string.all_confirm) { _, _ -> onConfirm() }
        .setNegativeButton(R.string.all_cancel, null)
        .create()

    init {
        binding.date.addTextChangedListener(
            EditTextMaskUtils.create(
                mask = "##/##/####",
                editText = binding.date
            )
        )
        binding.date.setText(startDate)
        binding.date.setOnEnterKeyListener {
            onConfirm()
        }
    }

    fun show() {
        dialog.show()
        binding.date.focusAndShowInput()
    }

    fun dismiss() {
        dialog.dismiss()
    }

    private fun onConfirm() {
        val date = (binding.date.text ?: "").split("/")

        if (date.size == 3) {
            val day = date[0].toInt()
            // Calendar months are zero-based, so a typed month of 1 becomes index 0.
            val month = date[1].toInt() - 1
            val year = date[2].toInt()

            // GregorianCalendar is lenient by default, so out-of-range parts roll over: day 32 of
            // month index 0 becomes day 1 of month index 1. The field is then rewritten with that
            // rolled date.
            val dateTime = GregorianCalendar(year, month, day).timeInMillis

            val formattedDate = format.format(Date(dateTime))

            binding.date.setText(formattedDate)
            onDateSelected(formattedDate)
        } else {
            Toast.makeText(
                context,
                context.getString(R.string.date_picker_invalid_date),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
