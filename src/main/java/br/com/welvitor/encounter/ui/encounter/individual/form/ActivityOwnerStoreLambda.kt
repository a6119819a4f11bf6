/*
 * Function object that returns the view model store of the fragment's host activity, throwing when
 * the fragment is detached.
 */
package br.com.welvitor.encounter.ui.encounter.individual.form

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityOwnerStoreLambda(private val fragment: Fragment) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
