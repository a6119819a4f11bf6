/*
 * Builds an EncounterRepository through the module's provideMockEncounterRepository, taking its
 * EncounterApi and EncounterBackupRepository from two injected providers on every get(). The
 * static create() wraps the providers. The static method gives the same null-checked result to a
 * caller that already has both dependencies.
 */
package br.com.welvitor.encounter.di;

import br.com.welvitor.encounter.network.api.encounter.EncounterApi;
import br.com.welvitor.encounter.repository.encounter.EncounterRepository;
import br.com.welvitor.encounter.repository.encounter.backup.EncounterBackupRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelAndServiceModule_ProvideMockEncounterRepositoryFactory implements Factory<EncounterRepository> {
  private final Provider<EncounterApi> encounterApiProvider;

  private final Provider<EncounterBackupRepository> backupRepositoryProvider;

  public ViewModelAndServiceModule_ProvideMockEncounterRepositoryFactory(
      Provider<EncounterApi> encounterApiProvider,
      Provider<EncounterBackupRepository> backupRepositoryProvider) {
    this.encounterApiProvider = encounterApiProvider;
    this.backupRepositoryProvider = backupRepositoryProvider;
  }

  @Override
  public EncounterRepository get() {
    // The API provider is called before the backup repository provider, following Java's argument
    // order, and both are called again on each get().
    return provideMockEncounterRepository(encounterApiProvider.get(), backupRepositoryProvider.get());
  }

  public static ViewModelAndServiceModule_ProvideMockEncounterRepositoryFactory create(
      Provider<EncounterApi> encounterApiProvider,
      Provider<EncounterBackupRepository> backupRepositoryProvider) {
    return new ViewModelAndServiceModule_ProvideMockEncounterRepositoryFactory(encounterApiProvider, backupRepositoryProvider);
  }

  public static EncounterRepository provideMockEncounterRepository(EncounterApi encounterApi,
      EncounterBackupRepository backupRepository) {
    // Throws a NullPointerException if the module returns null, so callers never receive null from
    // this factory.
    return Preconditions.checkNotNullFromProvides(ViewModelAndServiceModule.INSTANCE.provideMockEncounterRepository(encounterApi, backupRepository));
  }
}
