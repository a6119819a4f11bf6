/*
 * Supplies EncounterApi to Dagger by passing a Retrofit from its provider to
 * ViewModelAndServiceModule.INSTANCE; every get fetches Retrofit and calls the module again.
 */
package br.com.welvitor.encounter.di;

import br.com.welvitor.encounter.network.api.encounter.EncounterApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ViewModelAndServiceModule_ProvideEncounterApiFactory implements Factory<EncounterApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ViewModelAndServiceModule_ProvideEncounterApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EncounterApi get() {
    return provideEncounterApi(retrofitProvider.get());
  }

  public static ViewModelAndServiceModule_ProvideEncounterApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ViewModelAndServiceModule_ProvideEncounterApiFactory(retrofitProvider);
  }

  public static EncounterApi provideEncounterApi(Retrofit retrofit) {
    // A null from the module is turned into an exception here, so consumers never get a null
    // EncounterApi.
    return Preconditions.checkNotNullFromProvides(ViewModelAndServiceModule.INSTANCE.provideEncounterApi(retrofit));
  }
}
