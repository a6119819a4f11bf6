/*
 * Builds EncounterViewModel objects from seven Providers: a Context and six repositories (backup,
 * app-info, user, encounter, individual and vehicle). The constructor and create only store the
 * Providers. get() asks each one for a value and passes all seven to newInstance, which calls the
 * EncounterViewModel constructor in the same order.
 */
package br.com.welvitor.encounter.ui.encounter;

import android.content.Context;

import br.com.welvitor.encounter.repository.baseurl.EnableAppInfoRepository;
import br.com.welvitor.encounter.repository.encounter.EncounterRepository;
import br.com.welvitor.encounter.repository.encounter.backup.EncounterBackupRepository;
import br.com.welvitor.encounter.repository.encounter.individual.IndividualRepository;
import br.com.welvitor.encounter.repository.encounter.vehicle.VehicleRepository;
import br.com.welvitor.encounter.repository.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EncounterViewModel_Factory implements Factory<EncounterViewModel> {
  // Providers are held rather than values, so nothing is resolved until get() runs, and each get()
  // can yield fresh dependencies if the Providers are unscoped.
  private final Provider<Context> contextProvider;

  private final Provider<EncounterBackupRepository> backupRepositoryProvider;

  private final Provider<EnableAppInfoRepository> enableAppInfoRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<EncounterRepository> encounterRepositoryProvider;

  private final Provider<IndividualRepository> individualRepositoryProvider;

  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  // Each of the seven parameters has a distinct type, so passing them to the EncounterViewModel
  // constructor out of order would not compile.
  public EncounterViewModel_Factory(Provider<Context> contextProvider,
      Provider<EncounterBackupRepository> backupRepositoryProvider,
      Provider<EnableAppInfoRepository> enableAppInfoRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<EncounterRepository> encounterRepositoryProvider,
      Provider<IndividualRepository> individualRepositoryProvider,
      Provider<VehicleRepository> vehicleRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.backupRepositoryProvider = backupRepositoryProvider;
    this.enableAppInfoRepositoryProvider = enableAppInfoRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.encounterRepositoryProvider = encounterRepositoryProvider;
    this.individualRepositoryProvider = individualRepositoryProvider;
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
  }

  @Override
  public EncounterViewModel get() {
    // Providers are called left to right, Context first and VehicleRepository last; if any get()
    // throws, no view model is built.
    return newInstance(contextProvider.get(), backupRepositoryProvider.get(), enableAppInfoRepositoryProvider.get(), userRepositoryProvider.get(), encounterRepositoryProvider.get(), individualRepositoryProvider.get(), vehicleRepositoryProvider.get());
  }

  // Static equivalent of the constructor, returning a factory that has not resolved anything yet.
  public static EncounterViewModel_Factory create(Provider<Context> contextProvider,
      Provider<EncounterBackupRepository> backupRepositoryProvider,
      Provider<EnableAppInfoRepository> enableAppInfoRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<EncounterRepository> encounterRepositoryProvider,
      Provider<IndividualRepository> individualRepositoryProvider,
      Provider<VehicleRepository> vehicleRepositoryProvider) {
    return new EncounterViewModel_Factory(contextProvider, backupRepositoryProvider, enableAppInfoRepositoryProvider, userRepositoryProvider, encounterRepositoryProvider, individualRepositoryProvider, vehicleRepositoryProvider);
  }

  // Bypasses the Providers entirely, for callers that already hold all seven dependencies.
  public static EncounterViewModel newInstance(Context context,
      EncounterBackupRepository backupRepository, EnableAppInfoRepository enableAppInfoRepository,
      UserRepository userRepository, EncounterRepository encounterRepository,
      IndividualRepository individualRepository, VehicleRepository vehicleRepository) {
    return new EncounterViewModel(context, backupRepository, enableAppInfoRepository, userRepository, encounterRepository, individualRepository, vehicleRepository);
  }
}
