/*
 * Builds a VehicleRepository through ViewModelModule's provideMockVehicleRepository, using a
 * VehicleApi taken from the injected provider each time get() is called. The static method gives
 * the same null-checked result to callers that already have the API.
 */
package br.com.welvitor.encounter.di;

import br.com.welvitor.encounter.network.api.vehicle.VehicleApi;
import br.com.welvitor.encounter.repository.encounter.vehicle.VehicleRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelModule_ProvideMockVehicleRepositoryFactory implements Factory<VehicleRepository> {
  private final Provider<VehicleApi> vehicleApiProvider;

  public ViewModelModule_ProvideMockVehicleRepositoryFactory(
      Provider<VehicleApi> vehicleApiProvider) {
    this.vehicleApiProvider = vehicleApiProvider;
  }

  @Override
  public VehicleRepository get() {
    // The VehicleApi is resolved anew per call, and nothing is cached between calls.
    return provideMockVehicleRepository(vehicleApiProvider.get());
  }

  public static ViewModelModule_ProvideMockVehicleRepositoryFactory create(
      Provider<VehicleApi> vehicleApiProvider) {
    return new ViewModelModule_ProvideMockVehicleRepositoryFactory(vehicleApiProvider);
  }

  public static VehicleRepository provideMockVehicleRepository(VehicleApi vehicleApi) {
    // If the module hands back null, a NullPointerException is thrown instead of returning it.
    return Preconditions.checkNotNullFromProvides(ViewModelModule.INSTANCE.provideMockVehicleRepository(vehicleApi));
  }
}
