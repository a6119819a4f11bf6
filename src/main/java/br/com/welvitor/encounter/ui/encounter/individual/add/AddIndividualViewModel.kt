/*
 * Checks a typed CPF and posts one event per call: IncompleteCpf below 11 characters, SaveCpf when
 * ValidationUtils accepts it, otherwise InvalidCpf.
 */
package br.com.welvitor.encounter.ui.encounter.individual.add

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import br.com.welvitor.docscanner.utils.ValidationUtils
import br.com.welvitor.lib.util.SingleLiveEvent

class AddIndividualViewModel : ViewModel() {
    private val _event = SingleLiveEvent<AddIndividualEvent>()
    val event: LiveData<AddIndividualEvent>
        get() = _event

    fun addIndividual(cpf: String) {
        if (cpf.length < 11) _event.postValue(AddIndividualEvent.IncompleteCpf)
        else if (ValidationUtils.validateCpf(cpf))
            _event.postValue(AddIndividualEvent.SaveCpf(cpf))
        else _event.postValue(AddIndividualEvent.InvalidCpf(cpf))
    }

    /**
     * Posts SaveCpf with no length or validity check, so a CPF that addIndividual rejected can
     * still be saved.
     */
    fun addIndividualAnyway(cpf: String) {
        _event.postValue(AddIndividualEvent.SaveCpf(cpf))
    }
}
