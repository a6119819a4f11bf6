/*
 * Holds the one required argument of the encounter-list screen, an array of RelatedEncounterDto,
 * and moves it between a Bundle and a SavedStateHandle under the key "encounters". Both static
 * readers throw IllegalArgumentException when the key is absent or its value is null, so every
 * instance they return holds a non-null array. The Builder keeps its own map, filled from an
 * existing instance or from a new array, and build() copies that map into a fresh instance. Later
 * Builder setters therefore leave built instances unchanged, although the array object itself is
 * shared between them and is not copied.
 */
package br.com.welvitor.encounter.ui.encounter.list;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import br.com.welvitor.encounter.network.api.RelatedEncounterDto;

import java.util.Arrays;
import java.util.HashMap;

public class EncounterListFragmentArgs implements NavArgs {
  /**
   * A raw map, so every read casts the value back to RelatedEncounterDto[].
   */
  private final HashMap arguments = new HashMap();

  private EncounterListFragmentArgs() {
  }

  private EncounterListFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static EncounterListFragmentArgs fromBundle(@NonNull Bundle bundle) {
    EncounterListFragmentArgs __result = new EncounterListFragmentArgs();
    // The class loader is set before any value is read so that the Parcelable elements can be
    // rebuilt as this app's RelatedEncounterDto type.
    bundle.setClassLoader(EncounterListFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("encounters")) {
      RelatedEncounterDto[] encounters;
      // getParcelableArray returns a Parcelable[], which cannot be cast to RelatedEncounterDto[].
      // Copying each element into a typed array of the same length gives the array the right
      // runtime type, and System.arraycopy throws ArrayStoreException if any element is of another
      // type.
      Parcelable[] __array = bundle.getParcelableArray("encounters");
      if (__array != null) {
        encounters = new RelatedEncounterDto[__array.length];
        System.arraycopy(__array, 0, encounters, 0, __array.length);
      } else {
        encounters = null;
      }
      // A key that is present but holds null is rejected in the same way as a missing key.
      if (encounters == null) {
        throw new IllegalArgumentException("Argument \"encounters\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("encounters", encounters);
    } else {
      throw new IllegalArgumentException("Required argument \"encounters\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static EncounterListFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    EncounterListFragmentArgs __result = new EncounterListFragmentArgs();
    if (savedStateHandle.contains("encounters")) {
      RelatedEncounterDto[] encounters;
      // This path makes no element copy, unlike fromBundle. The stored value is taken as a
      // RelatedEncounterDto[] through the generic get.
      encounters = savedStateHandle.get("encounters");
      if (encounters == null) {
        throw new IllegalArgumentException("Argument \"encounters\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("encounters", encounters);
    } else {
      throw new IllegalArgumentException("Required argument \"encounters\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public RelatedEncounterDto[] getEncounters() {
    // Returns the stored array itself, so changing its elements changes what this instance holds.
    return (RelatedEncounterDto[]) arguments.get("encounters");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Instances made by the factories shown always contain this key, so the check only guards the
    // map lookup.
    if (arguments.containsKey("encounters")) {
      RelatedEncounterDto[] encounters = (RelatedEncounterDto[]) arguments.get("encounters");
      __result.putParcelableArray("encounters", encounters);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("encounters")) {
      RelatedEncounterDto[] encounters = (RelatedEncounterDto[]) arguments.get("encounters");
      __result.set("encounters", encounters);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    // Compares exact classes, so an instance of a subclass never equals an instance of this class.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    EncounterListFragmentArgs that = (EncounterListFragmentArgs) object;
    if (arguments.containsKey("encounters") != that.arguments.containsKey("encounters")) {
      return false;
    }
    // Arrays.equals is not used here, so the arrays are compared by reference. Two instances that
    // hold different arrays with the same contents are therefore not equal.
    if (getEncounters() != null ? !getEncounters().equals(that.getEncounters()) : that.getEncounters() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The hash is based on array contents and agrees with equals for identical arrays. Example: a
    // one-element array whose element hashes to h gives 31*1 + (31 + h) = 62 + h, and a null array
    // gives 31.
    result = 31 * result + java.util.Arrays.hashCode(getEncounters());
    return result;
  }

  @Override
  public String toString() {
    // An array's default string shows its type and identity hash, not its elements.
    return "EncounterListFragmentArgs{"
        + "encounters=" + getEncounters()
        + "}";
  }

  /**
   * A mutable staging area for a new instance. Both constructors set the "encounters" key, so
   * build() always yields a complete argument set.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull EncounterListFragmentArgs original) {
      // Only the map entries are copied, so the new Builder refers to the same array object as the
      // original.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull RelatedEncounterDto[] encounters) {
      if (encounters == null) {
        throw new IllegalArgumentException("Argument \"encounters\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("encounters", encounters);
    }

    @NonNull
    public EncounterListFragmentArgs build() {
      // The private constructor copies this map with putAll, so the instance is not affected by
      // later setEncounters calls on this Builder.
      EncounterListFragmentArgs result = new EncounterListFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setEncounters(@NonNull RelatedEncounterDto[] encounters) {
      if (encounters == null) {
        throw new IllegalArgumentException("Argument \"encounters\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("encounters", encounters);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RelatedEncounterDto[] getEncounters() {
      return (RelatedEncounterDto[]) arguments.get("encounters");
    }
  }
}
