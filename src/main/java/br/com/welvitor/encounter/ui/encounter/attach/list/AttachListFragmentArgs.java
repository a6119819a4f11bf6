/*
 * Carries the one required navigation argument of the attachment list screen: an AttachList stored
 * under the key "attachList" in a private map. Instances come from fromBundle or
 * fromSavedStateHandle when arguments are read, or from Builder when a caller sets them. toBundle
 * and toSavedStateHandle write the value back out under the same key. Both readers and both
 * single-value Builder paths reject a missing or null value, so the getter returns the stored
 * object without further checks. equals, hashCode and toString all work from that same map entry.
 */
package br.com.welvitor.encounter.ui.encounter.attach.list;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class AttachListFragmentArgs implements NavArgs {
  /**
   * Raw map from argument key to value. Every method reads and writes the single key "attachList",
   * so a renamed key must change in all of them together.
   */
  private final HashMap arguments = new HashMap();

  private AttachListFragmentArgs() {
  }

  /**
   * Used only by Builder.build. putAll copies the entries, so setter calls made on the builder
   * afterwards do not reach an instance already built, though the AttachList object itself is
   * shared.
   */
  private AttachListFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static AttachListFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AttachListFragmentArgs __result = new AttachListFragmentArgs();
    // Lets the bundle unpack the app's own classes when it reads the stored AttachList.
    bundle.setClassLoader(AttachListFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("attachList")) {
      // The type check runs only when the key is present; a type that is neither Parcelable nor
      // Serializable fails here before any read.
      if (!Parcelable.class.isAssignableFrom(AttachList.class) && !Serializable.class.isAssignableFrom(AttachList.class)) {
        throw new UnsupportedOperationException(AttachList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      AttachList attachList = (AttachList) bundle.get("attachList");
      if (attachList == null) {
        throw new IllegalArgumentException("Argument \"attachList\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("attachList", attachList);
    } else {
      throw new IllegalArgumentException("Required argument \"attachList\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static AttachListFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AttachListFragmentArgs __result = new AttachListFragmentArgs();
    // Unlike fromBundle, this applies no class loader and no type check, but a missing key or a
    // null value throws IllegalArgumentException the same way.
    if (savedStateHandle.contains("attachList")) {
      AttachList attachList = (AttachList) savedStateHandle.get("attachList");
      if (attachList == null) {
        throw new IllegalArgumentException("Argument \"attachList\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("attachList", attachList);
    } else {
      throw new IllegalArgumentException("Required argument \"attachList\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public AttachList getAttachList() {
    return (AttachList) arguments.get("attachList");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("attachList")) {
      AttachList attachList = (AttachList) arguments.get("attachList");
      // Parcelable types go through putParcelable, and a null value also takes this branch because
      // casting null succeeds for any class. Otherwise a Serializable type is written with
      // putSerializable.
      if (Parcelable.class.isAssignableFrom(AttachList.class) || attachList == null) {
        __result.putParcelable("attachList", (Parcelable) Parcelable.class.cast(attachList));
      } else if (Serializable.class.isAssignableFrom(AttachList.class)) {
        __result.putSerializable("attachList", (Serializable) Serializable.class.cast(attachList));
      } else {
        throw new UnsupportedOperationException(AttachList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("attachList")) {
      AttachList attachList = (AttachList) arguments.get("attachList");
      if (Parcelable.class.isAssignableFrom(AttachList.class) || attachList == null) {
        __result.set("attachList", (Parcelable) Parcelable.class.cast(attachList));
      } else if (Serializable.class.isAssignableFrom(AttachList.class)) {
        __result.set("attachList", (Serializable) Serializable.class.cast(attachList));
      } else {
        throw new UnsupportedOperationException(AttachList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    AttachListFragmentArgs that = (AttachListFragmentArgs) object;
    // Compares presence of the key first, then the values with equals, treating two nulls as
    // equal.
    if (arguments.containsKey("attachList") != that.arguments.containsKey("attachList")) {
      return false;
    }
    if (getAttachList() != null ? !getAttachList().equals(that.getAttachList()) : that.getAttachList() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With hash h for the AttachList the result is 31 + h, or 31 when the value is null, which
    // stays consistent with equals.
    result = 31 * result + (getAttachList() != null ? getAttachList().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AttachListFragmentArgs{"
        + "attachList=" + getAttachList()
        + "}";
  }

  /**
   * Mutable builder holding its own map; build hands a copy of it to the new args object.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull AttachListFragmentArgs original) {
      // Starts from an existing args object's entries so the value can be replaced with
      // setAttachList.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull AttachList attachList) {
      if (attachList == null) {
        throw new IllegalArgumentException("Argument \"attachList\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("attachList", attachList);
    }

    @NonNull
    public AttachListFragmentArgs build() {
      AttachListFragmentArgs result = new AttachListFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setAttachList(@NonNull AttachList attachList) {
      if (attachList == null) {
        throw new IllegalArgumentException("Argument \"attachList\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("attachList", attachList);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AttachList getAttachList() {
      return (AttachList) arguments.get("attachList");
    }
  }
}
