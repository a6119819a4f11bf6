/*
 * Sealed set of CPF outcomes; only the invalid and save cases carry the CPF string.
 */
package br.com.welvitor.encounter.ui.encounter.individual.add

sealed class AddIndividualEvent {
    object IncompleteCpf : AddIndividualEvent()
    class InvalidCpf(val cpf: String) : AddIndividualEvent()
    class SaveCpf(val cpf: String) : AddIndividualEvent()
}
