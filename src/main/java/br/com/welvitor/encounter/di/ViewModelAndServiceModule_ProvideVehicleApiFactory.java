/*
 * Supplies a VehicleApi by passing a Retrofit instance, taken from the injected provider on each
 * get(), to the module's provideVehicleApi, and checks the result for null.
 */
package br.com.welvitor.encounter.di;

import br.com.welvitor.encounter.network.api.vehicle.VehicleApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ViewModelAndServiceModule_ProvideVehicleApiFactory implements Factory<VehicleApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ViewModelAndServiceModule_ProvideVehicleApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VehicleApi get() {
    // Retrofit is fetched from its provider on every call, and the module is invoked again each
    // time.
    return provideVehicleApi(retrofitProvider.get());
  }

  public static ViewModelAndServiceModule_ProvideVehicleApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ViewModelAndServiceModule_ProvideVehicleApiFactory(retrofitProvider);
  }

  public static VehicleApi provideVehicleApi(Retrofit retrofit) {
    // Throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(ViewModelAndServiceModule.INSTANCE.provideVehicleApi(retrofit));
  }
}
