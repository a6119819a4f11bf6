/*
 * Builds the navigation requests that leave the encounter screen. Destinations with no arguments
 * return an ActionOnlyNavDirections around an action id. The vehicle and individual routes return
 * ToVehicleFragment or ToIndividualFragment, which keep their arguments in a HashMap and turn them
 * into a Bundle only when getArguments is called. The related-info, encounter-list and image
 * routes delegate to EncounterStartNavGraphDirections.
 */
package br.com.welvitor.encounter.ui.encounter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import br.com.welvitor.encounter.EncounterStartNavGraphDirections;
import br.com.welvitor.encounter.R;
import br.com.welvitor.encounter.model.encounter.Encounter;
import br.com.welvitor.encounter.model.encounter.attach.Attach;
import br.com.welvitor.encounter.model.encounter.individual.Individual;
import br.com.welvitor.encounter.model.encounter.individual.IndividualRelatedInfo;
import br.com.welvitor.encounter.model.encounter.relatedinfo.RelatedInformation;
import br.com.welvitor.encounter.model.encounter.vehicle.Vehicle;
import br.com.welvitor.encounter.model.encounter.vehicle.VehicleRelatedInfo;
import br.com.welvitor.encounter.network.api.RelatedEncounterDto;

import java.io.Serializable;
import java.util.HashMap;

public class EncounterFragmentDirections {
  /**
   * Private constructor: the class is only a holder of static factory methods.
   */
  private EncounterFragmentDirections() {
  }

  /**
   * Returns an action carrying only R.id.toObservationFragment, with no arguments.
   */
  public static NavDirections toObservationFragment() {
    return new ActionOnlyNavDirections(R.id.toObservationFragment);
  }

  public static NavDirections toAddVehicleFragment() {
    return new ActionOnlyNavDirections(R.id.toAddVehicleFragment);
  }

  /**
   * Both arguments are required; a null for either throws IllegalArgumentException from the
   * ToVehicleFragment constructor.
   */
  public static ToVehicleFragment toVehicleFragment(@NonNull Vehicle vehicle,
        @NonNull VehicleRelatedInfo relatedInfo) {
    return new ToVehicleFragment(vehicle, relatedInfo);
  }

  /**
   * Both arguments are required; a null for either throws IllegalArgumentException from the
   * ToIndividualFragment constructor.
   */
  public static ToIndividualFragment toIndividualFragment(@NonNull Individual individual,
        @NonNull IndividualRelatedInfo relatedInfo) {
    return new ToIndividualFragment(individual, relatedInfo);
  }

  public static NavDirections toScanDocumentFragment() {
    return new ActionOnlyNavDirections(R.id.toScanDocumentFragment);
  }

  public static NavDirections toAddIndividualFragment() {
    return new ActionOnlyNavDirections(R.id.toAddIndividualFragment);
  }

  /**
   * Reuses the action defined on EncounterStartNavGraphDirections, so the result type is that
   * class's ToRelatedInfoFragment rather than a type declared here.
   */
  public static EncounterStartNavGraphDirections.ToRelatedInfoFragment toRelatedInfoFragment(
      @NonNull RelatedInformation[] listRelatedInformation) {
    return EncounterStartNavGraphDirections.toRelatedInfoFragment(listRelatedInformation);
  }

  public static EncounterStartNavGraphDirections.ToEncounterListFragment toEncounterListFragment(
      @NonNull RelatedEncounterDto[] items) {
    return EncounterStartNavGraphDirections.toEncounterListFragment(items);
  }

  /**
   * Also delegated to the shared graph directions; attach, encounter and the int type are
   * forwarded as given.
   */
  public static EncounterStartNavGraphDirections.ToImageFragment toImageFragment(
      @NonNull Attach attach, @NonNull Encounter encounter, int type) {
    return EncounterStartNavGraphDirections.toImageFragment(attach, encounter, type);
  }

  /**
   * Navigation request for R.id.toVehicleFragment holding a Vehicle and a VehicleRelatedInfo. The
   * constructor fills both keys and the setters refuse null, so once built both entries are always
   * present and non-null.
   */
  public static class ToVehicleFragment implements NavDirections {
    /**
     * Raw HashMap keyed by argument name. getArguments, the getters, equals and hashCode all look
     * values up by the same literal keys, so a renamed key must change in every place.
     */
    private final HashMap arguments = new HashMap();

