/*
 * Builds the navigation actions that start from the encounter-list screen. Two actions are defined
 * here: one to a location screen carrying the encounters array, and one to an attachment list
 * carrying an AttachList. Three more are passed through to EncounterStartNavGraphDirections. Each
 * local action stores its argument in a private map, rejects null in its constructor and setter,
 * and writes the argument into a new Bundle on every getArguments call. Its action id is a fixed
 * R.id constant, and equals and hashCode use that id together with the argument.
 */
package br.com.welvitor.encounter.ui.encounter.list;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import br.com.welvitor.encounter.EncounterStartNavGraphDirections;
import br.com.welvitor.encounter.R;
import br.com.welvitor.encounter.model.encounter.Encounter;
import br.com.welvitor.encounter.model.encounter.attach.Attach;
import br.com.welvitor.encounter.model.encounter.relatedinfo.RelatedInformation;
import br.com.welvitor.encounter.network.api.RelatedEncounterDto;
import br.com.welvitor.encounter.ui.encounter.attach.list.AttachList;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class EncounterListFragmentDirections {
  private EncounterListFragmentDirections() {
  }

  @NonNull
  public static ToLocationFragment toLocationFragment(@NonNull RelatedEncounterDto[] encounters) {
    return new ToLocationFragment(encounters);
  }

  @NonNull
  public static ToAttachListFragment toAttachListFragment(@NonNull AttachList attachList) {
    return new ToAttachListFragment(attachList);
  }

  /**
   * The next three methods pass through to the shared graph-level factory, so they return its
   * action types, not types declared in this file.
   */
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
    return EncounterStartNavGraphDirections.toImageFragment(attach, encounter, imageIndex);
  }

  /**
   * Writes its array under "encounters", the same key LocationFragmentArgs.fromBundle reads on the
   * receiving side.
   */
  public static class ToLocationFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToLocationFragment(@NonNull RelatedEncounterDto[] encounters) {
      if (encounters == null) {
        throw new IllegalArgumentException("Argument \"encounters\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("encounters", encounters);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToLocationFragment setEncounters(@NonNull RelatedEncounterDto[] encounters) {
      if (encounters == null) {
        throw new IllegalArgumentException("Argument \"encounters\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("encounters", encounters);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call, with the array stored as a Parcelable array that the
      // receiving args class copies back into a typed array.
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
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToLocationFragment that = (ToLocationFragment) object;
      if (arguments.containsKey("encounters") != that.arguments.containsKey("encounters")) {
        return false;
      }
      // The arrays are compared by reference, so two actions built from separate arrays with equal
      // contents are not equal.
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
      // Example: for a one-element array whose element hashes to h, the running result is 62 + h
      // after this line and 31*(62 + h) + actionId after the next.
      result = 31 * result + java.util.Arrays.hashCode(getEncounters());
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToLocationFragment(actionId=" + getActionId() + "){"
          + "encounters=" + getEncounters()
          + "}";
    }

    @Override
    public int getActionId() {
      // A fixed resource id, so every ToLocationFragment reports the same action.
      return R.id.toLocationFragment;
    }
  }

  /**
   * The action toward the attachment-list screen. It carries one AttachList under the key
   * "attachList".
   */
  public static class ToAttachListFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToAttachListFragment(@NonNull AttachList attachList) {
      if (attachList == null) {
        throw new IllegalArgumentException("Argument \"attachList\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("attachList", attachList);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToAttachListFragment setAttachList(@NonNull AttachList attachList) {
      if (attachList == null) {
        throw new IllegalArgumentException("Argument \"attachList\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("attachList", attachList);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("attachList")) {
        AttachList attachList = (AttachList) arguments.get("attachList");
        // Picks the Bundle method from AttachList's declared type at run time, trying Parcelable
        // first and then Serializable. If AttachList is neither, every call to this method throws
        // UnsupportedOperationException. The null branch cannot be reached, because the
        // constructor and setter both reject null.
        if (Parcelable.class.isAssignableFrom(AttachList.class) || attachList == null) {
          __result.putParcelable("attachList", Parcelable.class.cast(attachList));
        } else if (Serializable.class.isAssignableFrom(AttachList.class)) {
          __result.putSerializable("attachList", Serializable.class.cast(attachList));
        } else {
          throw new UnsupportedOperationException(AttachList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AttachList getAttachList() {
      return (AttachList) arguments.get("attachList");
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
      ToAttachListFragment that = (ToAttachListFragment) object;
      if (arguments.containsKey("attachList") != that.arguments.containsKey("attachList")) {
        return false;
      }
      // The result depends on how AttachList defines equals.
      if (getAttachList() != null ? !getAttachList().equals(that.getAttachList()) : that.getAttachList() != null) {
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
      // 0 would stand for a null AttachList, but the constructor and setter keep the value
      // non-null.
      result = 31 * result + (getAttachList() != null ? getAttachList().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToAttachListFragment(actionId=" + getActionId() + "){"
          + "attachList=" + getAttachList()
          + "}";
    }

    @Override
    public int getActionId() {
      // A fixed resource id that is shared by every instance of this action.
      return R.id.toAttachListFragment;
    }
  }
}
