/*
 * Builds SendPendingEncountersWorker in two steps. newInstance runs the constructor with the
 * context and parameters supplied at run time, then get sets the backup, app-info and token
 * repository fields from their providers. The providers are held for the factory's whole life and
 * are asked once per worker built, so each worker gets whatever each provider returns at that
 * moment. The fields are set through SendPendingEncountersWorker_MembersInjector's static methods,
 * the same setters injectMembers uses.
 */
package br.com.welvitor.encounter.worker.pending;

import android.content.Context;

import androidx.work.WorkerParameters;

import br.com.welvitor.encounter.repository.baseurl.EnableAppInfoRepository;
import br.com.welvitor.encounter.repository.encounter.backup.EncounterBackupRepository;
import br.com.welvitor.encounter.repository.token.TokenRepository;

import javax.inject.Provider;

public final class SendPendingEncountersWorker_Factory {
  private final Provider<EncounterBackupRepository> backupRepositoryProvider;

  private final Provider<EnableAppInfoRepository> enableAppInfoRepositoryProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  public SendPendingEncountersWorker_Factory(
      Provider<EncounterBackupRepository> backupRepositoryProvider,
      Provider<EnableAppInfoRepository> enableAppInfoRepositoryProvider,
      Provider<TokenRepository> tokenRepositoryProvider) {
    this.backupRepositoryProvider = backupRepositoryProvider;
    this.enableAppInfoRepositoryProvider = enableAppInfoRepositoryProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
  }

  public SendPendingEncountersWorker get(Context appContext, WorkerParameters params) {
    // Built first because the repository fields can only be set on an existing object, so they are
    // still unset while the worker's constructor runs and the constructor cannot use them.
    SendPendingEncountersWorker instance = newInstance(appContext, params);
    SendPendingEncountersWorker_MembersInjector.injectBackupRepository(instance, backupRepositoryProvider.get());
    SendPendingEncountersWorker_MembersInjector.injectEnableAppInfoRepository(instance, enableAppInfoRepositoryProvider.get());
    // The three setters are independent; the order only decides when each provider's get is
    // called.
    SendPendingEncountersWorker_MembersInjector.injectTokenRepository(instance, tokenRepositoryProvider.get());
    return instance;
  }

  public static SendPendingEncountersWorker_Factory create(
      Provider<EncounterBackupRepository> backupRepositoryProvider,
      Provider<EnableAppInfoRepository> enableAppInfoRepositoryProvider,
      Provider<TokenRepository> tokenRepositoryProvider) {
    return new SendPendingEncountersWorker_Factory(backupRepositoryProvider, enableAppInfoRepositoryProvider, tokenRepositoryProvider);
  }

  /**
   * Does no injection: a worker from this method alone has all three repository fields unset.
   */
  public static SendPendingEncountersWorker newInstance(Context appContext,
      WorkerParameters params) {
    return new SendPendingEncountersWorker(appContext, params);
  }
}
