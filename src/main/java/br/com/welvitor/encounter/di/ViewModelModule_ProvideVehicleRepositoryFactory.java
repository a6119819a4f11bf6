/*
 * Builds a VehicleRepository by passing a VehicleApi, taken from the injected provider on each
 * get(), to ViewModelModule's provideVehicleRepository. The static method lets a caller that
 * already holds a VehicleApi get the same checked result.
 */
package br.com.welvitor.encounter.di;

import br.com.welvitor.encounter.network.api.vehicle.VehicleApi;
import br.com.welvitor.encounter.repository.encounter.vehicle.VehicleRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelModule_ProvideVehicleRepositoryFactory implements Factory<VehicleRepository> {
  private final Provider<VehicleApi> vehicleApiProvider;

  public ViewModelModule_ProvideVehicleRepositoryFactory(Provider<VehicleApi> vehicleApiProvider) {
    this.vehicleApiProvider = vehicleApiProvider;
  }

  @Override
  public VehicleRepository get() {
    // Each call resolves the API and calls the module again, since this factory stores no
    // repository.
    return provideVehicleRepository(vehicleApiProvider.get());
  }

  public static ViewModelModule_ProvideVehicleRepositoryFactory create(
      Provider<VehicleApi> vehicleApiProvider) {
    return new ViewModelModule_ProvideVehicleRepositoryFactory(vehicleApiProvider);
  }

  public static VehicleRepository provideVehicleRepository(VehicleApi vehicleApi) {
    // A null from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ViewModelModule.INSTANCE.provideVehicleRepository(vehicleApi));
  }
}
