/*
 * Supplies an IndividualApi by taking a Retrofit instance from the injected provider on each get()
 * and handing it to the module's provideIndividualApi, whose result is checked for null before it
 * is returned.
 */
package br.com.welvitor.encounter.di;

import br.com.welvitor.encounter.network.api.individual.IndividualApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ViewModelAndServiceModule_ProvideIndividualApiFactory implements Factory<IndividualApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ViewModelAndServiceModule_ProvideIndividualApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IndividualApi get() {
    // No result is cached here, so each call asks the provider for Retrofit and calls the module
    // again.
    return provideIndividualApi(retrofitProvider.get());
  }

  public static ViewModelAndServiceModule_ProvideIndividualApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ViewModelAndServiceModule_ProvideIndividualApiFactory(retrofitProvider);
  }

  public static IndividualApi provideIndividualApi(Retrofit retrofit) {
    // A null from the module ends in a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ViewModelAndServiceModule.INSTANCE.provideIndividualApi(retrofit));
  }
}
