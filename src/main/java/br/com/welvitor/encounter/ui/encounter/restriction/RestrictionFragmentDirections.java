/*
 * Lists the navigation actions the restriction screen can take. Each one forwards its argument to
 * the matching graph-wide action in EncounterStartNavGraphDirections, reaching the encounter list,
 * the image view or the restriction screen.
 */
package br.com.welvitor.encounter.ui.encounter.restriction;

import androidx.annotation.NonNull;

import br.com.welvitor.encounter.EncounterStartNavGraphDirections;
import br.com.welvitor.encounter.model.encounter.attach.Attach;
import br.com.welvitor.encounter.model.encounter.restriction.Restriction;
import br.com.welvitor.encounter.network.api.RelatedEncounterDto;

public class RestrictionFragmentDirections {
  @NonNull
  public static EncounterStartNavGraphDirections.ToEncounterListFragment toEncounterListFragment(
      @NonNull RelatedEncounterDto[] relatedEncounters) {
    return EncounterStartNavGraphDirections.toEncounterListFragment(relatedEncounters);
  }

  @NonNull
  public static EncounterStartNavGraphDirections.ToImageFragment toImageFragment(@NonNull Attach attachment) {
    return EncounterStartNavGraphDirections.toImageFragment(attachment);
  }

  /**
   * Lets the restriction screen open itself again with a different restriction array.
   */
  @NonNull
  public static EncounterStartNavGraphDirections.ToRestrictionFragment toRestrictionFragment(@NonNull Restriction[] restrictions) {
    return EncounterStartNavGraphDirections.toRestrictionFragment(restrictions);
  }
}
