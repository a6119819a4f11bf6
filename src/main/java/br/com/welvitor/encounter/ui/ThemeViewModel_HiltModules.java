/*
 * Registers ThemeViewModel with Hilt's view-model lookup. BindsModule, in the ViewModelComponent,
 * puts the view model into a ViewModel map keyed by its fully qualified class name. KeyModule, in
 * the ActivityRetainedComponent, contributes that same name to a key set.
 */
package br.com.welvitor.encounter.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ThemeViewModel_HiltModules {
  private ThemeViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("br.com.welvitor.encounter.ui.ThemeViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ThemeViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must match the StringKey on BindsModule.binds exactly; a mismatch leaves the key set and
      // the map out of step.
      return "br.com.welvitor.encounter.ui.ThemeViewModel";
    }
  }
}
