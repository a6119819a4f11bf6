/*
 * Sets the three repository fields of SendPendingEncountersWorker. injectMembers asks each
 * provider once and passes the result to the matching static setter.
 * SendPendingEncountersWorker_Factory calls those same static setters right after building a
 * worker, so both paths fill the fields the same way.
 */
package br.com.welvitor.encounter.worker.pending;

import br.com.welvitor.encounter.repository.baseurl.EnableAppInfoRepository;
import br.com.welvitor.encounter.repository.encounter.backup.EncounterBackupRepository;
import br.com.welvitor.encounter.repository.token.TokenRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendPendingEncountersWorker_MembersInjector implements MembersInjector<SendPendingEncountersWorker> {
  private final Provider<EncounterBackupRepository> backupRepositoryProvider;

  private final Provider<EnableAppInfoRepository> enableAppInfoRepositoryProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  public SendPendingEncountersWorker_MembersInjector(
      Provider<EncounterBackupRepository> backupRepositoryProvider,
      Provider<EnableAppInfoRepository> enableAppInfoRepositoryProvider,
      Provider<TokenRepository> tokenRepositoryProvider) {
    this.backupRepositoryProvider = backupRepositoryProvider;
    this.enableAppInfoRepositoryProvider = enableAppInfoRepositoryProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
  }

  public static MembersInjector<SendPendingEncountersWorker> create(
      Provider<EncounterBackupRepository> backupRepositoryProvider,
      Provider<EnableAppInfoRepository> enableAppInfoRepositoryProvider,
      Provider<TokenRepository> tokenRepositoryProvider) {
    return new SendPendingEncountersWorker_MembersInjector(backupRepositoryProvider, enableAppInfoRepositoryProvider, tokenRepositoryProvider);
  }

  @Override
  public void injectMembers(SendPendingEncountersWorker instance) {
    // Same order as the factory's get; the fields are independent, so the order only decides when
    // each provider is asked.
    injectBackupRepository(instance, backupRepositoryProvider.get());
    injectEnableAppInfoRepository(instance, enableAppInfoRepositoryProvider.get());
    injectTokenRepository(instance, tokenRepositoryProvider.get());
  }

  public static void injectBackupRepository(SendPendingEncountersWorker instance,
      EncounterBackupRepository backupRepository) {
    // Assigned from this class, so the field cannot be private in the worker; no null check is
    // made here.
    instance.backupRepository = backupRepository;
  }

  public static void injectEnableAppInfoRepository(SendPendingEncountersWorker instance,
      EnableAppInfoRepository enableAppInfoRepository) {
    // Direct assignment like the others; this field is set whether or not the other two have been.
    instance.enableAppInfoRepository = enableAppInfoRepository;
  }

  public static void injectTokenRepository(SendPendingEncountersWorker instance,
      TokenRepository tokenRepository) {
    // Set last in both paths; nothing here reads the field, it only stores the provider's result.
    instance.tokenRepository = tokenRepository;
  }
}
