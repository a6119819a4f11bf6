package br.com.welvitor.encounter.ui.encounter.vehicle.add;

/**
 * Generated entry point to perform field
 * injection into a Hilt app. DO NOT MODIFY.
 */
public interface AddVehicleFragment_GeneratedInjector {
  /**
   * Hilt implements this method to fill the injected fields of the fragment.
   */
  void injectAddVehicleFragment(AddVehicleFragment fragment);
}