    private ToVehicleFragment(@NonNull Vehicle vehicle, @NonNull VehicleRelatedInfo relatedInfo) {
      // Each argument is checked just before it is stored, so a null vehicle fails before
      // relatedInfo is even examined.
      if (vehicle == null) {
        throw new IllegalArgumentException("Argument \"vehicle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("vehicle", vehicle);
      if (relatedInfo == null) {
        throw new IllegalArgumentException("Argument \"relatedInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("relatedInfo", relatedInfo);
    }

    @NonNull
    public ToVehicleFragment setVehicle(@NonNull Vehicle vehicle) {
      if (vehicle == null) {
        throw new IllegalArgumentException("Argument \"vehicle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("vehicle", vehicle);
      return this;
    }

    @NonNull
    public ToVehicleFragment setRelatedInfo(@NonNull VehicleRelatedInfo relatedInfo) {
      if (relatedInfo == null) {
        throw new IllegalArgumentException("Argument \"relatedInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("relatedInfo", relatedInfo);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("vehicle")) {
        Vehicle vehicle = (Vehicle) arguments.get("vehicle");
        // The type test runs on the declared class Vehicle, not on the runtime object. If Vehicle
        // implements Parcelable, the value goes in with putParcelable; otherwise, if it implements
        // Serializable, it goes in with putSerializable; otherwise an
        // UnsupportedOperationException is thrown. A null value takes the Parcelable branch, since
        // casting null always succeeds.
        if (Parcelable.class.isAssignableFrom(Vehicle.class) || vehicle == null) {
          __outBundle.putParcelable("vehicle", (Parcelable) Parcelable.class.cast(vehicle));
        } else if (Serializable.class.isAssignableFrom(Vehicle.class)) {
          __outBundle.putSerializable("vehicle", (Serializable) Serializable.class.cast(vehicle));
        } else {
          throw new UnsupportedOperationException(Vehicle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("relatedInfo")) {
        // Same Parcelable-then-Serializable choice as for vehicle, decided by the
        // VehicleRelatedInfo class.
        VehicleRelatedInfo relatedInfo = (VehicleRelatedInfo) arguments.get("relatedInfo");
        if (Parcelable.class.isAssignableFrom(VehicleRelatedInfo.class) || relatedInfo == null) {
          __outBundle.putParcelable("relatedInfo", (Parcelable) Parcelable.class.cast(relatedInfo));
        } else if (Serializable.class.isAssignableFrom(VehicleRelatedInfo.class)) {
          __outBundle.putSerializable("relatedInfo", (Serializable) Serializable.class.cast(relatedInfo));
        } else {
          throw new UnsupportedOperationException(VehicleRelatedInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToVehicleFragment that = (ToVehicleFragment) object;
      if (arguments.containsKey("vehicle") != that.arguments.containsKey("vehicle")) {
        return false;
      }
      if (getVehicle() != null ? !getVehicle().equals(that.getVehicle()) : that.getVehicle() != null) {
        return false;
      }
      if (arguments.containsKey("relatedInfo") != that.arguments.containsKey("relatedInfo")) {
        return false;
      }
      if (getRelatedInfo() != null ? !getRelatedInfo().equals(that.getRelatedInfo()) : that.getRelatedInfo() != null) {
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
      result = 31 * result + (getVehicle() != null ? getVehicle().hashCode() : 0);
      result = 31 * result + (getRelatedInfo() != null ? getRelatedInfo().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToVehicleFragment(actionId=" + getActionId() + "){"
          + "vehicle=" + getVehicle()
          + ", relatedInfo=" + getRelatedInfo()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.toVehicleFragment;
    }
  }

  /**
   * Counterpart of ToVehicleFragment for R.id.toIndividualFragment. It holds an Individual and an
   * IndividualRelatedInfo under the keys "individual" and "relatedInfo", with the same null
   * checks, Bundle conversion, equality and hashing.
   */
  public static class ToIndividualFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToIndividualFragment(@NonNull Individual individual,
        @NonNull IndividualRelatedInfo relatedInfo) {
      // Validation and storage interleave, so a null individual throws before relatedInfo is
      // checked.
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
    public ToIndividualFragment setIndividual(@NonNull Individual individual) {
      if (individual == null) {
        throw new IllegalArgumentException("Argument \"individual\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("individual", individual);
      return this;
    }

    @NonNull
    public ToIndividualFragment setRelatedInfo(@NonNull IndividualRelatedInfo relatedInfo) {
      if (relatedInfo == null) {
        throw new IllegalArgumentException("Argument \"relatedInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("relatedInfo", relatedInfo);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("individual")) {
        Individual individual = (Individual) arguments.get("individual");
        // A null individual passes this test and is stored through putParcelable.
        if (Parcelable.class.isAssignableFrom(Individual.class) || individual == null) {
          __outBundle.putParcelable("individual", (Parcelable) Parcelable.class.cast(individual));
        } else if (Serializable.class.isAssignableFrom(Individual.class)) {
          __outBundle.putSerializable("individual", (Serializable) Serializable.class.cast(individual));
        } else {
          throw new UnsupportedOperationException(Individual.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("relatedInfo")) {
        IndividualRelatedInfo relatedInfo = (IndividualRelatedInfo) arguments.get("relatedInfo");
        if (Parcelable.class.isAssignableFrom(IndividualRelatedInfo.class) || relatedInfo == null) {
          __outBundle.putParcelable("relatedInfo", (Parcelable) Parcelable.class.cast(relatedInfo));
        } else if (Serializable.class.isAssignableFrom(IndividualRelatedInfo.class)) {
          __outBundle.putSerializable("relatedInfo", (Serializable) Serializable.class.cast(relatedInfo));
        } else {
          throw new UnsupportedOperationException(IndividualRelatedInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToIndividualFragment that = (ToIndividualFragment) object;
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getIndividual() != null ? getIndividual().hashCode() : 0);
      result = 31 * result + (getRelatedInfo() != null ? getRelatedInfo().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToIndividualFragment(actionId=" + getActionId() + "){"
          + "individual=" + getIndividual()
          + ", relatedInfo=" + getRelatedInfo()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.toIndividualFragment;
    }
  }
}
