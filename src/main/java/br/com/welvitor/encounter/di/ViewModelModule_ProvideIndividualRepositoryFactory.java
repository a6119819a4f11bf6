/*
 * Builds an IndividualRepository by taking an IndividualApi from the injected provider and passing
 * it to ViewModelModule's provideIndividualRepository. create() wraps a provider into a factory.
 * The static method serves callers that already hold an IndividualApi.
 */
package br.com.welvitor.encounter.di;

import br.com.welvitor.encounter.network.api.individual.IndividualApi;
import br.com.welvitor.encounter.repository.encounter.individual.IndividualRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelModule_ProvideIndividualRepositoryFactory implements Factory<IndividualRepository> {
  private final Provider<IndividualApi> individualApiProvider;

  public ViewModelModule_ProvideIndividualRepositoryFactory(
      Provider<IndividualApi> individualApiProvider) {
    this.individualApiProvider = individualApiProvider;
  }

  @Override
  public IndividualRepository get() {
    // Nothing is stored, so each call resolves the API and asks the module for a repository again.
    return provideIndividualRepository(individualApiProvider.get());
  }

  public static ViewModelModule_ProvideIndividualRepositoryFactory create(
      Provider<IndividualApi> individualApiProvider) {
    return new ViewModelModule_ProvideIndividualRepositoryFactory(individualApiProvider);
  }

  public static IndividualRepository provideIndividualRepository(IndividualApi individualApi) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(ViewModelModule.INSTANCE.provideIndividualRepository(individualApi));
  }
}
