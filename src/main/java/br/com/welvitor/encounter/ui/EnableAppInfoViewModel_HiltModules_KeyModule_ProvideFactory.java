/*
 * Dagger Factory that supplies the view-model key string from KeyModule.provide, routed through
 * checkNotNullFromProvides so a null from that method fails at once.
 */
package br.com.welvitor.encounter.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EnableAppInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EnableAppInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so the single instance built when InstanceHolder is first loaded
    // is shared by every caller.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EnableAppInfoViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final EnableAppInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EnableAppInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
