/*
 * Supplies AppVersionApi to Dagger by taking a Retrofit from its provider and handing it to
 * ViewModelAndServiceModule.INSTANCE. It sits at the end of the chain that runs from the
 * OkHttpClient and the base URL repository through Retrofit.
 */
package br.com.welvitor.encounter.di;

import br.com.welvitor.encounter.network.api.version.AppVersionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ViewModelAndServiceModule_ProvideAppVersionApiFactory implements Factory<AppVersionApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ViewModelAndServiceModule_ProvideAppVersionApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AppVersionApi get() {
    return provideAppVersionApi(retrofitProvider.get());
  }

  public static ViewModelAndServiceModule_ProvideAppVersionApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ViewModelAndServiceModule_ProvideAppVersionApiFactory(retrofitProvider);
  }

  public static AppVersionApi provideAppVersionApi(Retrofit retrofit) {
    // Null from the module is rejected here with an exception, so injected AppVersionApi
    // references are never null.
    return Preconditions.checkNotNullFromProvides(ViewModelAndServiceModule.INSTANCE.provideAppVersionApi(retrofit));
  }
}
