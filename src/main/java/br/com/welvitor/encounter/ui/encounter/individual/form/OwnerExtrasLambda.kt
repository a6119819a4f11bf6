/*
 * Resolves creation extras in three steps: the given producer first, then the owner's own defaults
 * if it offers them, and CreationExtras.Empty as the last resort.
 */
package br.com.welvitor.encounter.ui.encounter.individual.form

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerExtrasLambda(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // Reading ownerDelegate.value resolves the lazy owner on the first call if no producer was
        // supplied.
        return extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
