/*
 * Sets BaseApplication's two injected fields, its HiltWorkerFactory and AuthenticationInterceptor,
 * from providers passed in at construction. injectMembers takes a value from each provider, the
 * worker factory first and then the interceptor, and assigns it directly, so both fields must be
 * visible from this package.
 */
package br.com.welvitor.encounter.application;

import androidx.hilt.work.HiltWorkerFactory;

import br.com.welvitor.encounter.network.interceptor.AuthenticationInterceptor;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseApplication_MembersInjector implements MembersInjector<BaseApplication> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<AuthenticationInterceptor> interceptorProvider;

  public BaseApplication_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<AuthenticationInterceptor> interceptorProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
    this.interceptorProvider = interceptorProvider;
  }

  public static MembersInjector<BaseApplication> create(
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<AuthenticationInterceptor> interceptorProvider) {
    return new BaseApplication_MembersInjector(workerFactoryProvider, interceptorProvider);
  }

  @Override
  public void injectMembers(BaseApplication instance) {
    // Each get call runs at injection time, not in the constructor, so the providers are resolved
    // only when the application is injected.
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectInterceptor(instance, interceptorProvider.get());
  }

  public static void injectWorkerFactory(BaseApplication instance,
      HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectInterceptor(BaseApplication instance,
      AuthenticationInterceptor interceptor) {
    instance.interceptor = interceptor;
  }
}
