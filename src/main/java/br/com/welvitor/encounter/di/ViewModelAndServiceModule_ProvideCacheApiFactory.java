/*
 * Supplies CacheApi by taking Retrofit from its provider and calling
 * ViewModelAndServiceModule.INSTANCE; each get repeats this without caching.
 */
package br.com.welvitor.encounter.di;

import br.com.welvitor.encounter.network.api.cache.CacheApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ViewModelAndServiceModule_ProvideCacheApiFactory implements Factory<CacheApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ViewModelAndServiceModule_ProvideCacheApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CacheApi get() {
    return provideCacheApi(retrofitProvider.get());
  }

  public static ViewModelAndServiceModule_ProvideCacheApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ViewModelAndServiceModule_ProvideCacheApiFactory(retrofitProvider);
  }

  public static CacheApi provideCacheApi(Retrofit retrofit) {
    // checkNotNullFromProvides guarantees callers receive a non-null CacheApi or an exception.
    return Preconditions.checkNotNullFromProvides(ViewModelAndServiceModule.INSTANCE.provideCacheApi(retrofit));
  }
}
