/*
 * Registers ImageViewModel with Hilt's view-model lookup through two Dagger modules. BindsModule,
 * in the ViewModelComponent, maps the fully qualified class name to the instance as a plain
 * ViewModel. KeyModule, in the ActivityRetainedComponent, adds that same name to a key set. Both
 * strings must match exactly for the key to refer to this view model.
 */
package br.com.welvitor.encounter.ui.encounter.attach.image;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ImageViewModel_HiltModules {
  private ImageViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("br.com.welvitor.encounter.ui.encounter.attach.image.ImageViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ImageViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "br.com.welvitor.encounter.ui.encounter.attach.image.ImageViewModel";
    }
  }
}
