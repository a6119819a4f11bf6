/*
 * Builds an EncounterRepository on each get() call by resolving an EncounterApi and an
 * EncounterBackupRepository from the two injected providers and passing both to the module's
 * provideEncounterRepository. The static create() wraps the providers. The static
 * provideEncounterRepository gives a caller that already holds both dependencies the same
 * null-checked result without a factory instance.
 */
package br.com.welvitor.encounter.di;

import br.com.welvitor.encounter.network.api.encounter.EncounterApi;
import br.com.welvitor.encounter.repository.encounter.EncounterRepository;
import br.com.welvitor.encounter.repository.encounter.backup.EncounterBackupRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelAndServiceModule_ProvideEncounterRepositoryFactory implements Factory<EncounterRepository> {
  private final Provider<EncounterApi> encounterApiProvider;

  private final Provider<EncounterBackupRepository> backupRepositoryProvider;

  public ViewModelAndServiceModule_ProvideEncounterRepositoryFactory(
      Provider<EncounterApi> encounterApiProvider,
      Provider<EncounterBackupRepository> backupRepositoryProvider) {
    this.encounterApiProvider = encounterApiProvider;
    this.backupRepositoryProvider = backupRepositoryProvider;
  }

  @Override
  public EncounterRepository get() {
    // Both providers are asked again on every call, the API first and then the backup repository,
    // by Java's left-to-right argument order; nothing is kept between calls.
    return provideEncounterRepository(encounterApiProvider.get(), backupRepositoryProvider.get());
  }

  public static ViewModelAndServiceModule_ProvideEncounterRepositoryFactory create(
      Provider<EncounterApi> encounterApiProvider,
      Provider<EncounterBackupRepository> backupRepositoryProvider) {
    return new ViewModelAndServiceModule_ProvideEncounterRepositoryFactory(encounterApiProvider, backupRepositoryProvider);
  }

  public static EncounterRepository provideEncounterRepository(EncounterApi encounterApi,
      EncounterBackupRepository backupRepository) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException rather
    // than passing null on.
    return Preconditions.checkNotNullFromProvides(ViewModelAndServiceModule.INSTANCE.provideEncounterRepository(encounterApi, backupRepository));
  }
}
