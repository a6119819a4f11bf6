/*
 * Builds an IndividualRepository through ViewModelModule's provideMockIndividualRepository, using
 * an IndividualApi resolved from the injected provider each time get() runs. create() wraps a
 * provider into a factory. The static method skips the provider for callers that already hold the
 * API.
 */
package br.com.welvitor.encounter.di;

import br.com.welvitor.encounter.network.api.individual.IndividualApi;
import br.com.welvitor.encounter.repository.encounter.individual.IndividualRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelModule_ProvideMockIndividualRepositoryFactory implements Factory<IndividualRepository> {
  private final Provider<IndividualApi> individualApiProvider;

  public ViewModelModule_ProvideMockIndividualRepositoryFactory(
      Provider<IndividualApi> individualApiProvider) {
    this.individualApiProvider = individualApiProvider;
  }

  @Override
  public IndividualRepository get() {
    // Each call resolves the IndividualApi afresh and produces a new module call, with no caching
    // here.
    return provideMockIndividualRepository(individualApiProvider.get());
  }

  public static ViewModelModule_ProvideMockIndividualRepositoryFactory create(
      Provider<IndividualApi> individualApiProvider) {
    return new ViewModelModule_ProvideMockIndividualRepositoryFactory(individualApiProvider);
  }

  public static IndividualRepository provideMockIndividualRepository(IndividualApi individualApi) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(ViewModelModule.INSTANCE.provideMockIndividualRepository(individualApi));
  }
}
