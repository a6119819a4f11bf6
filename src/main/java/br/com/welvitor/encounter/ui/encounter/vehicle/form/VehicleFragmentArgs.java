/*
 * Holds the two required arguments of the vehicle form, a Vehicle and a VehicleRelatedInfo, in a
 * map keyed by "vehicle" and "relatedInfo". Reading from a Bundle or SavedStateHandle checks
 * vehicle first, then relatedInfo, and throws IllegalArgumentException on a missing key or a null
 * value. An instance built by these factories or by Builder therefore always has both values.
 * toBundle and toSavedStateHandle write each value back as Parcelable or Serializable depending on
 * its type, which is the form the fromBundle reads expect, so the key strings must stay identical
 * across every reader and writer.
 */
package br.com.welvitor.encounter.ui.encounter.vehicle.form;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import br.com.welvitor.encounter.model.encounter.vehicle.Vehicle;
import br.com.welvitor.encounter.model.encounter.vehicle.VehicleRelatedInfo;

import java.io.Serializable;
import java.util.HashMap;

public class VehicleFragmentArgs implements NavArgs {
  /**
   * Maps each argument name to its value. Each getter casts, so a key must only ever hold its
   * getter's type.
   */
  @NonNull
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unused")
  private VehicleFragmentArgs() {
  }

