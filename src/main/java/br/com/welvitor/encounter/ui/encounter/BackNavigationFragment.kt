package br.com.welvitor.encounter.ui.encounter

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * A screen reached from the encounter screen: the toolbar shows the up arrow, and both it and the
 * back key go through onBackPressed, which leaves the screen unless a subclass decides otherwise.
 */
abstract class BackNavigationFragment(layout: Int) : Fragment(layout) {

    /**
     * Enabled from the start. It is added with viewLifecycleOwner, so it is removed when the view
     * is destroyed.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = onBackPressed()
    }

    private val upMenuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            // Only the up arrow is handled here. Returning false lets other providers handle other
            // items.
            if (menuItem.itemId != android.R.id.home) return false
            onBackPressed()
            return true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After the base call, the action bar shows the up arrow. The host must be an
        // AppCompatActivity, and without an action bar nothing is shown.
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        requireActivity().addMenuProvider(upMenuProvider, viewLifecycleOwner)
    }

    /**
     * An override that does not call exit keeps the user on this screen for both back and up.
     */
    open fun onBackPressed() {
        exit()
    }

    fun exit() {
        findNavController().popBackStack()
    }
}
