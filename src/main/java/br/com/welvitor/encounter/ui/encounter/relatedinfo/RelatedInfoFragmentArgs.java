/*
 * Carries the one required argument of the related-info screen, an array of RelatedInformation, in
 * a map under the key "relatedInfo". fromBundle and fromSavedStateHandle read it back and throw
 * IllegalArgumentException when the key is missing or its value is null. toBundle and
 * toSavedStateHandle write it out again under the same key. Builder makes instances either from a
 * fresh array or from a copy of an existing args object, so the key string must stay identical in
 * every reader and writer.
 */
package br.com.welvitor.encounter.ui.encounter.relatedinfo;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import br.com.welvitor.encounter.model.encounter.relatedinfo.RelatedInformation;

import java.util.Arrays;
import java.util.HashMap;

public class RelatedInfoFragmentArgs implements NavArgs {
  /**
   * Maps each argument name to its value. Getters cast on the way out, so the value stored under a
   * key must be of the type its getter expects.
   */
  @NonNull
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unused")
  private RelatedInfoFragmentArgs() {
  }

  @SuppressWarnings("unused")
  private RelatedInfoFragmentArgs(@NonNull HashMap argumentsMap) {
    // putAll copies the entries into this object's own map, so later setter calls on the Builder
    // that built it leave it unchanged, although the array itself is shared.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RelatedInfoFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RelatedInfoFragmentArgs __result = new RelatedInfoFragmentArgs();
    // Set before reading so the Parcelable elements unmarshal with this app's class loader and
    // resolve to RelatedInformation.
    bundle.setClassLoader(RelatedInfoFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("relatedInfo")) {
      RelatedInformation[] relatedInfo;
      Parcelable[] __array = bundle.getParcelableArray("relatedInfo");
      if (__array != null) {
        relatedInfo = new RelatedInformation[__array.length];
        // getParcelableArray returns Parcelable[], which can't be cast to RelatedInformation[].
        // arraycopy moves the elements into a typed array and throws ArrayStoreException if one of
        // them is some other class.
        System.arraycopy(__array, 0, relatedInfo, 0, __array.length);
      } else {
        relatedInfo = null;
      }
      if (relatedInfo == null) {
        throw new IllegalArgumentException("Argument \"relatedInfo\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("relatedInfo", relatedInfo);
    } else {
      throw new IllegalArgumentException("Required argument \"relatedInfo\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RelatedInfoFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    RelatedInfoFragmentArgs __result = new RelatedInfoFragmentArgs();
    if (savedStateHandle.contains("relatedInfo")) {
      RelatedInformation[] relatedInfo;
      // SavedStateHandle returns the stored object, so no array conversion is needed here, unlike
      // fromBundle.
      relatedInfo = savedStateHandle.get("relatedInfo");
      if (relatedInfo == null) {
        throw new IllegalArgumentException("Argument \"relatedInfo\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("relatedInfo", relatedInfo);
    } else {
      throw new IllegalArgumentException("Required argument \"relatedInfo\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public RelatedInformation[] getRelatedInfo() {
    return (RelatedInformation[]) arguments.get("relatedInfo");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("relatedInfo")) {
      RelatedInformation[] relatedInfo = (RelatedInformation[]) arguments.get("relatedInfo");
      // Written under the same key fromBundle reads, so toBundle followed by fromBundle gives back
      // the same elements.
      __result.putParcelableArray("relatedInfo", relatedInfo);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("relatedInfo")) {
      RelatedInformation[] relatedInfo = (RelatedInformation[]) arguments.get("relatedInfo");
      __result.set("relatedInfo", relatedInfo);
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
    RelatedInfoFragmentArgs that = (RelatedInfoFragmentArgs) object;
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
    // Hashes the array's contents. For a one-element array whose element hashes to h,
    // Arrays.hashCode gives 31 + h and the result is 62 + h; a null array gives 31.
    result = 31 * result + Arrays.hashCode(getRelatedInfo());
    return result;
  }

  @Override
  public String toString() {
    return "RelatedInfoFragmentArgs{"
        + "relatedInfo=" + getRelatedInfo()
        + "}";
  }

  public static final class Builder {
    @NonNull
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull RelatedInfoFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull RelatedInformation[] relatedInfo) {
      // The @NonNull annotation isn't enforced at run time, so a null array from a caller is
      // rejected here.
      if (relatedInfo == null) {
        throw new IllegalArgumentException("Argument \"relatedInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("relatedInfo", relatedInfo);
    }

    @NonNull
    public RelatedInfoFragmentArgs build() {
      RelatedInfoFragmentArgs result = new RelatedInfoFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setRelatedInfo(@NonNull RelatedInformation[] relatedInfo) {
      if (relatedInfo == null) {
        throw new IllegalArgumentException("Argument \"relatedInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("relatedInfo", relatedInfo);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RelatedInformation[] getRelatedInfo() {
      return (RelatedInformation[]) arguments.get("relatedInfo");
    }
  }
}
