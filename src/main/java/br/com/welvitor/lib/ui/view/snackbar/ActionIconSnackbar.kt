package br.com.welvitor.lib.ui.view.snackbar

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import br.com.welvitor.lib.databinding.LayoutActionIconSnackbarBinding
import com.google.android.material.snackbar.BaseTransientBottomBar

/**
 * A snackbar whose action is an icon instead of a text button.
 */
class ActionIconSnackbar private constructor(
    parent: ViewGroup,
    private val content: ActionIconSnackbarView
) : BaseTransientBottomBar<ActionIconSnackbar>(parent, content, content) {

    /**
     * The snackbar stays shown after the icon is pressed.
     */
    fun setAction(@DrawableRes icon: Int, listener: (View) -> Unit): ActionIconSnackbar = apply {
        content.setAction(icon, listener)
    }

    fun setText(text: CharSequence): ActionIconSnackbar = apply {
        content.setMessage(text)
    }

    /**
     * This tints the bar's own view, which wraps the content, so the colour covers the whole bar.
     */
    fun setBackgroundColor(@ColorInt color: Int): ActionIconSnackbar = apply {
        view.backgroundTintList = ColorStateList.valueOf(color)
    }

    companion object {

        /**
         * Null when no parent to show it in is found above the given view.
         */
        fun make(view: View, text: CharSequence, duration: Int): ActionIconSnackbar? {
            // Null here means no parent was found. The layout is inflated against that parent but
            // not attached, because the bar's own layout takes it as its child.
            val parent = findSuitableParent(view) ?: return null
            val content = LayoutActionIconSnackbarBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
                .root
            content.setMessage(text)
            // setDuration returns the bar's own type, so the result needs no cast.
            return ActionIconSnackbar(parent, content).setDuration(duration)
        }

        /**
         * As Snackbar does: the first CoordinatorLayout up the tree, else the window's content.
         */
        private fun findSuitableParent(view: View): ViewGroup? {
            // Walks up the tree. The first CoordinatorLayout wins, and so does the window's
            // content frame. Any other FrameLayout passed on the way becomes the fallback, and a
            // higher one replaces a lower one. So the result is null only when the tree above
            // holds neither kind.
            var current: View? = view
            var fallback: ViewGroup? = null
            while (current != null) {
                if (current is CoordinatorLayout) return current
                if (current is FrameLayout) {
                    if (current.id == android.R.id.content) return current
                    fallback = current
                }
                current = current.parent as? View
            }
            return fallback
        }
    }
}
