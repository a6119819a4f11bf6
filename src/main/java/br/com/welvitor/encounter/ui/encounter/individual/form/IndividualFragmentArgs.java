/*
 * Carries the two required navigation arguments of the individual form screen: an Individual under
 * the key "individual" and an IndividualRelatedInfo under "relatedInfo", both kept in one private
 * map. fromBundle and fromSavedStateHandle read them when the screen opens, and Builder lets a
 * caller assemble them. toBundle and toSavedStateHandle write them back under the same keys. Both
 * readers and the two-value Builder constructor and setters reject a missing or null value, so the
 * getters return the stored objects as they are. The two arguments are always handled in the same
 * order, individual first and relatedInfo second, which decides which error is thrown when both
 * are bad.
 */
package br.com.welvitor.encounter.ui.encounter.individual.form;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import br.com.welvitor.encounter.model.encounter.individual.Individual;
import br.com.welvitor.encounter.model.encounter.individual.IndividualRelatedInfo;

import java.io.Serializable;
import java.util.HashMap;

public class IndividualFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by the strings "individual" and "relatedInfo". Each method spells these keys
   * out, so a renamed key has to change everywhere in the class.
   */
  private final HashMap arguments = new HashMap();

  private IndividualFragmentArgs() {
  }

  /**
   * Reached only from Builder.build. putAll copies the map's entries, so setters called on the
   * builder afterwards do not alter this instance, while the Individual and IndividualRelatedInfo
   * objects themselves stay shared.
   */
  private IndividualFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static IndividualFragmentArgs fromBundle(@NonNull Bundle bundle) {
    IndividualFragmentArgs __result = new IndividualFragmentArgs();
    // Lets the bundle unpack the app's own model classes when their values are read below.
    bundle.setClassLoader(IndividualFragmentArgs.class.getClassLoader());
    // individual is checked before relatedInfo, so a bundle lacking both throws for "individual".
    // Any exception means __result is never returned, so no partly filled instance escapes.
    if (bundle.containsKey("individual")) {
      // The type check happens only when the key exists; a class that is neither Parcelable nor
      // Serializable fails before any read.
      if (!Parcelable.class.isAssignableFrom(Individual.class) && !Serializable.class.isAssignableFrom(Individual.class)) {
        throw new UnsupportedOperationException(Individual.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      Individual individual = (Individual) bundle.get("individual");
      if (individual == null) {
        throw new IllegalArgumentException("Argument \"individual\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("individual", individual);
    } else {
      throw new IllegalArgumentException("Required argument \"individual\" is missing and does not have an android:defaultValue");
    }
    // Follows the same sequence as for individual: type check, read, null check, then store, with
    // IllegalArgumentException when the key is absent.
    if (bundle.containsKey("relatedInfo")) {
      if (!Parcelable.class.isAssignableFrom(IndividualRelatedInfo.class) && !Serializable.class.isAssignableFrom(IndividualRelatedInfo.class)) {
        throw new UnsupportedOperationException(IndividualRelatedInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      IndividualRelatedInfo relatedInfo = (IndividualRelatedInfo) bundle.get("relatedInfo");
      if (relatedInfo == null) {
        throw new IllegalArgumentException("Argument \"relatedInfo\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("relatedInfo", relatedInfo);
    } else {
      throw new IllegalArgumentException("Required argument \"relatedInfo\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static IndividualFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    IndividualFragmentArgs __result = new IndividualFragmentArgs();
    // Reads straight from the handle without a class loader or type check. Missing keys and null
    // values still throw IllegalArgumentException, in the same order as fromBundle.
    if (savedStateHandle.contains("individual")) {
      Individual individual = (Individual) savedStateHandle.get("individual");
      if (individual == null) {
        throw new IllegalArgumentException("Argument \"individual\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("individual", individual);
    } else {
      throw new IllegalArgumentException("Required argument \"individual\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("relatedInfo")) {
      IndividualRelatedInfo relatedInfo = (IndividualRelatedInfo) savedStateHandle.get("relatedInfo");
      if (relatedInfo == null) {
        throw new IllegalArgumentException("Argument \"relatedInfo\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("relatedInfo", relatedInfo);
    } else {
      throw new IllegalArgumentException("Required argument \"relatedInfo\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Individual getIndividual() {
    return (Individual) arguments.get("individual");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public IndividualRelatedInfo getRelatedInfo() {
    return (IndividualRelatedInfo) arguments.get("relatedInfo");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Each argument is written independently; a key not present in the map is simply left out of
    // the bundle.
    Bundle __result = new Bundle();
    if (arguments.containsKey("individual")) {
      Individual individual = (Individual) arguments.get("individual");
      // Parcelable types use putParcelable, and so does a null value because casting null succeeds
      // for any class. A Serializable type uses putSerializable, and anything else throws
      // UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(Individual.class) || individual == null) {
        __result.putParcelable("individual", (Parcelable) Parcelable.class.cast(individual));
      } else if (Serializable.class.isAssignableFrom(Individual.class)) {
        __result.putSerializable("individual", (Serializable) Serializable.class.cast(individual));
      } else {
        throw new UnsupportedOperationException(Individual.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("relatedInfo")) {
      IndividualRelatedInfo relatedInfo = (IndividualRelatedInfo) arguments.get("relatedInfo");
      if (Parcelable.class.isAssignableFrom(IndividualRelatedInfo.class) || relatedInfo == null) {
        __result.putParcelable("relatedInfo", (Parcelable) Parcelable.class.cast(relatedInfo));
      } else if (Serializable.class.isAssignableFrom(IndividualRelatedInfo.class)) {
        __result.putSerializable("relatedInfo", (Serializable) Serializable.class.cast(relatedInfo));
      } else {
        throw new UnsupportedOperationException(IndividualRelatedInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle with SavedStateHandle.set in place of the typed put methods, applying the
    // same Parcelable-then-Serializable choice to each key.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("individual")) {
      Individual individual = (Individual) arguments.get("individual");
      if (Parcelable.class.isAssignableFrom(Individual.class) || individual == null) {
        __result.set("individual", (Parcelable) Parcelable.class.cast(individual));
      } else if (Serializable.class.isAssignableFrom(Individual.class)) {
        __result.set("individual", (Serializable) Serializable.class.cast(individual));
      } else {
        throw new UnsupportedOperationException(Individual.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("relatedInfo")) {
      IndividualRelatedInfo relatedInfo = (IndividualRelatedInfo) arguments.get("relatedInfo");
      if (Parcelable.class.isAssignableFrom(IndividualRelatedInfo.class) || relatedInfo == null) {
        __result.set("relatedInfo", (Parcelable) Parcelable.class.cast(relatedInfo));
      } else if (Serializable.class.isAssignableFrom(IndividualRelatedInfo.class)) {
        __result.set("relatedInfo", (Serializable) Serializable.class.cast(relatedInfo));
      } else {
        throw new UnsupportedOperationException(IndividualRelatedInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    IndividualFragmentArgs that = (IndividualFragmentArgs) object;
    // For each key, presence is compared first and then the values with equals, with two nulls
    // counting as equal; the first difference returns false.
    if (arguments.containsKey("individual") != that.arguments.containsKey("individual")) {
      return false;
    }
    if (getIndividual() != null ? !getIndividual().equals(that.getIndividual()) : that.getIndividual() != null) {
      return false;
    }
    if (arguments.containsKey("relatedInfo") != that.arguments.containsKey("relatedInfo")) {
      return false;
    }
    if (getRelatedInfo() != null ? !getRelatedInfo().equals(that.getRelatedInfo()) : that.getRelatedInfo() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With hashes 2 for individual and 5 for relatedInfo, result goes 1, then 31 + 2 = 33, then 33
    // * 31 + 5 = 1028. A null value contributes 0.
    result = 31 * result + (getIndividual() != null ? getIndividual().hashCode() : 0);
    result = 31 * result + (getRelatedInfo() != null ? getRelatedInfo().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "IndividualFragmentArgs{"
        + "individual=" + getIndividual()
        + ", relatedInfo=" + getRelatedInfo()
        + "}";
  }

  /**
   * Mutable builder with its own map. build passes the map to the private constructor, which
   * copies it, so one builder can produce several independent args objects.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull IndividualFragmentArgs original) {
      // Copies an existing args object's entries so single values can be replaced with the
      // setters.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull Individual individual, @NonNull IndividualRelatedInfo relatedInfo) {
      // individual is stored before relatedInfo is checked, but a null relatedInfo still aborts
      // construction, so no half-filled builder escapes.
      if (individual == null) {
        throw new IllegalArgumentException("Argument \"individual\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("individual", individual);
      if (relatedInfo == null) {
        throw new IllegalArgumentException("Argument \"relatedInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("relatedInfo", relatedInfo);
    }

    @NonNull
    public IndividualFragmentArgs build() {
      IndividualFragmentArgs result = new IndividualFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setIndividual(@NonNull Individual individual) {
      if (individual == null) {
        throw new IllegalArgumentException("Argument \"individual\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("individual", individual);
      return this;
    }

    @NonNull
    public Builder setRelatedInfo(@NonNull IndividualRelatedInfo relatedInfo) {
      if (relatedInfo == null) {
        throw new IllegalArgumentException("Argument \"relatedInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("relatedInfo", relatedInfo);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Individual getIndividual() {
      return (Individual) arguments.get("individual");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public IndividualRelatedInfo getRelatedInfo() {
      return (IndividualRelatedInfo) arguments.get("relatedInfo");
    }
  }
}
