/*
 * Function object that forwards each call to the wrapped owner producer, running it anew every
 * time.
 */
package br.com.welvitor.encounter.ui.encounter.individual.form

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducerLambda(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
