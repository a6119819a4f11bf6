/*
 * Sets the interceptor field of an existing EncounterActivity to an AuthenticationInterceptor
 * taken from a Provider. The constructor or create stores the Provider. injectMembers fetches one
 * interceptor per call and passes it to injectInterceptor, which can also be called directly with
 * an interceptor already in hand.
 */
package br.com.welvitor.encounter.ui.encounter;

import br.com.welvitor.encounter.network.interceptor.AuthenticationInterceptor;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EncounterActivity_MembersInjector implements MembersInjector<EncounterActivity> {
  private final Provider<AuthenticationInterceptor> interceptorProvider;

  public EncounterActivity_MembersInjector(Provider<AuthenticationInterceptor> interceptorProvider) {
    this.interceptorProvider = interceptorProvider;
  }

  public static MembersInjector<EncounterActivity> create(
      Provider<AuthenticationInterceptor> interceptorProvider) {
    return new EncounterActivity_MembersInjector(interceptorProvider);
  }

  @Override
  public void injectMembers(EncounterActivity instance) {
    injectInterceptor(instance, interceptorProvider.get());
  }

  public static void injectInterceptor(EncounterActivity instance,
      AuthenticationInterceptor interceptor) {
    instance.interceptor = interceptor;
  }
}
