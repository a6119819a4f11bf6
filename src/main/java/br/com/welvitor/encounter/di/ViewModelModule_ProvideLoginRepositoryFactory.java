/*
 * Builds a LoginRepository from three inputs: an AuthenticationInterceptor, a LoginApi and a
 * TokenRepository, each taken from its own injected provider. On each get() the three are resolved
 * and passed to ViewModelModule's provideLoginRepository. create() must receive the providers in
 * the same order as the constructor. The static method gives callers holding all three the same
 * null-checked result.
 */
package br.com.welvitor.encounter.di;

import br.com.welvitor.encounter.network.api.login.LoginApi;
import br.com.welvitor.encounter.network.interceptor.AuthenticationInterceptor;
import br.com.welvitor.encounter.repository.login.LoginRepository;
import br.com.welvitor.encounter.repository.token.TokenRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelModule_ProvideLoginRepositoryFactory implements Factory<LoginRepository> {
  private final Provider<AuthenticationInterceptor> interceptorProvider;

  private final Provider<LoginApi> loginApiProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  public ViewModelModule_ProvideLoginRepositoryFactory(
      Provider<AuthenticationInterceptor> interceptorProvider,
      Provider<LoginApi> loginApiProvider,
      Provider<TokenRepository> tokenRepositoryProvider) {
    this.interceptorProvider = interceptorProvider;
    this.loginApiProvider = loginApiProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
  }

  @Override
  public LoginRepository get() {
    // The providers are called in argument order, interceptor then login API then token
    // repository, and all three are called again on every get().
    return provideLoginRepository(interceptorProvider.get(), loginApiProvider.get(), tokenRepositoryProvider.get());
  }

  public static ViewModelModule_ProvideLoginRepositoryFactory create(
      Provider<AuthenticationInterceptor> interceptorProvider, Provider<LoginApi> loginApiProvider,
      Provider<TokenRepository> tokenRepositoryProvider) {
    // The arguments are positional, so swapping two of the same provider type shape would be
    // caught only by their differing generic types.
    return new ViewModelModule_ProvideLoginRepositoryFactory(interceptorProvider, loginApiProvider, tokenRepositoryProvider);
  }

  public static LoginRepository provideLoginRepository(AuthenticationInterceptor interceptor,
      LoginApi loginApi, TokenRepository tokenRepository) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(ViewModelModule.INSTANCE.provideLoginRepository(interceptor, loginApi, tokenRepository));
  }
}
