/*
 * Holds the restriction screen's navigation argument: one non-null Restriction array under the key
 * "restrictions". An instance is read from a Bundle or SavedStateHandle, written back to either,
 * or assembled with the Builder, and every path keeps the array in the arguments map. The two
 * readers and the Builder's array setters throw IllegalArgumentException on a missing key or a
 * null array.
 */
package br.com.welvitor.encounter.ui.encounter.restriction;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import br.com.welvitor.encounter.model.encounter.restriction.Restriction;

import java.util.Arrays;
import java.util.HashMap;

public class RestrictionFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name, and every put stores a Restriction[] under "restrictions".
   */
  public final HashMap arguments = new HashMap();

  public RestrictionFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private RestrictionFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RestrictionFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RestrictionFragmentArgs __result = new RestrictionFragmentArgs();
    // Lets the bundle find the Restriction class when it unparcels the array.
    bundle.setClassLoader(RestrictionFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("restrictions")) {
      Parcelable[] __array = bundle.getParcelableArray("restrictions");
      Restriction[] restrictions;
      if (__array != null) {
        // A Parcelable[] can't be cast to Restriction[], so the elements go into a new typed
        // array. A bundle with two restrictions yields a new Restriction[2] holding the same two
        // objects. An element that is not a Restriction makes arraycopy throw ArrayStoreException.
        restrictions = new Restriction[__array.length];
        System.arraycopy(__array, 0, restrictions, 0, __array.length);
      } else {
        restrictions = null;
      }
      // Reached when the key is present but maps to null.
      if (restrictions == null) {
        throw new IllegalArgumentException("Argument \"restrictions\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("restrictions", restrictions);
    } else {
      throw new IllegalArgumentException("Required argument \"restrictions\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static RestrictionFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    RestrictionFragmentArgs __result = new RestrictionFragmentArgs();
    if (savedStateHandle.contains("restrictions")) {
      Restriction[] restrictions;
      // The stored value is returned as is, without copying into a new typed array.
      restrictions = savedStateHandle.get("restrictions");
      if (restrictions == null) {
        throw new IllegalArgumentException("Argument \"restrictions\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("restrictions", restrictions);
    } else {
      throw new IllegalArgumentException("Required argument \"restrictions\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Restriction[] getRestrictions() {
    return (Restriction[]) arguments.get("restrictions");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // An instance from the no-argument constructor has no entry, and that gives an empty bundle
    // rather than a null value.
    if (arguments.containsKey("restrictions")) {
      Restriction[] restrictions = (Restriction[]) arguments.get("restrictions");
      __result.putParcelableArray("restrictions", restrictions);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("restrictions")) {
      Restriction[] restrictions = (Restriction[]) arguments.get("restrictions");
      __result.set("restrictions", restrictions);
    }
    return __result;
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
    RestrictionFragmentArgs that = (RestrictionFragmentArgs) object;
    // Key presence is compared first, so an instance without an entry never equals one that has
    // it.
    if (arguments.containsKey("restrictions") != that.arguments.containsKey("restrictions")) {
      return false;
    }
    if (getRestrictions() != null ? !getRestrictions().equals(that.getRestrictions()) : that.getRestrictions() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // Starts at 1 and adds 31 times that plus the array's content hash. An absent array hashes to
    // 0, which gives 31.
    result = 31 * result + java.util.Arrays.hashCode(getRestrictions());
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "RestrictionFragmentArgs{"
        + "restrictions=" + getRestrictions()
        + "}";
  }

  public static final class Builder {
    public final HashMap arguments = new HashMap();

    /**
     * Works on a copy of the original's map, so setRestrictions replaces the array without
     * changing the original.
     */
    public Builder(@NonNull RestrictionFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull Restriction[] restrictions) {
      if (restrictions == null) {
        throw new IllegalArgumentException("Argument \"restrictions\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("restrictions", restrictions);
    }

    @NonNull
    public RestrictionFragmentArgs build() {
      RestrictionFragmentArgs result = new RestrictionFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setRestrictions(@NonNull Restriction[] restrictions) {
      if (restrictions == null) {
        throw new IllegalArgumentException("Argument \"restrictions\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("restrictions", restrictions);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Restriction[] getRestrictions() {
      return (Restriction[]) arguments.get("restrictions");
    }
  }
}
