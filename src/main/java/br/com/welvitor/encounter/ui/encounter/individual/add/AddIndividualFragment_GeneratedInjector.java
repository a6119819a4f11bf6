/*
 * Declares the hook through which injection fills an AddIndividualFragment's fields.
 */
package br.com.welvitor.encounter.ui.encounter.individual.add;

public interface AddIndividualFragment_GeneratedInjector {
  void injectAddIndividualFragment(AddIndividualFragment addIndividualFragment);
}
