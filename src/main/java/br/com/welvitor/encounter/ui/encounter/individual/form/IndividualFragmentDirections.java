/*
 * Offers the three navigation actions available from the individual form screen. Each static
 * method forwards its arguments unchanged to EncounterStartNavGraphDirections and returns that
 * action object.
 */
package br.com.welvitor.encounter.ui.encounter.individual.form;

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

public class IndividualFragmentDirections {
  /**
   * The private constructor keeps this holder of static methods from being instantiated.
   */
  private IndividualFragmentDirections() {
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
  public static ToImageFragment toImageFragment(@Nullable Attach attach,
      @Nullable Encounter encounter, int position) {
    // The attachment, encounter and position are forwarded as given, with no null checks at this
    // level.
    return EncounterStartNavGraphDirections.toImageFragment(attach, encounter, position);
  }
}
