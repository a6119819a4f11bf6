/*
 * Closed set of the three ways to add an individual; each case is a stateless singleton.
 */
package br.com.welvitor.encounter.ui.encounter.individual.add.option

sealed class AddIndividualOption {
    object WithCpf: AddIndividualOption()
    object WithoutCpf: AddIndividualOption()
    object ScanDocument: AddIndividualOption()
}
