package br.com.welvitor.lib.util.input

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat

fun EditText.getTextOrEmpty(): String = text?.toString().orEmpty()

/**
 * An empty field gives null.
 */
fun EditText.getTextOrNull(): String? = getTextOrEmpty().ifEmpty { null }

/**
 * Runs the action when the keyboard's action key or the enter key is pressed on this field.
 */
fun EditText.setOnEnterKeyListener(action: () -> Unit) {
    // IME_NULL comes with the enter key, and any other action id means an IME action key such as
    // done or search.
    setOnEditorActionListener { _, actionId, event ->
        val enterPressed = event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
        // For enter, only the key-down counts, so one press runs the action once. Returning false
        // leaves the event to the field.
        if (actionId != EditorInfo.IME_NULL || enterPressed) {
            action()
            true
        } else {
            false
        }
    }
}

fun EditText.focusAndShowInput() {
    requestFocus()
    // The request is implicit, so the system may decline it. Without the service, only the focus
    // is taken.
    ContextCompat.getSystemService(context, InputMethodManager::class.java)
        ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
