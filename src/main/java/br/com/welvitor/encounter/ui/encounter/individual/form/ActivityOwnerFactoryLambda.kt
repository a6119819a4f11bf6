/*
 * Function object returning the host activity's default view model factory, read at each call
 * through requireActivity.
 */
package br.com.welvitor.encounter.ui.encounter.individual.form

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityOwnerFactoryLambda(private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
