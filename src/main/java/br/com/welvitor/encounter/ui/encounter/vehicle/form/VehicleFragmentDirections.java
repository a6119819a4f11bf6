/*
 * Lists the navigation actions available from the vehicle form. The action to the passage screen
 * is defined here as ToPassageFragment, which carries a required Passage array and packs it into a
 * Bundle when NavController asks for its arguments. The related-info, encounter-list and image
 * actions forward to EncounterStartNavGraphDirections.
 */
package br.com.welvitor.encounter.ui.encounter.vehicle.form;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import br.com.welvitor.encounter.EncounterStartNavGraphDirections;
import br.com.welvitor.encounter.R;
import br.com.welvitor.encounter.model.encounter.Encounter;
import br.com.welvitor.encounter.model.encounter.attach.Attach;
import br.com.welvitor.encounter.model.encounter.passage.Passage;
import br.com.welvitor.encounter.model.encounter.relatedinfo.RelatedInformation;
import br.com.welvitor.encounter.network.api.RelatedEncounterDto;

import java.util.Arrays;
import java.util.HashMap;

public class VehicleFragmentDirections {
  private VehicleFragmentDirections() {
  }

  @NonNull
  public static ToPassageFragment toPassageFragment(@NonNull Passage[] passages) {
    // Passing null throws IllegalArgumentException from the ToPassageFragment constructor.
    return new ToPassageFragment(passages);
  }

  @NonNull
  public static EncounterStartNavGraphDirections.ToRelatedInfoFragment toRelatedInfoFragment(
      @Nullable RelatedInformation[] relatedInfo) {
    // Unlike passages, a null relatedInfo is accepted and handed on.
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

  /**
   * Pairs an action id with its argument map; NavController reads getActionId and getArguments
   * when navigating with it.
   */
  public static class ToPassageFragment implements NavDirections {
    @NonNull
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from toPassageFragment, and a null array is rejected before
     * anything is stored.
     */
    private ToPassageFragment(@NonNull Passage[] passages) {
      if (passages == null) {
        throw new IllegalArgumentException("Argument \"passages\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("passages", passages);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToPassageFragment setPassages(@NonNull Passage[] passages) {
      if (passages == null) {
        throw new IllegalArgumentException("Argument \"passages\" is marked as non-null but was passed a null value.");
      }
      // Replaces the stored array and returns this same action, so the call can be chained before
      // navigating.
      this.arguments.put("passages", passages);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("passages")) {
        Passage[] passages = (Passage[]) arguments.get("passages");
        // Passage[] goes in via putParcelableArray, which takes Parcelable[], so Passage must be
        // Parcelable for this to compile.
        __result.putParcelableArray("passages", passages);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Identifies this action in the app's navigation graph through its resource id.
      return R.id.toPassageFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Passage[] getPassages() {
      return (Passage[]) arguments.get("passages");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToPassageFragment that = (ToPassageFragment) object;
      if (arguments.containsKey("passages") != that.arguments.containsKey("passages")) {
        return false;
      }
      if (getPassages() != null ? !getPassages().equals(that.getPassages()) : that.getPassages() != null) {
        return false;
      }
      // Both the argument and the action id must match, and the id check comes last.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + Arrays.hashCode(getPassages());
      // With array content hash a and action id k, the result is 31 × (31 + a) + k, that is 961 +
      // 31a + k.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToPassageFragment(actionId=" + getActionId() + "){"
          + "passages=" + getPassages()
          + "}";
    }
  }
}
