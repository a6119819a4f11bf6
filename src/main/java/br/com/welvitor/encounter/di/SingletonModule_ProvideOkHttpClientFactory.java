/*
 * Builds the OkHttpClient for Dagger from the AuthenticationInterceptor provider, via
 * SingletonModule.INSTANCE. It sits between the interceptor factory and the Retrofit factory in
 * the dependency chain.
 */
package br.com.welvitor.encounter.di;

import br.com.welvitor.encounter.network.interceptor.AuthenticationInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class SingletonModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<AuthenticationInterceptor> authenticationInterceptorProvider;

  public SingletonModule_ProvideOkHttpClientFactory(
      Provider<AuthenticationInterceptor> authenticationInterceptorProvider) {
    this.authenticationInterceptorProvider = authenticationInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call fetches the interceptor anew and asks the module for a client; this class holds no
    // client itself.
    return provideOkHttpClient(authenticationInterceptorProvider.get());
  }

  public static SingletonModule_ProvideOkHttpClientFactory create(
      Provider<AuthenticationInterceptor> authenticationInterceptorProvider) {
    return new SingletonModule_ProvideOkHttpClientFactory(authenticationInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(AuthenticationInterceptor authenticationInterceptor) {
    // Null results from the module fail here instead of reaching Retrofit construction.
    return Preconditions.checkNotNullFromProvides(SingletonModule.INSTANCE.provideOkHttpClient(authenticationInterceptor));
  }
}
