/*
 * Navigation actions available from the image screen. Each static method forwards its arguments
 * unchanged to the matching action in EncounterStartNavGraphDirections, so the action objects and
 * their argument rules live there.
 */
package br.com.welvitor.encounter.ui.encounter.attach.image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.welvitor.encounter.EncounterStartNavGraphDirections;
import br.com.welvitor.encounter.model.encounter.Encounter;
import br.com.welvitor.encounter.model.encounter.attach.Attach;
import br.com.welvitor.encounter.model.encounter.relatedinfo.RelatedInformation;
import br.com.welvitor.encounter.network.api.RelatedEncounterDto;

public class ImageFragmentDirections {
  private ImageFragmentDirections() {
  }

  /**
   * Forwards the array without copying or checking it here.
   */
  @NonNull
  public static EncounterStartNavGraphDirections.ToRelatedInfoFragment toRelatedInfoFragment(
      @NonNull RelatedInformation[] relatedInfos) {
    return EncounterStartNavGraphDirections.toRelatedInfoFragment(relatedInfos);
  }

  @NonNull
  public static EncounterStartNavGraphDirections.ToEncounterListFragment toEncounterListFragment(
      @NonNull RelatedEncounterDto[] relatedEncounters) {
    return EncounterStartNavGraphDirections.toEncounterListFragment(relatedEncounters);
  }

  /**
   * Takes the same three values as ImageFragmentArgs, so the image screen can open another image
   * with a different attach, encounter or message.
   */
  @NonNull
  public static EncounterStartNavGraphDirections.ToImageFragment toImageFragment(
      @NonNull Attach attach, @Nullable Encounter encounter, int message) {
    return EncounterStartNavGraphDirections.toImageFragment(attach, encounter, message);
  }
}
