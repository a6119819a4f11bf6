/*
 * Turns the application Context from its provider into a BaseApplication through
 * SingletonModule.INSTANCE, for Dagger to inject. get repeats the lookup on every call and keeps
 * no instance.
 */
package br.com.welvitor.encounter.di;

import android.content.Context;

import br.com.welvitor.encounter.application.BaseApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingletonModule_ProvideApplicationFactory implements Factory<BaseApplication> {
  private final Provider<Context> applicationContextProvider;

  public SingletonModule_ProvideApplicationFactory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public BaseApplication get() {
    return provideApplication(applicationContextProvider.get());
  }

  public static SingletonModule_ProvideApplicationFactory create(
      Provider<Context> applicationContextProvider) {
    return new SingletonModule_ProvideApplicationFactory(applicationContextProvider);
  }

  public static BaseApplication provideApplication(Context applicationContext) {
    // The module result is checked for null, so a module returning null fails here with an
    // exception instead of injecting null.
    return Preconditions.checkNotNullFromProvides(SingletonModule.INSTANCE.provideApplication(applicationContext));
  }
}
