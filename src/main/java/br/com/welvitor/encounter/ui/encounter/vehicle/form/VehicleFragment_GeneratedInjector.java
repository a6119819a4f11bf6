package br.com.welvitor.encounter.ui.encounter.vehicle.form;

/**
 * Generated entry point to perform field
 * injection into a Hilt app. DO NOT MODIFY.
 */
public interface VehicleFragment_GeneratedInjector {
  /**
   * Hilt implements this method to fill the injected fields of the fragment.
   */
  void injectVehicleFragment(VehicleFragment fragment);
}
