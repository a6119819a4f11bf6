/*
 * Sets the two repository fields of an UnfinishedEncounterService from providers handed in at
 * construction. injectMembers asks each provider for a value on every call and assigns the backup
 * repository first, then the encounter repository. The static per-field methods each set one field
 * and can be called on their own.
 */
package br.com.welvitor.encounter.service.unfinished;

import br.com.welvitor.encounter.repository.encounter.EncounterRepository;
import br.com.welvitor.encounter.repository.encounter.backup.EncounterBackupRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class UnfinishedEncounterService_MembersInjector implements MembersInjector<UnfinishedEncounterService> {
  public final Provider<EncounterBackupRepository> backupRepositoryProvider;

  public final Provider<EncounterRepository> encounterRepositoryProvider;

  public UnfinishedEncounterService_MembersInjector(
      Provider<EncounterBackupRepository> backupRepositoryProvider,
      Provider<EncounterRepository> encounterRepositoryProvider) {
    this.backupRepositoryProvider = backupRepositoryProvider;
    this.encounterRepositoryProvider = encounterRepositoryProvider;
  }

  public static MembersInjector<UnfinishedEncounterService> create(
      Provider<EncounterBackupRepository> backupRepositoryProvider,
      Provider<EncounterRepository> encounterRepositoryProvider) {
    return new UnfinishedEncounterService_MembersInjector(backupRepositoryProvider, encounterRepositoryProvider);
  }

  @Override
  public void injectMembers(UnfinishedEncounterService instance) {
    // This class keeps no result, so whether an instance is fresh or shared on each call depends
    // on the provider behind get().
    injectBackupRepository(instance, backupRepositoryProvider.get());
    injectEncounterRepository(instance, encounterRepositoryProvider.get());
  }

  @InjectedFieldSignature("br.com.welvitor.encounter.service.unfinished.UnfinishedEncounterService.backupRepository")
  public static void injectBackupRepository(UnfinishedEncounterService instance,
      EncounterBackupRepository backupRepository) {
    instance.backupRepository = backupRepository;
  }

  /**
   * The release qualifier picks which EncounterRepository binding this field receives when more
   * than one is bound.
   */
  @Named("release")
  @InjectedFieldSignature("br.com.welvitor.encounter.service.unfinished.UnfinishedEncounterService.encounterRepository")
  public static void injectEncounterRepository(UnfinishedEncounterService instance,
      EncounterRepository encounterRepository) {
    instance.encounterRepository = encounterRepository;
  }
}
