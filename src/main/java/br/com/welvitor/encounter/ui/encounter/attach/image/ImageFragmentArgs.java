/*
 * Holds the image screen's three navigation arguments in a string-keyed map: an Attach, an
 * optional Encounter and an int message. It converts them to and from a Bundle or a
 * SavedStateHandle. fromBundle and fromSavedStateHandle read and check each key, Builder assembles
 * the values in code, and toBundle and toSavedStateHandle write them back under the same keys
 * "attach", "encounter" and "message". The getters, equals, hashCode and toString all read from
 * that map, so a value comes back unchanged through any of these paths.
 */
package br.com.welvitor.encounter.ui.encounter.attach.image;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import br.com.welvitor.encounter.model.encounter.Encounter;
import br.com.welvitor.encounter.model.encounter.attach.Attach;

import java.io.Serializable;
import java.util.HashMap;

public class ImageFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value, with ints stored boxed and unboxed by getMessage. Entries
   * are only added by the factories or copied from a Builder, never removed.
   */
  private final HashMap arguments = new HashMap();

  private ImageFragmentArgs() {
  }

  private ImageFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ImageFragmentArgs fromBundle(@NonNull Bundle bundle) {
    // Each of the three keys is required, and a missing key throws IllegalArgumentException, even
    // for encounter, which may hold null.
    ImageFragmentArgs __result = new ImageFragmentArgs();
    // Lets the bundle unparcel the app's own Parcelable types with this class's loader instead of
    // the framework default.
    bundle.setClassLoader(ImageFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("attach")) {
      // Checked at runtime before reading, so a type that is neither Parcelable nor Serializable
      // fails with UnsupportedOperationException rather than a bad cast.
      if (!Parcelable.class.isAssignableFrom(Attach.class) && !Serializable.class.isAssignableFrom(Attach.class)) {
        throw new UnsupportedOperationException(Attach.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      Attach attach;
      attach = (Attach) bundle.get("attach");
      // attach must be non-null: a key that is present with a null value is rejected like a
      // missing key, though with a different message.
      if (attach == null) {
        throw new IllegalArgumentException("Argument \"attach\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("attach", attach);
    } else {
      throw new IllegalArgumentException("Required argument \"attach\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("encounter")) {
      if (!Parcelable.class.isAssignableFrom(Encounter.class) && !Serializable.class.isAssignableFrom(Encounter.class)) {
        throw new UnsupportedOperationException(Encounter.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      Encounter encounter;
      // There is no null check here, so a stored null encounter is accepted and getEncounter later
      // returns null.
      encounter = (Encounter) bundle.get("encounter");
      __result.arguments.put("encounter", encounter);
    } else {
      throw new IllegalArgumentException("Required argument \"encounter\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("message")) {
      int message;
      // getInt would return 0 for an absent key, which is why the containsKey check comes first.
      message = bundle.getInt("message");
      __result.arguments.put("message", message);
    } else {
      throw new IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ImageFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    // Follows the same rules as fromBundle, but reads values from the handle with no class-loader
    // step and no Parcelable/Serializable type check.
    ImageFragmentArgs __result = new ImageFragmentArgs();
    if (savedStateHandle.contains("attach")) {
      Attach attach;
      attach = savedStateHandle.get("attach");
      if (attach == null) {
        throw new IllegalArgumentException("Argument \"attach\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("attach", attach);
    } else {
      throw new IllegalArgumentException("Required argument \"attach\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("encounter")) {
      Encounter encounter;
      encounter = savedStateHandle.get("encounter");
      __result.arguments.put("encounter", encounter);
    } else {
      throw new IllegalArgumentException("Required argument \"encounter\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("message")) {
      int message;
      message = savedStateHandle.get("message");
      __result.arguments.put("message", message);
    } else {
      throw new IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public Attach getAttach() {
    return (Attach) arguments.get("attach");
  }

  @Nullable
  public Encounter getEncounter() {
    return (Encounter) arguments.get("encounter");
  }

  @SuppressWarnings("unchecked")
  public int getMessage() {
    // Unboxes the stored Integer; every factory and the three-value Builder constructor put
    // message, so the key is present.
    return (int) arguments.get("message");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("attach")) {
      Attach attach = (Attach) arguments.get("attach");
      // A null value takes the Parcelable branch and is written as a null entry. The key therefore
      // stays present, and fromBundle later accepts a null encounter. attach cannot be null here,
      // given the checks when it is stored.
      if (Parcelable.class.isAssignableFrom(Attach.class) || attach == null) {
        __result.putParcelable("attach", (Parcelable) Parcelable.class.cast(attach));
      } else if (Serializable.class.isAssignableFrom(Attach.class)) {
        __result.putSerializable("attach", (Serializable) Serializable.class.cast(attach));
      } else {
        throw new UnsupportedOperationException(Attach.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("encounter")) {
      Encounter encounter = (Encounter) arguments.get("encounter");
      if (Parcelable.class.isAssignableFrom(Encounter.class) || encounter == null) {
        __result.putParcelable("encounter", (Parcelable) Parcelable.class.cast(encounter));
      } else if (Serializable.class.isAssignableFrom(Encounter.class)) {
        __result.putSerializable("encounter", (Serializable) Serializable.class.cast(encounter));
      } else {
        throw new UnsupportedOperationException(Encounter.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    // Keys missing from the map are skipped rather than written, so the bundle carries only what
    // was set.
    if (arguments.containsKey("message")) {
      int message = (int) arguments.get("message");
      __result.putInt("message", message);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle key for key, including writing a null as a Parcelable, so
    // fromSavedStateHandle can read the result back.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("attach")) {
      Attach attach = (Attach) arguments.get("attach");
      if (Parcelable.class.isAssignableFrom(Attach.class) || attach == null) {
        __result.set("attach", (Parcelable) Parcelable.class.cast(attach));
      } else if (Serializable.class.isAssignableFrom(Attach.class)) {
        __result.set("attach", (Serializable) Serializable.class.cast(attach));
      } else {
        throw new UnsupportedOperationException(Attach.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("encounter")) {
      Encounter encounter = (Encounter) arguments.get("encounter");
      if (Parcelable.class.isAssignableFrom(Encounter.class) || encounter == null) {
        __result.set("encounter", (Parcelable) Parcelable.class.cast(encounter));
      } else if (Serializable.class.isAssignableFrom(Encounter.class)) {
        __result.set("encounter", (Serializable) Serializable.class.cast(encounter));
      } else {
        throw new UnsupportedOperationException(Encounter.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("message")) {
      int message = (int) arguments.get("message");
      __result.set("message", message);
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
    ImageFragmentArgs that = (ImageFragmentArgs) object;
    // For each argument, key presence is compared first and then the value, with two nulls
    // counting as equal; message is compared as a primitive int.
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
    return true;
  }

  @Override
  public int hashCode() {
    // Standard 31-multiplier fold over the same three values that equals compares, with null
    // counting as 0. For example, attach hash 5, no encounter and message 2 give 31*1+5=36, then
    // 31*36+0=1116, then 31*1116+2=34598.
    int result = 1;
    result = 31 * result + (getAttach() != null ? getAttach().hashCode() : 0);
    result = 31 * result + (getEncounter() != null ? getEncounter().hashCode() : 0);
    result = 31 * result + getMessage();
    return result;
  }

  @Override
  public String toString() {
    // Produces, for example, ImageFragmentArgs{attach=..., encounter=null, message=3}, with attach
    // and encounter printed by their own toString.
    return "ImageFragmentArgs{"
        + "attach=" + getAttach()
        + ", encounter=" + getEncounter()
        + ", message=" + getMessage()
        + "}";
  }

  /**
   * Mutable counterpart for creating arguments in code; it enforces the same non-null rule on
   * attach as the factories.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * All three keys are set up front, so a built instance always has every key that fromBundle
     * would require.
     */
    public Builder(@NonNull Attach attach, @Nullable Encounter encounter, int message) {
      if (attach == null) {
        throw new IllegalArgumentException("Argument \"attach\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("attach", attach);
      this.arguments.put("encounter", encounter);
      this.arguments.put("message", message);
    }

    public Builder(@NonNull ImageFragmentArgs original) {
      // Copies the entries, so later setters change only this builder and not the original
      // arguments.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public ImageFragmentArgs build() {
      // The constructor copies the map again, so changing the builder after build leaves the built
      // instance untouched.
      ImageFragmentArgs result = new ImageFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setAttach(@NonNull Attach attach) {
      if (attach == null) {
        throw new IllegalArgumentException("Argument \"attach\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("attach", attach);
      return this;
    }

    @NonNull
    public Builder setEncounter(@Nullable Encounter encounter) {
      this.arguments.put("encounter", encounter);
      return this;
    }

    @NonNull
    public Builder setMessage(int message) {
      this.arguments.put("message", message);
      return this;
    }

    @NonNull
    public Attach getAttach() {
      return (Attach) arguments.get("attach");
    }

    @Nullable
    public Encounter getEncounter() {
      return (Encounter) arguments.get("encounter");
    }

    @SuppressWarnings("unchecked")
    public int getMessage() {
      return (int) arguments.get("message");
    }
  }
}
