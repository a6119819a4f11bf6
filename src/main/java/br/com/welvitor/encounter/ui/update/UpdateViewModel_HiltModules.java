/*
 * Registers UpdateViewModel with Hilt's view-model lookup in two parts that must use the same key
 * string. BindsModule adds the view model to the view-model map under its fully qualified class
 * name, and KeyModule adds that same name to the key set. Renaming or moving the class means
 * updating both strings, which must stay identical.
 */
package br.com.welvitor.encounter.ui.update;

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

public final class UpdateViewModel_HiltModules {
  private UpdateViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("br.com.welvitor.encounter.ui.update.UpdateViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(UpdateViewModel vm);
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
      // Must match the StringKey on BindsModule.binds character for character.
      return "br.com.welvitor.encounter.ui.update.UpdateViewModel";
    }
  }
}
