/*
 * Produces the AuthenticationInterceptor for Dagger from the BaseApplication provider, via
 * SingletonModule.INSTANCE. Since the application itself comes from another provider, one get call
 * can pull the whole chain from Context to interceptor; this factory stores nothing between calls.
 */
package br.com.welvitor.encounter.di;

import br.com.welvitor.encounter.application.BaseApplication;
import br.com.welvitor.encounter.network.interceptor.AuthenticationInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingletonModule_ProvideAuthenticationInterceptorFactory implements Factory<AuthenticationInterceptor> {
  private final Provider<BaseApplication> applicationProvider;

  public SingletonModule_ProvideAuthenticationInterceptorFactory(
      Provider<BaseApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AuthenticationInterceptor get() {
    return provideAuthenticationInterceptor(applicationProvider.get());
  }

  public static SingletonModule_ProvideAuthenticationInterceptorFactory create(
      Provider<BaseApplication> applicationProvider) {
    return new SingletonModule_ProvideAuthenticationInterceptorFactory(applicationProvider);
  }

  public static AuthenticationInterceptor provideAuthenticationInterceptor(
      BaseApplication application) {
    // Null from the module is rejected by checkNotNullFromProvides rather than passed on to
    // consumers such as the OkHttpClient and GlideUrlBuilder factories.
    return Preconditions.checkNotNullFromProvides(SingletonModule.INSTANCE.provideAuthenticationInterceptor(application));
  }
}
