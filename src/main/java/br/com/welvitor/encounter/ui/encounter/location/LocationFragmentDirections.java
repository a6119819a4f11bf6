/*
 * Gives the location screen three navigation actions, to related information, to the encounter
 * list and to an image. Each one calls the matching static method on
 * EncounterStartNavGraphDirections with the same arguments and returns its result. The class keeps
 * no state and cannot be instantiated.
 */
package br.com.welvitor.encounter.ui.encounter.location;

import androidx.annotation.NonNull;

import br.com.welvitor.encounter.EncounterStartNavGraphDirections;
import br.com.welvitor.encounter.model.encounter.Encounter;
import br.com.welvitor.encounter.model.encounter.attach.Attach;
import br.com.welvitor.encounter.model.encounter.relatedinfo.RelatedInformation;
import br.com.welvitor.encounter.network.api.RelatedEncounterDto;

public class LocationFragmentDirections {
  /**
   * The private constructor stops instantiation, so only the static methods are used.
   */
  private LocationFragmentDirections() {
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
    // imageIndex is passed through without any bounds check in this method.
    return EncounterStartNavGraphDirections.toImageFragment(attach, encounter, imageIndex);
  }
}
