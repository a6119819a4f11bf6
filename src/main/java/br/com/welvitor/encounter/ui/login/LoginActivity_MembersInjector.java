/*
 * Sets LoginActivity's interceptor field. injectMembers calls the provider's get once per call and
 * hands the result to the static injectInterceptor, which can also be called directly with an
 * interceptor already in hand.
 */
package br.com.welvitor.encounter.ui.login;

import br.com.welvitor.encounter.network.interceptor.AuthenticationInterceptor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<AuthenticationInterceptor> interceptorProvider;

  public LoginActivity_MembersInjector(
      Provider<AuthenticationInterceptor> interceptorProvider) {
    this.interceptorProvider = interceptorProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<AuthenticationInterceptor> interceptorProvider) {
    return new LoginActivity_MembersInjector(interceptorProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectInterceptor(instance, interceptorProvider.get());
  }

  public static void injectInterceptor(LoginActivity instance,
      AuthenticationInterceptor interceptor) {
    // Assigned from this class, so the field cannot be private in LoginActivity; no null check is
    // made here.
    instance.interceptor = interceptor;
  }
}
