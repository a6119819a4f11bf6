/*
 * Offers the three navigation actions reachable from the attachment list screen. Each static
 * method forwards its arguments unchanged to EncounterStartNavGraphDirections and returns the
 * action object built there.
 */
package br.com.welvitor.encounter.ui.encounter.attach.list;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.welvitor.encounter.EncounterStartNavGraphDirections;
import br.com.welvitor.encounter.EncounterStartNavGraphDirections.ToEncounterListFragment;
import br.com.welvitor.encounter.EncounterStartNavGraphDirections.ToImageFragment;
import br.com.welvitor.encounter.EncounterStartNavGraphDirections.ToRelatedInfoFragment;
import br.com.welvitor.encounter.model.encounter.Encounter;
import br.com.welvitor.encounter.model.encounter.attach.Attach;
import br.com.welvitor.encounter.model.encounter.relatedinfo.RelatedInformation;
import br.com.welvitor.encounter.network.api.RelatedEncounterDto;

public class AttachListFragmentDirections {
  /**
   * The private constructor keeps this holder of static methods from being instantiated.
   */
  private AttachListFragmentDirections() {
  }

  @NonNull
  public static ToRelatedInfoFragment toRelatedInfoFragment(
      @Nullable RelatedInformation[] relatedInformations) {
    return EncounterStartNavGraphDirections.toRelatedInfoFragment(relatedInformations);
  }

  @NonNull
  public static ToEncounterListFragment toEncounterListFragment(
      @Nullable RelatedEncounterDto[] relatedEncounterList) {
    return EncounterStartNavGraphDirections.toEncounterListFragment(relatedEncounterList);
  }

  @NonNull
  public static ToImageFragment toImageFragment(@Nullable Attach attach, @Nullable Encounter encounter,
      int position) {
    // The attachment, its encounter and the position int are passed through as given; nulls are
    // not checked at this level.
    return EncounterStartNavGraphDirections.toImageFragment(attach, encounter, position);
  }
}
