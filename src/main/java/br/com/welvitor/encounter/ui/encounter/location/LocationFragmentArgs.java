/*
 * Reads and writes the location screen's single required argument, a RelatedEncounterDto array
 * kept under "encounters", the key that ToLocationFragment.getArguments writes. fromBundle and
 * fromSavedStateHandle either return an instance holding a non-null array or throw
 * IllegalArgumentException. toBundle and toSavedStateHandle write that array back under the same
 * key. The Builder edits its own map, and build() copies the map into a new instance, so one
 * Builder can produce several separate instances that still share one array reference.
 */
package br.com.welvitor.encounter.ui.encounter.location;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import br.com.welvitor.encounter.network.api.RelatedEncounterDto;

import java.util.Arrays;
import java.util.HashMap;

public class LocationFragmentArgs implements NavArgs {
  /**
   * Values come back as Object and are cast to RelatedEncounterDto[] on each read.
   */
  private final HashMap arguments = new HashMap();

  private LocationFragmentArgs() {
  }

  private LocationFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static LocationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    LocationFragmentArgs __result = new LocationFragmentArgs();
    // Setting the class loader first lets the bundle rebuild RelatedEncounterDto elements when
    // they are read.
    bundle.setClassLoader(LocationFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("encounters")) {
      RelatedEncounterDto[] encounters;
      // Since a Parcelable[] cannot be cast to the typed array, the elements are copied into a new
      // RelatedEncounterDto[] of equal length. An element of another type makes System.arraycopy
      // throw ArrayStoreException.
      Parcelable[] __array = bundle.getParcelableArray("encounters");
      if (__array != null) {
        encounters = new RelatedEncounterDto[__array.length];
        System.arraycopy(__array, 0, encounters, 0, __array.length);
      } else {
        encounters = null;
      }
      // A null stored under the key fails here, separately from the missing-key case further down.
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
  public static LocationFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    LocationFragmentArgs __result = new LocationFragmentArgs();
    if (savedStateHandle.contains("encounters")) {
      RelatedEncounterDto[] encounters;
      // The generic get casts without copying, so this path keeps whatever array object the handle
      // holds.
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
    // No defensive copy is made, so callers share the array held in the map.
    return (RelatedEncounterDto[]) arguments.get("encounters");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Always true for instances made through the factories or the Builder, each of which sets the
    // key.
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
    // A subclass instance never counts as equal, because the classes must match exactly.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    LocationFragmentArgs that = (LocationFragmentArgs) object;
    if (arguments.containsKey("encounters") != that.arguments.containsKey("encounters")) {
      return false;
    }
    // Uses Object.equals on arrays, which is identity. Equal contents in distinct arrays still
    // make this return false.
    if (getEncounters() != null ? !getEncounters().equals(that.getEncounters()) : that.getEncounters() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Arrays.hashCode hashes the contents: a two-element array with element hashes a and b gives
    // 31*(31 + a) + b before this line adds 31.
    result = 31 * result + java.util.Arrays.hashCode(getEncounters());
    return result;
  }

  @Override
  public String toString() {
    // Prints the array's type and identity hash, not its elements.
    return "LocationFragmentArgs{"
        + "encounters=" + getEncounters()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull LocationFragmentArgs original) {
      // Copies the entries, not the array, so both maps point to one array object.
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
    public LocationFragmentArgs build() {
      // Copying the map here means later setEncounters calls on this Builder do not reach
      // instances already built.
      LocationFragmentArgs result = new LocationFragmentArgs(arguments);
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
