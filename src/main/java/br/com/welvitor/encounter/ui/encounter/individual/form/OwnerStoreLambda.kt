/*
 * Function object returning the view model store of the lazily resolved owner; the first call
 * triggers the owner's creation.
 */
package br.com.welvitor.encounter.ui.encounter.individual.form

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreLambda(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
