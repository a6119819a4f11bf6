/*
 * Declares the hook through which injection fills an AddIndividualOptionsBottomSheet's fields.
 */
package br.com.welvitor.encounter.ui.encounter.individual.add.option;

public interface AddIndividualOptionsBottomSheet_GeneratedInjector {
  void injectAddIndividualOptionsBottomSheet(
      AddIndividualOptionsBottomSheet addIndividualOptionsBottomSheet);
}
