/*
 * Offers the scan-document screen three navigation actions, to related information, to the
 * encounter list and to an image. Each one passes its arguments straight to the static
 * EncounterStartNavGraphDirections factory and returns that factory's action object unchanged, so
 * this class adds no checks of its own. It keeps no state.
 */
package br.com.welvitor.encounter.ui.encounter.individual.scan;

import androidx.annotation.NonNull;

import br.com.welvitor.encounter.EncounterStartNavGraphDirections;
import br.com.welvitor.encounter.model.encounter.Encounter;
import br.com.welvitor.encounter.model.encounter.attach.Attach;
import br.com.welvitor.encounter.model.encounter.relatedinfo.RelatedInformation;
import br.com.welvitor.encounter.network.api.RelatedEncounterDto;

public class ScanDocumentFragmentDirections {
  /**
   * The private constructor means no instance can be made, so the class only groups the static
   * factory methods.
   */
  private ScanDocumentFragmentDirections() {
  }

  @NonNull
  public static EncounterStartNavGraphDirections.ToRelatedInfoFragment toRelatedInfoFragment(
      @NonNull RelatedInformation[] relatedInfos) {
    return EncounterStartNavGraphDirections.toRelatedInfoFragment(relatedInfos);
  }

  @NonNull
  public static EncounterStartNavGraphDirections.ToEncounterListFragment toEncounterListFragment(
      @NonNull RelatedEncounterDto[] encounters) {
    return EncounterStartNavGraphDirections.toEncounterListFragment(encounters);
  }

  @NonNull
  public static EncounterStartNavGraphDirections.ToImageFragment toImageFragment(
      @NonNull Attach attach, @NonNull Encounter encounter, int imageIndex) {
    // imageIndex is passed on as it is, with no range check in this method.
    return EncounterStartNavGraphDirections.toImageFragment(attach, encounter, imageIndex);
  }
}
