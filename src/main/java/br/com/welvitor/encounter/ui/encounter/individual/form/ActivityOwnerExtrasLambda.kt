/*
 * Function object that yields creation extras from the supplied producer, or from the host
 * activity's defaults when no producer was given.
 */
package br.com.welvitor.encounter.ui.encounter.individual.form

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityOwnerExtrasLambda(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // The activity is only consulted when extrasProducer is null; requireActivity throws for a
        // detached fragment.
        return extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
