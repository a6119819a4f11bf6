/*
 * Supplies an IndividualApi from the module's provideMockIndividualApi, which takes no inputs.
 * create() therefore returns one shared factory instead of a new one.
 */
package br.com.welvitor.encounter.di;

import br.com.welvitor.encounter.network.api.individual.IndividualApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelAndServiceModule_ProvideMockIndividualApiFactory implements Factory<IndividualApi> {
  @Override
  public IndividualApi get() {
    return provideMockIndividualApi();
  }

  public static ViewModelAndServiceModule_ProvideMockIndividualApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IndividualApi provideMockIndividualApi() {
    // The module is called on every request, and a null result becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ViewModelAndServiceModule.INSTANCE.provideMockIndividualApi());
  }

  /**
   * Loaded once by the JVM when create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final ViewModelAndServiceModule_ProvideMockIndividualApiFactory INSTANCE = new ViewModelAndServiceModule_ProvideMockIndividualApiFactory();
  }
}
