/*
 * Supplies a UserApi from the module's argument-free provideMockUserApi. create() returns a single
 * shared factory held in a nested class.
 */
package br.com.welvitor.encounter.di;

import br.com.welvitor.encounter.network.api.user.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelAndServiceModule_ProvideMockUserApiFactory implements Factory<UserApi> {
  @Override
  public UserApi get() {
    return provideMockUserApi();
  }

  public static ViewModelAndServiceModule_ProvideMockUserApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserApi provideMockUserApi() {
    // A null from the module throws a NullPointerException. No value is cached between calls.
    return Preconditions.checkNotNullFromProvides(ViewModelAndServiceModule.INSTANCE.provideMockUserApi());
  }

  /**
   * The JVM builds this instance once, on first access.
   */
  private static final class InstanceHolder {
    private static final ViewModelAndServiceModule_ProvideMockUserApiFactory INSTANCE = new ViewModelAndServiceModule_ProvideMockUserApiFactory();
  }
}
