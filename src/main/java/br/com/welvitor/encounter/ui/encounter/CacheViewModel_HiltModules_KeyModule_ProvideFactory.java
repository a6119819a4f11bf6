/*
 * Dagger Factory returning the CacheViewModel key string from KeyModule.provide, passed through
 * checkNotNullFromProvides so a null result fails immediately.
 */
package br.com.welvitor.encounter.ui.encounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CacheViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CacheViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Stateless, so one instance created when InstanceHolder is first loaded serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CacheViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CacheViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CacheViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
