/*
 * Provides the EncounterBackupRepository to Dagger: get pulls a Context from its provider and
 * hands it to SingletonModule.INSTANCE. The static methods let callers build the factory or call
 * the module directly.
 */
package br.com.welvitor.encounter.di;

import android.content.Context;

import br.com.welvitor.encounter.repository.encounter.backup.EncounterBackupRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingletonModule_ProvideEncounterBackupRepositoryFactory implements Factory<EncounterBackupRepository> {
  private final Provider<Context> contextProvider;

  public SingletonModule_ProvideEncounterBackupRepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EncounterBackupRepository get() {
    return provideEncounterBackupRepository(contextProvider.get());
  }

  public static SingletonModule_ProvideEncounterBackupRepositoryFactory create(
      Provider<Context> contextProvider) {
    return new SingletonModule_ProvideEncounterBackupRepositoryFactory(contextProvider);
  }

  public static EncounterBackupRepository provideEncounterBackupRepository(Context context) {
    // A null return from the module is turned into an exception here, so injection sites can rely
    // on a non-null repository.
    return Preconditions.checkNotNullFromProvides(SingletonModule.INSTANCE.provideEncounterBackupRepository(context));
  }
}
