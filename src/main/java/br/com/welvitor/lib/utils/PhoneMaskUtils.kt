package br.com.welvitor.lib.utils

import android.text.TextWatcher
import android.widget.EditText
import br.com.welvitor.lib.util.mask.EditTextMaskUtils

object PhoneMaskUtils {

    private const val LANDLINE_MASK = "(##) ####-####"
    private const val MOBILE_MASK = "(##) #####-####"

    /**
     * Masks the field as a Brazilian phone: the landline form up to ten digits, the mobile form
     * with eleven.
     */
    fun insert(editText: EditText): TextWatcher {
        // Each watcher keeps its own updating flag. The one that rewrites the text returns on its
        // own re-entry, because the digit count still picks it.
        val landline = EditTextMaskUtils.create(LANDLINE_MASK, editText)
        val mobile = EditTextMaskUtils.create(MOBILE_MASK, editText)
        // The other callbacks are delegated to landline, and both are empty there.
        return object : TextWatcher by landline {
            override fun afterTextChanged(s: android.text.Editable?) {
                val digits = s?.count { it.isDigit() } ?: 0
                // Eleven digits give "(11) 98765-4321", and ten give "(11) 3456-7890". A twelfth
                // digit is dropped by the mobile mask.
                if (digits > 10) mobile.afterTextChanged(s) else landline.afterTextChanged(s)
            }
        }
    }
}
