/*
 * Picks the owner's own default view model factory when the owner provides one, and otherwise
 * falls back to the fragment's default factory.
 */
package br.com.welvitor.encounter.ui.encounter.individual.form

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class OwnerFactoryLambda(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // For an owner that does not implement HasDefaultViewModelProviderFactory, the as? cast
        // yields null and the lookup moves on to the fragment.
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
