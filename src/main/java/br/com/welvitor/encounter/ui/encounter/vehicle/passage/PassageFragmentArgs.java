/*
 * Carries the one required "passages" argument, an array of Passage, to and from the screen that
 * reads it. Values live in a private raw HashMap keyed by argument name. fromBundle and
 * fromSavedStateHandle fill the map from incoming state, the Builder fills it in code, and
 * toBundle and toSavedStateHandle write it back out. Every reader and Builder path rejects a
 * missing or null array, so any instance they produce holds a non-null array.
 */
package br.com.welvitor.encounter.ui.encounter.vehicle.passage;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import br.com.welvitor.encounter.model.encounter.passage.Passage;

import java.util.Arrays;
import java.util.HashMap;

public class PassageFragmentArgs implements NavArgs {
  @SuppressWarnings("StaticInitializerReferencesSubClass")
  private final HashMap arguments = new HashMap();

  /**
   * Used only by the static readers, which put the entry themselves before returning.
   */
  private PassageFragmentArgs() {
  }

  @SuppressWarnings("StaticInitializerReferencesSubClass")
  private PassageFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so the new args and the Builder do not share a map; the Passage array
    // itself is shared, not cloned.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("StaticInitializerReferencesSubClass")
  public static PassageFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PassageFragmentArgs __result = new PassageFragmentArgs();
    // Lets the bundle resolve the Passage class when it reads the parcelable array below.
    bundle.setClassLoader(PassageFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("passages")) {
      Passage[] passages;
      // The array comes back typed as Parcelable[], so its elements are copied one by one into a
      // new Passage[] of the same length instead of casting the whole array; a non-Passage element
      // makes arraycopy throw ArrayStoreException.
      Parcelable[] __array = bundle.getParcelableArray("passages");
      if (__array != null) {
        passages = new Passage[__array.length];
        System.arraycopy(__array, 0, passages, 0, __array.length);
      } else {
        passages = null;
      }
      // A key that is present but mapped to null is rejected like a missing key, so getPassages
      // never returns null for an instance built here.
      if (passages == null) {
        throw new IllegalArgumentException("Argument \"passages\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("passages", passages);
    } else {
      throw new IllegalArgumentException("Required argument \"passages\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("StaticInitializerReferencesSubClass")
  public static PassageFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PassageFragmentArgs __result = new PassageFragmentArgs();
    if (savedStateHandle.contains("passages")) {
      Passage[] passages;
      // Taken as stored, with no element copy, so the handle must already hold a Passage[]; any
      // other array type fails the cast on this assignment.
      passages = savedStateHandle.get("passages");
      if (passages == null) {
        throw new IllegalArgumentException("Argument \"passages\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("passages", passages);
    } else {
      throw new IllegalArgumentException("Required argument \"passages\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Passage[] getPassages() {
    // Returns the stored array itself, so changes to its elements show through every holder of
    // these args.
    return (Passage[]) arguments.get("passages");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // An instance from the readers or the Builder always has the key, so the bundle always gets
    // the array.
    if (arguments.containsKey("passages")) {
      Passage[] passages = (Passage[]) arguments.get("passages");
      __result.putParcelableArray("passages", passages);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("passages")) {
      Passage[] passages = (Passage[]) arguments.get("passages");
      __result.set("passages", passages);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(@Nullable Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PassageFragmentArgs that = (PassageFragmentArgs) object;
    // A side with no entry never equals a side that has one.
    if (arguments.containsKey("passages") != that.arguments.containsKey("passages")) {
      return false;
    }
    // Array equals compares references, so two args are equal only when they hold the very same
    // array object.
    if (getPassages() != null ? !getPassages().equals(that.getPassages()) : that.getPassages() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Arrays.hashCode hashes element by element; equal args share one array and so always get the
    // same hash.
    result = 31 * result + java.util.Arrays.hashCode(getPassages());
    return result;
  }

  @Override
  public String toString() {
    // Concatenating an array prints its type and identity hash, not the Passage elements.
    return "PassageFragmentArgs{"
        + "passages=" + getPassages()
        + "}";
  }

  /**
   * Both constructors start the map with a passages entry, so build never returns args without
   * one.
   */
  public static final class Builder {
    @SuppressWarnings("StaticInitializerReferencesSubClass")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("StaticInitializerReferencesSubClass")
    public Builder(@SuppressWarnings("CheckNullness") @NonNull PassageFragmentArgs original) {
      // Starts from an existing args object's entries, for making a changed copy with setPassages.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("StaticInitializerReferencesSubClass")
    public Builder(@SuppressWarnings("CheckNullness") @NonNull Passage[] passages) {
      // Checked at run time because the NonNull annotation alone does not stop a null from being
      // passed.
      if (passages == null) {
        throw new IllegalArgumentException("Argument \"passages\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("passages", passages);
    }

    @NonNull
    @SuppressWarnings("StaticInitializerReferencesSubClass")
    public PassageFragmentArgs build() {
      // The constructor copies the map, so calling setPassages on this Builder afterwards does not
      // change the returned args.
      PassageFragmentArgs result = new PassageFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings({"unchecked", "StaticInitializerReferencesSubClass"})
    @NonNull
    public Builder setPassages(@NonNull Passage[] passages) {
      if (passages == null) {
        throw new IllegalArgumentException("Argument \"passages\" is marked as non-null but was passed a null value.");
      }
      // Replaces any earlier array and returns this Builder for chaining.
      this.arguments.put("passages", passages);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Passage[] getPassages() {
      return (Passage[]) arguments.get("passages");
    }
  }
}
