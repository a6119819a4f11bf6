/*
 * Supplies GlideUrlBuilder instances to Dagger by pulling an AuthenticationInterceptor and an
 * EnableAppInfoRepository from their providers and passing them to GlideModule.INSTANCE. Each get
 * call fetches both dependencies afresh and calls the module again, and this factory itself keeps
 * no built instance.
 */
package br.com.welvitor.encounter.di;

import br.com.welvitor.encounter.glide.GlideUrlBuilder;
import br.com.welvitor.encounter.network.interceptor.AuthenticationInterceptor;
import br.com.welvitor.encounter.repository.baseurl.EnableAppInfoRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlideModule_ProvideGlideUrlBuilderFactory implements Factory<GlideUrlBuilder> {
  private final Provider<AuthenticationInterceptor> interceptorProvider;

  private final Provider<EnableAppInfoRepository> baseUrlRepositoryProvider;

  public GlideModule_ProvideGlideUrlBuilderFactory(
      Provider<AuthenticationInterceptor> interceptorProvider,
      Provider<EnableAppInfoRepository> baseUrlRepositoryProvider) {
    this.interceptorProvider = interceptorProvider;
    this.baseUrlRepositoryProvider = baseUrlRepositoryProvider;
  }

  @Override
  public GlideUrlBuilder get() {
    // Interceptor is fetched before the repository, matching the module method's parameter order.
    return provideGlideUrlBuilder(interceptorProvider.get(), baseUrlRepositoryProvider.get());
  }

  public static GlideModule_ProvideGlideUrlBuilderFactory create(
      Provider<AuthenticationInterceptor> interceptorProvider,
      Provider<EnableAppInfoRepository> baseUrlRepositoryProvider) {
    return new GlideModule_ProvideGlideUrlBuilderFactory(interceptorProvider, baseUrlRepositoryProvider);
  }

  public static GlideUrlBuilder provideGlideUrlBuilder(AuthenticationInterceptor interceptor,
      EnableAppInfoRepository baseUrlRepository) {
    // checkNotNullFromProvides throws if the module returns null, so callers never receive a null
    // builder.
    return Preconditions.checkNotNullFromProvides(GlideModule.INSTANCE.provideGlideUrlBuilder(interceptor, baseUrlRepository));
  }
}
