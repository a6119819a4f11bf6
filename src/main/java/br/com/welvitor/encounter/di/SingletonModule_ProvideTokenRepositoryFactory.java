/*
 * Provides TokenRepository to Dagger by passing a Context from its provider to
 * SingletonModule.INSTANCE; get calls the module each time and caches nothing.
 */
package br.com.welvitor.encounter.di;

import android.content.Context;

import br.com.welvitor.encounter.repository.token.TokenRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingletonModule_ProvideTokenRepositoryFactory implements Factory<TokenRepository> {
  private final Provider<Context> contextProvider;

  public SingletonModule_ProvideTokenRepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TokenRepository get() {
    return provideTokenRepository(contextProvider.get());
  }

  public static SingletonModule_ProvideTokenRepositoryFactory create(
      Provider<Context> contextProvider) {
    return new SingletonModule_ProvideTokenRepositoryFactory(contextProvider);
  }

  public static TokenRepository provideTokenRepository(Context context) {
    // checkNotNullFromProvides throws if the module yields null, keeping null out of injection.
    return Preconditions.checkNotNullFromProvides(SingletonModule.INSTANCE.provideTokenRepository(context));
  }
}
