/*
 * Registers EnableAppInfoViewModel with Hilt's view-model lookup in two halves. BindsModule,
 * installed in the ViewModelComponent, adds the view model to a ViewModel map under its fully
 * qualified class name. KeyModule, installed in the ActivityRetainedComponent, adds that same name
 * to a key set. The two strings must stay identical, or the key set and the map disagree.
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

public final class EnableAppInfoViewModel_HiltModules {
  private EnableAppInfoViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("br.com.welvitor.encounter.ui.EnableAppInfoViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(EnableAppInfoViewModel vm);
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
      return "br.com.welvitor.encounter.ui.EnableAppInfoViewModel";
    }
  }
}
