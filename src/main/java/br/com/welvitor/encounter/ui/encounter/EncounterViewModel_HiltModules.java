package br.com.welvitor.encounter.ui.encounter;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EncounterViewModel_HiltModules {
  private EncounterViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("br.com.welvitor.encounter.ui.encounter.EncounterViewModel")
    public abstract ViewModel binds(EncounterViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the @StringKey on BindsModule.binds character for character.
      return "br.com.welvitor.encounter.ui.encounter.EncounterViewModel";
    }
  }
}
