package br.com.welvitor.encounter.ui.encounter.attach.image;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ImageViewModel_HiltModules {
  private ImageViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("br.com.welvitor.encounter.ui.encounter.attach.image.ImageViewModel")
    public abstract ViewModel binds(ImageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the @StringKey in BindsModule exactly.
      return "br.com.welvitor.encounter.ui.encounter.attach.image.ImageViewModel";
    }
  }
}
