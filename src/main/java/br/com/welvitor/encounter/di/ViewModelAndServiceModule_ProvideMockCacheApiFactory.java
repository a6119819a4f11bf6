/*
 * Supplies a CacheApi from the module's provideMockCacheApi, which needs no arguments, so create()
 * hands out one shared factory instead of building a new one each time.
 */
package br.com.welvitor.encounter.di;

import br.com.welvitor.encounter.network.api.cache.CacheApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelAndServiceModule_ProvideMockCacheApiFactory implements Factory<CacheApi> {
  @Override
  public CacheApi get() {
    return provideMockCacheApi();
  }

  public static ViewModelAndServiceModule_ProvideMockCacheApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CacheApi provideMockCacheApi() {
    return Preconditions.checkNotNullFromProvides(ViewModelAndServiceModule.INSTANCE.provideMockCacheApi());
  }

  /**
   * The JVM initializes this holder class once, on first use from create(), so the shared factory
   * is built lazily.
   */
  private static final class InstanceHolder {
    private static final ViewModelAndServiceModule_ProvideMockCacheApiFactory INSTANCE = new ViewModelAndServiceModule_ProvideMockCacheApiFactory();
  }
}
