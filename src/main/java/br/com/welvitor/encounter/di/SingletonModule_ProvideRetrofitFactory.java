/*
 * Assembles the Retrofit instance for Dagger from two inputs, the EnableAppInfoRepository and the
 * OkHttpClient, passed to SingletonModule.INSTANCE. Its output feeds the API factories in this
 * package, so each API obtained there depends on both of these providers.
 */
package br.com.welvitor.encounter.di;

import br.com.welvitor.encounter.repository.baseurl.EnableAppInfoRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class SingletonModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<EnableAppInfoRepository> baseUrlRepositoryProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public SingletonModule_ProvideRetrofitFactory(
      Provider<EnableAppInfoRepository> baseUrlRepositoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.baseUrlRepositoryProvider = baseUrlRepositoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Repository is resolved before the client; both are fetched on each call, and nothing here
    // reuses an earlier Retrofit.
    return provideRetrofit(baseUrlRepositoryProvider.get(), okHttpClientProvider.get());
  }

  public static SingletonModule_ProvideRetrofitFactory create(
      Provider<EnableAppInfoRepository> baseUrlRepositoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new SingletonModule_ProvideRetrofitFactory(baseUrlRepositoryProvider, okHttpClientProvider);
  }

  public static Retrofit provideRetrofit(EnableAppInfoRepository baseUrlRepository,
      OkHttpClient okHttpClient) {
    // A null from the module triggers an exception rather than a null Retrofit reaching the API
    // factories.
    return Preconditions.checkNotNullFromProvides(SingletonModule.INSTANCE.provideRetrofit(baseUrlRepository, okHttpClient));
  }
}
