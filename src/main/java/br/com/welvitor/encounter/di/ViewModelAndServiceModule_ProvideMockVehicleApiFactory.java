/*
 * Supplies a VehicleApi from the module's provideMockVehicleApi, which has no parameters. create()
 * therefore shares one factory across all callers.
 */
package br.com.welvitor.encounter.di;

import br.com.welvitor.encounter.network.api.vehicle.VehicleApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelAndServiceModule_ProvideMockVehicleApiFactory implements Factory<VehicleApi> {
  @Override
  public VehicleApi get() {
    return provideMockVehicleApi();
  }

  public static ViewModelAndServiceModule_ProvideMockVehicleApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VehicleApi provideMockVehicleApi() {
    // Calls the module afresh each time, and throws a NullPointerException if it returns null.
    return Preconditions.checkNotNullFromProvides(ViewModelAndServiceModule.INSTANCE.provideMockVehicleApi());
  }

  /**
   * Initialized lazily by the JVM on first use, and only once.
   */
  private static final class InstanceHolder {
    private static final ViewModelAndServiceModule_ProvideMockVehicleApiFactory INSTANCE = new ViewModelAndServiceModule_ProvideMockVehicleApiFactory();
  }
}
