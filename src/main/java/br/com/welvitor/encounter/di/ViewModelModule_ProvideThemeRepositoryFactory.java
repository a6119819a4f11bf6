/*
 * Builds a ThemeRepository from an Android Context taken from the injected provider, passing it to
 * ViewModelModule's provideThemeRepository on each get(). The static method serves callers that
 * already hold a Context.
 */
package br.com.welvitor.encounter.di;

import android.content.Context;

import br.com.welvitor.encounter.repository.theme.ThemeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelModule_ProvideThemeRepositoryFactory implements Factory<ThemeRepository> {
  private final Provider<Context> contextProvider;

  public ViewModelModule_ProvideThemeRepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ThemeRepository get() {
    // The Context provider is asked again on every call, and a new module call follows.
    return provideThemeRepository(contextProvider.get());
  }

  public static ViewModelModule_ProvideThemeRepositoryFactory create(
      Provider<Context> contextProvider) {
    return new ViewModelModule_ProvideThemeRepositoryFactory(contextProvider);
  }

  public static ThemeRepository provideThemeRepository(Context context) {
    // Throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(ViewModelModule.INSTANCE.provideThemeRepository(context));
  }
}
