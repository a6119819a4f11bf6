/*
 * Creates the EnableAppInfoRepository for Dagger from a Context, delegating to
 * SingletonModule.INSTANCE. Other factories in this package take this repository as an input when
 * building Retrofit and the GlideUrlBuilder.
 */
package br.com.welvitor.encounter.di;

import android.content.Context;

import br.com.welvitor.encounter.repository.baseurl.EnableAppInfoRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingletonModule_ProvideEnableAppInfoRepositoryFactory implements Factory<EnableAppInfoRepository> {
  private final Provider<Context> contextProvider;

  public SingletonModule_ProvideEnableAppInfoRepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EnableAppInfoRepository get() {
    return provideEnableAppInfoRepository(contextProvider.get());
  }

  public static SingletonModule_ProvideEnableAppInfoRepositoryFactory create(
      Provider<Context> contextProvider) {
    return new SingletonModule_ProvideEnableAppInfoRepositoryFactory(contextProvider);
  }

  public static EnableAppInfoRepository provideEnableAppInfoRepository(Context context) {
    // checkNotNullFromProvides guarantees a non-null repository or an exception; nothing is
    // cached, so each call asks the module again.
    return Preconditions.checkNotNullFromProvides(SingletonModule.INSTANCE.provideEnableAppInfoRepository(context));
  }
}
