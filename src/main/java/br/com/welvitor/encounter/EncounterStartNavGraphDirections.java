/*
 * Builds the navigation actions that open the related-information, related-encounter-list and
 * image screens, each as a NavDirections object that pairs a fixed action id with a Bundle of
 * arguments. A static factory creates each direction. Its private constructor checks the required
 * arguments and stores them in a raw HashMap keyed by argument name, setters can replace them
 * later, and getArguments copies whatever the map holds into a new Bundle when the navigator asks
 * for it. equals and hashCode compare the stored arguments together with the action id.
 */
package br.com.welvitor.encounter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import br.com.welvitor.encounter.model.encounter.Encounter;
import br.com.welvitor.encounter.model.encounter.attach.Attach;
import br.com.welvitor.encounter.model.encounter.relatedinfo.RelatedInformation;
import br.com.welvitor.encounter.network.api.RelatedEncounterDto;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class EncounterStartNavGraphDirections {
  /**
   * The private constructor leaves the static factories below as the only entry points.
   */
  private EncounterStartNavGraphDirections() {
  }

  /**
   * relatedInfo must not be null; the nested constructor throws IllegalArgumentException
   * otherwise.
   */
  @NonNull
  public static ToRelatedInfoFragment toRelatedInfoFragment(@NonNull RelatedInformation[] relatedInfo) {
    return new ToRelatedInfoFragment(relatedInfo);
  }

  @NonNull
  public static ToEncounterListFragment toEncounterListFragment(
      @NonNull RelatedEncounterDto[] encounters) {
    return new ToEncounterListFragment(encounters);
  }

  /**
   * Only attach is checked for null. encounter may be null and message may be any int, and all
   * three are stored at once.
   */
  @NonNull
  public static ToImageFragment toImageFragment(@NonNull Attach attach, @Nullable Encounter encounter,
      int message) {
    return new ToImageFragment(attach, encounter, message);
  }

  public static class ToRelatedInfoFragment implements NavDirections {
    /**
     * Raw map from argument name to value. A key exists only once a value has been put, and
     * getArguments and equals test for it with containsKey.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToRelatedInfoFragment(@NonNull RelatedInformation[] relatedInfo) {
      if (relatedInfo == null) {
        throw new IllegalArgumentException("Argument \"relatedInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("relatedInfo", relatedInfo);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToRelatedInfoFragment setRelatedInfo(@NonNull RelatedInformation[] relatedInfo) {
      if (relatedInfo == null) {
        throw new IllegalArgumentException("Argument \"relatedInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("relatedInfo", relatedInfo);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always stores relatedInfo, so this branch runs for every instance, and the
      // array goes into the Bundle as a Parcelable array.
      if (arguments.containsKey("relatedInfo")) {
        RelatedInformation[] relatedInfo = (RelatedInformation[]) arguments.get("relatedInfo");
        __result.putParcelableArray("relatedInfo", relatedInfo);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RelatedInformation[] getRelatedInfo() {
      return (RelatedInformation[]) arguments.get("relatedInfo");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToRelatedInfoFragment that = (ToRelatedInfoFragment) object;
      if (arguments.containsKey("relatedInfo") != that.arguments.containsKey("relatedInfo")) {
        return false;
      }
      // The arrays are compared with Object.equals, so this check passes only when both instances
      // hold the same array object.
      if (getRelatedInfo() != null ? !getRelatedInfo().equals(that.getRelatedInfo()) : that.getRelatedInfo() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Arrays.hashCode combines the element hashes. For an empty array it gives 1, so result
      // becomes 31*1+1 = 32, and the next line gives 31*32 + actionId = 992 + actionId.
      result = 31 * result + (Arrays.hashCode(getRelatedInfo()));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToRelatedInfoFragment(actionId=" + getActionId() + "){"
          + "relatedInfo=" + getRelatedInfo()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      // The id comes from R and is the same for every instance, so it adds a constant term to
      // equals and hashCode.
      return R.id.toRelatedInfoFragment;
    }
  }

  /**
   * Follows the same pattern as ToRelatedInfoFragment but carries a non-null array of related
   * encounter DTOs under the key encounters.
   */
  public static class ToEncounterListFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToEncounterListFragment(@NonNull RelatedEncounterDto[] encounters) {
      if (encounters == null) {
        throw new IllegalArgumentException("Argument \"encounters\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("encounters", encounters);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToEncounterListFragment setEncounters(@NonNull RelatedEncounterDto[] encounters) {
      if (encounters == null) {
        throw new IllegalArgumentException("Argument \"encounters\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("encounters", encounters);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("encounters")) {
        RelatedEncounterDto[] encounters = (RelatedEncounterDto[]) arguments.get("encounters");
        __result.putParcelableArray("encounters", encounters);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RelatedEncounterDto[] getEncounters() {
      return (RelatedEncounterDto[]) arguments.get("encounters");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToEncounterListFragment that = (ToEncounterListFragment) object;
      if (arguments.containsKey("encounters") != that.arguments.containsKey("encounters")) {
        return false;
      }
      if (getEncounters() != null ? !getEncounters().equals(that.getEncounters()) : that.getEncounters() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Arrays.hashCode returns 0 for a null array. The constructor and setter reject null,
      // though, so this value always comes from the elements.
      result = 31 * result + (Arrays.hashCode(getEncounters()));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToEncounterListFragment(actionId=" + getActionId() + "){"
          + "encounters=" + getEncounters()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.toEncounterListFragment;
    }
  }

  /**
   * Carries three arguments: a required attachment, an optional encounter and an int message.
   */
  public static class ToImageFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToImageFragment(@NonNull Attach attach, @Nullable Encounter encounter, int message) {
      if (attach == null) {
        throw new IllegalArgumentException("Argument \"attach\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("attach", attach);
      this.arguments.put("encounter", encounter);
      // message is autoboxed to Integer in the raw map. getMessage unboxes it again, so every
      // construction must store it.
      this.arguments.put("message", message);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToImageFragment setAttach(@NonNull Attach attach) {
      if (attach == null) {
        throw new IllegalArgumentException("Argument \"attach\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("attach", attach);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToImageFragment setEncounter(@Nullable Encounter encounter) {
      // Accepts null, which getArguments later writes as a null Parcelable.
      this.arguments.put("encounter", encounter);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToImageFragment setMessage(int message) {
      this.arguments.put("message", message);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The branch is chosen by testing the declared class Attach at run time, not the value. A
      // null value takes the Parcelable branch, and a class that implements neither interface
      // makes this method throw UnsupportedOperationException.
      if (arguments.containsKey("attach")) {
        Attach attach = (Attach) arguments.get("attach");
        if (Parcelable.class.isAssignableFrom(Attach.class)|| attach == null) {
          __result.putParcelable("attach", Parcelable.class.cast(attach));
        } else if (Serializable.class.isAssignableFrom(Attach.class)) {
          __result.putSerializable("attach", Serializable.class.cast(attach));
        } else {
          throw new UnsupportedOperationException(Attach.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("encounter")) {
        Encounter encounter = (Encounter) arguments.get("encounter");
        // A null encounter goes to putParcelable through the null test, so the Bundle still holds
        // the key encounter with a null value instead of leaving it out.
        if (Parcelable.class.isAssignableFrom(Encounter.class)|| encounter == null) {
          __result.putParcelable("encounter", Parcelable.class.cast(encounter));
        } else if (Serializable.class.isAssignableFrom(Encounter.class)) {
          __result.putSerializable("encounter", Serializable.class.cast(encounter));
        } else {
          throw new UnsupportedOperationException(Encounter.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("message")) {
        // The cast unboxes the stored Integer. The constructor always puts message, so the value
        // is present here.
        int message = (int) arguments.get("message");
        __result.putInt("message", message);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Attach getAttach() {
      return (Attach) arguments.get("attach");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Encounter getEncounter() {
      return (Encounter) arguments.get("encounter");
    }

    @SuppressWarnings("unchecked")
    public int getMessage() {
      return (int) arguments.get("message");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToImageFragment that = (ToImageFragment) object;
      if (arguments.containsKey("attach") != that.arguments.containsKey("attach")) {
        return false;
      }
      if (getAttach() != null ? !getAttach().equals(that.getAttach()) : that.getAttach() != null) {
        return false;
      }
      if (arguments.containsKey("encounter") != that.arguments.containsKey("encounter")) {
        return false;
      }
      if (getEncounter() != null ? !getEncounter().equals(that.getEncounter()) : that.getEncounter() != null) {
        return false;
      }
      if (arguments.containsKey("message") != that.arguments.containsKey("message")) {
        return false;
      }
      if (getMessage() != that.getMessage()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // A null attach or encounter adds 0. For example, attach hash 5, a null encounter and
      // message 2 give 31*1+5 = 36, then 31*36+0 = 1116, then 31*1116+2 = 34598, before the action
      // id term.
      result = 31 * result + (getAttach() != null ? getAttach().hashCode() : 0);
      result = 31 * result + (getEncounter() != null ? getEncounter().hashCode() : 0);
      result = 31 * result + getMessage();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToImageFragment(actionId=" + getActionId() + "){"
          + "attach=" + getAttach()
          + ", encounter=" + getEncounter()
          + ", message=" + getMessage()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.toImageFragment;
    }
  }
}
