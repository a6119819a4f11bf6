/*
 * Supplies the related-info screen's navigation actions, each one a direct call into
 * EncounterStartNavGraphDirections. Opening related info again, an encounter list or an image
 * therefore uses the same action objects as the shared graph.
 */
package br.com.welvitor.encounter.ui.encounter.relatedinfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.welvitor.encounter.EncounterStartNavGraphDirections;
import br.com.welvitor.encounter.model.encounter.Encounter;
import br.com.welvitor.encounter.model.encounter.attach.Attach;
import br.com.welvitor.encounter.model.encounter.relatedinfo.RelatedInformation;
import br.com.welvitor.encounter.network.api.RelatedEncounterDto;

public class RelatedInfoFragmentDirections {
  /**
   * Never instantiated; callers use the static methods.
   */
  private RelatedInfoFragmentDirections() {
  }

  @NonNull
  public static EncounterStartNavGraphDirections.ToRelatedInfoFragment toRelatedInfoFragment(
      @Nullable RelatedInformation[] relatedInfo) {
    // The array may be null here, since the parameter is @Nullable and nothing checks it before
    // forwarding.
    return EncounterStartNavGraphDirections.toRelatedInfoFragment(relatedInfo);
  }

  @NonNull
  public static EncounterStartNavGraphDirections.ToEncounterListFragment toEncounterListFragment(
      @Nullable RelatedEncounterDto[] relatedEncounters) {
    return EncounterStartNavGraphDirections.toEncounterListFragment(relatedEncounters);
  }

  @NonNull
  public static EncounterStartNavGraphDirections.ToImageFragment toImageFragment(
      @NonNull Attach attach, @NonNull Encounter encounter, int position) {
    return EncounterStartNavGraphDirections.toImageFragment(attach, encounter, position);
  }
}
