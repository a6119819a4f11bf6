/*
 * Declares the hook through which injection fills an IndividualFragment's fields.
 */
package br.com.welvitor.encounter.ui.encounter.individual.form;

public interface IndividualFragment_GeneratedInjector {
  void injectIndividualFragment(IndividualFragment individualFragment);
}