  @SuppressWarnings("unused")
  private VehicleFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static VehicleFragmentArgs fromBundle(@NonNull Bundle bundle) {
    VehicleFragmentArgs __result = new VehicleFragmentArgs();
    // The class loader is set first so a Parcelable Vehicle or VehicleRelatedInfo can be
    // unmarshalled as the app's classes.
    bundle.setClassLoader(VehicleFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("vehicle")) {
      // Tests the declared Vehicle class, not the stored value. When Vehicle is neither Parcelable
      // nor Serializable, the else branch throws UnsupportedOperationException instead of reading.
      boolean vehicleIsParcelable = Parcelable.class.isAssignableFrom(Vehicle.class) || Serializable.class.isAssignableFrom(Vehicle.class);
      if (vehicleIsParcelable || Serializable.class.isAssignableFrom(Vehicle.class)) {
        // Bundle.get returns Object, so a value of some other type under this key fails here with
        // ClassCastException.
        Vehicle vehicle = (Vehicle) bundle.get("vehicle");
        if (vehicle == null) {
          throw new IllegalArgumentException("Argument \"vehicle\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("vehicle", vehicle);
      } else {
        throw new UnsupportedOperationException(Vehicle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Because vehicle is read first, a bundle missing both keys reports vehicle, never
      // relatedInfo.
      throw new IllegalArgumentException("Required argument \"vehicle\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("relatedInfo")) {
      boolean relatedInfoIsParcelable = Parcelable.class.isAssignableFrom(VehicleRelatedInfo.class) || Serializable.class.isAssignableFrom(VehicleRelatedInfo.class);
      if (relatedInfoIsParcelable || Serializable.class.isAssignableFrom(VehicleRelatedInfo.class)) {
        // Same pattern as vehicle: a stored value that isn't a VehicleRelatedInfo fails the cast
        // with ClassCastException.
        VehicleRelatedInfo relatedInfo = (VehicleRelatedInfo) bundle.get("relatedInfo");
        if (relatedInfo == null) {
          throw new IllegalArgumentException("Argument \"relatedInfo\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("relatedInfo", relatedInfo);
      } else {
        throw new UnsupportedOperationException(VehicleRelatedInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"relatedInfo\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static VehicleFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    VehicleFragmentArgs __result = new VehicleFragmentArgs();
    if (savedStateHandle.contains("vehicle")) {
      Vehicle vehicle;
      // No Parcelable or Serializable check is made here. The generic get is cast to Vehicle on
      // assignment, so a wrong stored type throws ClassCastException.
      vehicle = savedStateHandle.get("vehicle");
      if (vehicle == null) {
        throw new IllegalArgumentException("Argument \"vehicle\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("vehicle", vehicle);
    } else {
      throw new IllegalArgumentException("Required argument \"vehicle\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("relatedInfo")) {
      VehicleRelatedInfo relatedInfo;
      // Read only after vehicle succeeds, keeping the same error order as fromBundle.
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
  public Vehicle getVehicle() {
    return (Vehicle) arguments.get("vehicle");
  }

  @NonNull
  public VehicleRelatedInfo getRelatedInfo() {
    // Never null on instances from the factories or Builder, since each path rejects a missing or
    // null relatedInfo.
    return (VehicleRelatedInfo) arguments.get("relatedInfo");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("vehicle")) {
      Vehicle vehicle = (Vehicle) arguments.get("vehicle");
      // Chooses putParcelable when Vehicle is Parcelable, otherwise putSerializable when it's
      // Serializable. Either way, the value goes into the Bundle in a form that Bundle.get in
      // fromBundle returns as the same type.
      if (Parcelable.class.isAssignableFrom(Vehicle.class) || vehicle == null) {
        __result.putParcelable("vehicle", (Parcelable) Parcelable.class.cast(vehicle));
      } else if (Serializable.class.isAssignableFrom(Vehicle.class)) {
        __result.putSerializable("vehicle", (Serializable) Serializable.class.cast(vehicle));
      } else {
        throw new UnsupportedOperationException(Vehicle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("relatedInfo")) {
      VehicleRelatedInfo relatedInfo = (VehicleRelatedInfo) arguments.get("relatedInfo");
      // Makes the same choice for VehicleRelatedInfo, but independently, so the two values may be
      // stored in different forms.
      if (Parcelable.class.isAssignableFrom(VehicleRelatedInfo.class) || relatedInfo == null) {
        __result.putParcelable("relatedInfo", (Parcelable) Parcelable.class.cast(relatedInfo));
      } else if (Serializable.class.isAssignableFrom(VehicleRelatedInfo.class)) {
        __result.putSerializable("relatedInfo", (Serializable) Serializable.class.cast(relatedInfo));
      } else {
        throw new UnsupportedOperationException(VehicleRelatedInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("vehicle")) {
      Vehicle vehicle = (Vehicle) arguments.get("vehicle");
      // Mirrors toBundle's type checks so both outputs throw in the same cases.
      if (Parcelable.class.isAssignableFrom(Vehicle.class) || vehicle == null) {
        __result.set("vehicle", (Parcelable) Parcelable.class.cast(vehicle));
      } else if (Serializable.class.isAssignableFrom(Vehicle.class)) {
        __result.set("vehicle", (Serializable) Serializable.class.cast(vehicle));
      } else {
        throw new UnsupportedOperationException(Vehicle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("relatedInfo")) {
      VehicleRelatedInfo relatedInfo = (VehicleRelatedInfo) arguments.get("relatedInfo");
      if (Parcelable.class.isAssignableFrom(VehicleRelatedInfo.class) || relatedInfo == null) {
        __result.set("relatedInfo", (Parcelable) Parcelable.class.cast(relatedInfo));
      } else if (Serializable.class.isAssignableFrom(VehicleRelatedInfo.class)) {
        __result.set("relatedInfo", (Serializable) Serializable.class.cast(relatedInfo));
      } else {
        throw new UnsupportedOperationException(VehicleRelatedInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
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
    VehicleFragmentArgs that = (VehicleFragmentArgs) object;
    if (arguments.containsKey("vehicle") != that.arguments.containsKey("vehicle")) {
      return false;
    }
    // Vehicles are compared with Vehicle.equals, so equality of two args objects depends on how
    // that class defines it. Vehicle is checked before relatedInfo, and the first difference
    // returns false.
    if (getVehicle() != null ? !getVehicle().equals(that.getVehicle()) : that.getVehicle() != null) {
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
    result = 31 * result + (getVehicle() != null ? getVehicle().hashCode() : 0);
    // With vehicle hash v and relatedInfo hash r, the result is 31 × (31 + v) + r = 961 + 31v + r,
    // with a null value counted as 0.
    result = 31 * result + (getRelatedInfo() != null ? getRelatedInfo().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "VehicleFragmentArgs{"
        + "vehicle=" + getVehicle()
        + ", relatedInfo=" + getRelatedInfo()
        + "}";
  }

  public static final class Builder {
    @NonNull
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull Vehicle vehicle, @NonNull VehicleRelatedInfo relatedInfo) {
      if (vehicle == null) {
        throw new IllegalArgumentException("Argument \"vehicle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("vehicle", vehicle);
      if (relatedInfo == null) {
        throw new IllegalArgumentException("Argument \"relatedInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("relatedInfo", relatedInfo);
    }

    public Builder(@NonNull VehicleFragmentArgs original) {
      // Copies another instance's map so one value can be replaced with a setter while the
      // original keeps its own.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public VehicleFragmentArgs build() {
      // The new args copies this map, so the Builder can keep being changed and built again
      // without affecting earlier results.
      VehicleFragmentArgs result = new VehicleFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setVehicle(@NonNull Vehicle vehicle) {
      if (vehicle == null) {
        // Rejects null at run time because @NonNull alone doesn't stop a Java caller from passing
        // it.
        throw new IllegalArgumentException("Argument \"vehicle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("vehicle", vehicle);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setRelatedInfo(@NonNull VehicleRelatedInfo relatedInfo) {
      if (relatedInfo == null) {
        throw new IllegalArgumentException("Argument \"relatedInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("relatedInfo", relatedInfo);
      // Returns this builder so setters can be chained before build.
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Vehicle getVehicle() {
      return (Vehicle) arguments.get("vehicle");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public VehicleRelatedInfo getRelatedInfo() {
      return (VehicleRelatedInfo) arguments.get("relatedInfo");
    }
  }
}
