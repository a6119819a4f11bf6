/*
 * Builds a CacheRepository by taking a CacheApi from the injected provider and passing it to
 * ViewModelModule's provideCacheRepository. Each get() does this anew, and the static
 * provideCacheRepository lets a caller that already has a CacheApi skip the provider.
 */
package br.com.welvitor.encounter.di;

import br.com.welvitor.encounter.network.api.cache.CacheApi;
import br.com.welvitor.encounter.repository.cache.CacheRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelModule_ProvideCacheRepositoryFactory implements Factory<CacheRepository> {
  private final Provider<CacheApi> cacheApiProvider;

  public ViewModelModule_ProvideCacheRepositoryFactory(Provider<CacheApi> cacheApiProvider) {
    this.cacheApiProvider = cacheApiProvider;
  }

  @Override
  public CacheRepository get() {
    // The provider is resolved on every call, so each get() may see a different CacheApi if the
    // provider returns new ones.
    return provideCacheRepository(cacheApiProvider.get());
  }

  public static ViewModelModule_ProvideCacheRepositoryFactory create(
      Provider<CacheApi> cacheApiProvider) {
    return new ViewModelModule_ProvideCacheRepositoryFactory(cacheApiProvider);
  }

  public static CacheRepository provideCacheRepository(CacheApi cacheApi) {
    // A null from the module causes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ViewModelModule.INSTANCE.provideCacheRepository(cacheApi));
  }
}
