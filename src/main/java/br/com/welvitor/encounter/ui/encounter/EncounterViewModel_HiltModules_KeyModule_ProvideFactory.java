/*
 * Dagger Factory that supplies the view model key string by delegating to KeyModule.provide; it is
 * stateless, so one shared instance serves every caller.
 */
package br.com.welvitor.encounter.ui.encounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EncounterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EncounterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null, so a null key cannot reach the set.
    return Preconditions.checkNotNullFromProvides(EncounterViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final EncounterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EncounterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
