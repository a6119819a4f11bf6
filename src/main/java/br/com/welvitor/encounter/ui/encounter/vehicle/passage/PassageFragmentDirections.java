/*
 * Holds the passage screen's outgoing navigation actions, each one a plain pass-through to the
 * matching EncounterStartNavGraphDirections method, so all three destinations use actions defined
 * at that graph level. Each returned object carries the given arguments to the target screen.
 */
package br.com.welvitor.encounter.ui.encounter.vehicle.passage;

import androidx.annotation.NonNull;

import br.com.welvitor.encounter.EncounterStartNavGraphDirections;
import br.com.welvitor.encounter.model.encounter.Encounter;
import br.com.welvitor.encounter.model.encounter.attach.Attach;
import br.com.welvitor.encounter.model.encounter.relatedinfo.RelatedInformation;
import br.com.welvitor.encounter.network.api.RelatedEncounterDto;

public class PassageFragmentDirections {
  private PassageFragmentDirections() {
  }

  @NonNull
  public static EncounterStartNavGraphDirections.ToRelatedInfoFragment toRelatedInfoFragment(
      @NonNull RelatedInformation[] relatedInfo) {
    return EncounterStartNavGraphDirections.toRelatedInfoFragment(relatedInfo);
  }

  @NonNull
  public static EncounterStartNavGraphDirections.ToEncounterListFragment toEncounterListFragment(
      @NonNull RelatedEncounterDto[] relatedEncounters) {
    return EncounterStartNavGraphDirections.toEncounterListFragment(relatedEncounters);
  }

  @NonNull
  public static EncounterStartNavGraphDirections.ToImageFragment toImageFragment(
      @NonNull Attach image, @NonNull Encounter encounter, int selectedImagePosition) {
    // selectedImagePosition is passed on as given; nothing here checks it against any image list.
    return EncounterStartNavGraphDirections.toImageFragment(image, encounter, selectedImagePosition);
  }
}
