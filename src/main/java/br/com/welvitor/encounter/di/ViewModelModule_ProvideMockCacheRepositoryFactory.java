/*
 * Builds a CacheRepository through ViewModelModule's provideMockCacheRepository, feeding it a
 * CacheApi taken from the injected provider on each get(). The static method returns the same
 * null-checked result to callers that already have a CacheApi.
 */
package br.com.welvitor.encounter.di;

import br.com.welvitor.encounter.network.api.cache.CacheApi;
import br.com.welvitor.encounter.repository.cache.CacheRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelModule_ProvideMockCacheRepositoryFactory implements Factory<CacheRepository> {
  private final Provider<CacheApi> cacheApiProvider;

  public ViewModelModule_ProvideMockCacheRepositoryFactory(
      Provider<CacheApi> cacheApiProvider) {
    this.cacheApiProvider = cacheApiProvider;
  }

  @Override
  public CacheRepository get() {
    // The CacheApi is fetched again and the module is called again on every request; no repository
    // is kept.
    return provideMockCacheRepository(cacheApiProvider.get());
  }

  public static ViewModelModule_ProvideMockCacheRepositoryFactory create(
      Provider<CacheApi> cacheApiProvider) {
    return new ViewModelModule_ProvideMockCacheRepositoryFactory(cacheApiProvider);
  }

  public static CacheRepository provideMockCacheRepository(CacheApi cacheApi) {
    // A null module result is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ViewModelModule.INSTANCE.provideMockCacheRepository(cacheApi));
  }
}
