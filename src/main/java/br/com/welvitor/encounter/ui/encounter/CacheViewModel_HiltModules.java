/*
 * Registers CacheViewModel with Hilt's view-model lookup. BindsModule, in the ViewModelComponent,
 * binds the view model into a ViewModel map under its fully qualified class name. KeyModule, in
 * the ActivityRetainedComponent, adds the same name to a key set.
 */
package br.com.welvitor.encounter.ui.encounter;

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

public final class CacheViewModel_HiltModules {
  private CacheViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("br.com.welvitor.encounter.ui.encounter.CacheViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(CacheViewModel vm);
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
      // Kept identical to the StringKey on BindsModule.binds; the two must change together.
      return "br.com.welvitor.encounter.ui.encounter.CacheViewModel";
    }
  }
}
