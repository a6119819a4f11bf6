/*
 * Creates CacheViewModel instances: get() draws a CacheRepository from the stored Provider and
 * passes it to newInstance, which runs the constructor.
 */
package br.com.welvitor.encounter.ui.encounter;

import br.com.welvitor.encounter.repository.cache.CacheRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("rawtypes")
public final class CacheViewModel_Factory implements Factory<CacheViewModel> {
  private final Provider<CacheRepository> cacheRepositoryProvider;

  public CacheViewModel_Factory(Provider<CacheRepository> cacheRepositoryProvider) {
    this.cacheRepositoryProvider = cacheRepositoryProvider;
  }

  @Override
  public CacheViewModel get() {
    return newInstance(cacheRepositoryProvider.get());
  }

  public static CacheViewModel_Factory create(
      Provider<CacheRepository> cacheRepositoryProvider) {
    return new CacheViewModel_Factory(cacheRepositoryProvider);
  }

  /**
   * Static entry point that skips the Provider, for callers that already hold a CacheRepository.
   */
  public static CacheViewModel newInstance(CacheRepository cacheRepository) {
    return new CacheViewModel(cacheRepository);
  }
}
