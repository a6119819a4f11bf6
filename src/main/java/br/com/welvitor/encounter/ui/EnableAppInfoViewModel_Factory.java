/*
 * Builds EnableAppInfoViewModel instances for Dagger: get() pulls an EnableAppInfoRepository from
 * the stored Provider and hands it to newInstance, which calls the constructor. The constructor
 * and create only store the Provider, so no repository is obtained until get() runs.
 */
package br.com.welvitor.encounter.ui;

import br.com.welvitor.encounter.repository.baseurl.EnableAppInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("rawtypes")
public final class EnableAppInfoViewModel_Factory implements Factory<EnableAppInfoViewModel> {
  private final Provider<EnableAppInfoRepository> enableAppInfoRepositoryProvider;

  public EnableAppInfoViewModel_Factory(
      Provider<EnableAppInfoRepository> enableAppInfoRepositoryProvider) {
    this.enableAppInfoRepositoryProvider = enableAppInfoRepositoryProvider;
  }

  @Override
  public EnableAppInfoViewModel get() {
    // Each call asks the Provider again and returns a new view model.
    return newInstance(enableAppInfoRepositoryProvider.get());
  }

  public static EnableAppInfoViewModel_Factory create(
      Provider<EnableAppInfoRepository> enableAppInfoRepositoryProvider) {
    return new EnableAppInfoViewModel_Factory(enableAppInfoRepositoryProvider);
  }

  public static EnableAppInfoViewModel newInstance(
      EnableAppInfoRepository enableAppInfoRepository) {
    return new EnableAppInfoViewModel(enableAppInfoRepository);
  }
}
