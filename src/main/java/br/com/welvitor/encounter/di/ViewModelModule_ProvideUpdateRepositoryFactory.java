/*
 * Builds an UpdateRepository from an Android Context and an AppVersionApi, each resolved from its
 * own injected provider on every get() and passed to ViewModelModule's provideUpdateRepository.
 * create() takes the providers in the constructor's order. The static method gives callers holding
 * both values the same null-checked result.
 */
package br.com.welvitor.encounter.di;

import android.content.Context;

import br.com.welvitor.encounter.network.api.version.AppVersionApi;
import br.com.welvitor.encounter.repository.update.UpdateRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelModule_ProvideUpdateRepositoryFactory implements Factory<UpdateRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<AppVersionApi> appVersionApiProvider;

  public ViewModelModule_ProvideUpdateRepositoryFactory(Provider<Context> contextProvider,
      Provider<AppVersionApi> appVersionApiProvider) {
    this.contextProvider = contextProvider;
    this.appVersionApiProvider = appVersionApiProvider;
  }

  @Override
  public UpdateRepository get() {
    // The Context is resolved before the AppVersionApi, by Java's argument order, and both are
    // resolved again each call.
    return provideUpdateRepository(contextProvider.get(), appVersionApiProvider.get());
  }

  public static ViewModelModule_ProvideUpdateRepositoryFactory create(
      Provider<Context> contextProvider, Provider<AppVersionApi> appVersionApiProvider) {
    return new ViewModelModule_ProvideUpdateRepositoryFactory(contextProvider, appVersionApiProvider);
  }

  public static UpdateRepository provideUpdateRepository(Context context,
      AppVersionApi appVersionApi) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(ViewModelModule.INSTANCE.provideUpdateRepository(context, appVersionApi));
  }
}
