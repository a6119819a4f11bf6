/*
 * Function object returning the default view model factory of the fragment's host activity, looked
 * up again on every call.
 */
package br.com.welvitor.encounter.ui.encounter.individual.form

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryLambda(private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
