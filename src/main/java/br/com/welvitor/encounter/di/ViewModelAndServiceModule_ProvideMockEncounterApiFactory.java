/*
 * Supplies an EncounterApi from the module's argument-free provideMockEncounterApi. With no
 * providers to hold, create() returns one shared factory kept in a nested holder.
 */
package br.com.welvitor.encounter.di;

import br.com.welvitor.encounter.network.api.encounter.EncounterApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelAndServiceModule_ProvideMockEncounterApiFactory implements Factory<EncounterApi> {
  @Override
  public EncounterApi get() {
    return provideMockEncounterApi();
  }

  public static ViewModelAndServiceModule_ProvideMockEncounterApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EncounterApi provideMockEncounterApi() {
    // Each call reaches the module again, and a null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ViewModelAndServiceModule.INSTANCE.provideMockEncounterApi());
  }

  /**
   * Initialized by the JVM on first access, so every create() call returns this same object.
   */
  private static final class InstanceHolder {
    private static final ViewModelAndServiceModule_ProvideMockEncounterApiFactory INSTANCE = new ViewModelAndServiceModule_ProvideMockEncounterApiFactory();
  }
}
