/*
 * Builds a UserRepository by passing a UserApi, resolved from the injected provider on each get(),
 * to ViewModelModule's provideMockUserRepository. The static method serves callers that already
 * hold a UserApi.
 */
package br.com.welvitor.encounter.di;

import br.com.welvitor.encounter.network.api.user.UserApi;
import br.com.welvitor.encounter.repository.user.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelModule_ProvideMockUserRepositoryFactory implements Factory<UserRepository> {
  private final Provider<UserApi> userApiProvider;

  public ViewModelModule_ProvideMockUserRepositoryFactory(Provider<UserApi> userApiProvider) {
    this.userApiProvider = userApiProvider;
  }

  @Override
  public UserRepository get() {
    // No result is kept, so the provider and the module are both called again on every get().
    return provideMockUserRepository(userApiProvider.get());
  }

  public static ViewModelModule_ProvideMockUserRepositoryFactory create(
      Provider<UserApi> userApiProvider) {
    return new ViewModelModule_ProvideMockUserRepositoryFactory(userApiProvider);
  }

  public static UserRepository provideMockUserRepository(UserApi userApi) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(ViewModelModule.INSTANCE.provideMockUserRepository(userApi));
  }
}
