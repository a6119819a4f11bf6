package br.com.welvitor.lib.util.mask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

object EditTextMaskUtils {

    private const val DIGIT = '#'

    /**
     * Keeps the text of the field in the given mask, where each '#' takes one digit and every other
     * character is put in as the digits reach it. Non-digits typed are dropped.
     */
    fun create(mask: String, editText: EditText): TextWatcher = object : TextWatcher {
        private var updating = false

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // setText below calls this watcher again, and the flag stops that inner call.
            if (updating || s == null) return
            val masked = apply(mask, s.toString())
            // Already masked: nothing is rewritten, so the caret stays where it is.
            if (masked == s.toString()) return
            updating = true
            editText.setText(masked)
            // The caret goes to the end after every rewrite, even when the edit was in the middle.
            editText.setSelection(masked.length)
            updating = false
        }
    }

    fun apply(mask: String, text: String): String {
        val digits = text.filter { it.isDigit() }
        val result = StringBuilder()
        var next = 0
        for (c in mask) {
            // Stops as soon as the digits run out, so no trailing literal is added. "(##)
            // ####-####" with "1134" gives "(11) 34", and no digits give "". Digits beyond the
            // mask's '#' count are dropped.
            if (next == digits.length) break
            if (c == DIGIT) result.append(digits[next++]) else result.append(c)
        }
        return result.toString()
    }
}
