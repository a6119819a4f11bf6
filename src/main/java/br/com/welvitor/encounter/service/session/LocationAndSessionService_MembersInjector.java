/*
 * Fills the loginApi field of an already constructed LocationAndSessionService with a LoginApi
 * taken from a Provider. A caller builds the injector with create or the constructor, then calls
 * injectMembers for each instance.
 */
package br.com.welvitor.encounter.service.session;

import br.com.welvitor.encounter.network.api.login.LoginApi;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocationAndSessionService_MembersInjector implements MembersInjector<LocationAndSessionService> {
  private final Provider<LoginApi> loginApiProvider;

  public LocationAndSessionService_MembersInjector(Provider<LoginApi> loginApiProvider) {
    this.loginApiProvider = loginApiProvider;
  }

  public static MembersInjector<LocationAndSessionService> create(
      Provider<LoginApi> loginApiProvider) {
    return new LocationAndSessionService_MembersInjector(loginApiProvider);
  }

  @Override
  public void injectMembers(LocationAndSessionService instance) {
    // Calls get() once per injection, so whether two services share one LoginApi depends on how
    // the Provider is scoped.
    injectLoginApi(instance, loginApiProvider.get());
  }

  // Static entry point that writes the field directly, for callers that already hold a LoginApi
  // instead of a Provider.
  public static void injectLoginApi(LocationAndSessionService instance, LoginApi loginApi) {
    instance.loginApi = loginApi;
  }
}
