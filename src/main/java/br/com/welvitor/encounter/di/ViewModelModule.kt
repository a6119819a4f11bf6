/*
 * Builds the repositories ViewModels consume, each from an API or context supplied by other
 * modules. The user, individual, vehicle and cache repositories come in release and mock variants,
 * and each variant receives the API carrying the same @Named qualifier, so requesting a mock
 * repository yields one backed by the mock API. ThemeRepository, UpdateRepository and
 * LoginRepository have one unqualified binding each. Nothing here is scoped, so each injection
 * constructs a new repository.
 */
package br.com.welvitor.encounter.di

import android.content.Context

import br.com.welvitor.encounter.di.Source.SOURCE_MOCK
import br.com.welvitor.encounter.di.Source.SOURCE_RELEASE
import br.com.welvitor.encounter.network.api.cache.CacheApi
import br.com.welvitor.encounter.network.api.individual.IndividualApi
import br.com.welvitor.encounter.network.api.login.LoginApi
import br.com.welvitor.encounter.network.api.user.UserApi
import br.com.welvitor.encounter.network.api.vehicle.VehicleApi
import br.com.welvitor.encounter.network.api.version.AppVersionApi
import br.com.welvitor.encounter.network.interceptor.AuthenticationInterceptor
import br.com.welvitor.encounter.repository.cache.CacheRepository
import br.com.welvitor.encounter.repository.encounter.individual.IndividualRepository
import br.com.welvitor.encounter.repository.encounter.vehicle.VehicleRepository
import br.com.welvitor.encounter.repository.login.LoginRepository
import br.com.welvitor.encounter.repository.theme.ThemeRepository
import br.com.welvitor.encounter.repository.token.TokenRepository
import br.com.welvitor.encounter.repository.update.UpdateRepository
import br.com.welvitor.encounter.repository.user.UserRepository

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Named

/**
 * Dependency injection for all ViewModels
 */
@Module
@InstallIn(ViewModelComponent::class)
object ViewModelModule {

    /**
     * The application context is injected, so no Activity context is handed to the repository.
     */
    @Provides
    fun provideThemeRepository(
        @ApplicationContext context: Context,
    ): ThemeRepository {
        return ThemeRepository(context)
    }

    /**
     * AppVersionApi comes from ViewModelAndServiceModule, which is also installed in
     * ViewModelComponent and so is visible here.
     */
    @Provides
    fun provideUpdateRepository(
        @ApplicationContext context: Context,
        appVersionApi: AppVersionApi
    ): UpdateRepository {
        return UpdateRepository(context, appVersionApi)
    }

    /**
     * The interceptor and token repository are singletons, so the login repository shares them
     * with the HTTP client built in SingletonModule.
     */
    @Provides
    fun provideLoginRepository(
        interceptor: AuthenticationInterceptor,
        loginApi: LoginApi,
        tokenRepository: TokenRepository
    ): LoginRepository {
        return LoginRepository(interceptor, loginApi, tokenRepository)
    }

    /**
     * The method's qualifier and its parameter's qualifier must change together; otherwise a
     * release-named repository would be paired with the mock API.
     */
    @Provides
    @Named(SOURCE_RELEASE)
    fun provideUserRepository(
        @Named(SOURCE_RELEASE) userApi: UserApi
    ): UserRepository {
        return UserRepository(userApi)
    }

    @Provides
    @Named(SOURCE_MOCK)
    fun provideMockUserRepository(
        @Named(SOURCE_MOCK) userApi: UserApi
    ): UserRepository {
        return UserRepository(userApi)
    }

    @Provides
    @Named(SOURCE_RELEASE)
    fun provideIndividualRepository(
        @Named(SOURCE_RELEASE) individualApi: IndividualApi
    ): IndividualRepository {
        return IndividualRepository(individualApi)
    }

    /**
     * Same constructor as the release variant; only the source of the IndividualApi differs.
     */
    @Provides
    @Named(SOURCE_MOCK)
    fun provideMockIndividualRepository(
        @Named(SOURCE_MOCK) individualApi: IndividualApi
    ): IndividualRepository {
        return IndividualRepository(individualApi)
    }

    @Provides
    @Named(SOURCE_RELEASE)
    fun provideVehicleRepository(
        @Named(SOURCE_RELEASE) vehicleApi: VehicleApi
    ): VehicleRepository {
        return VehicleRepository(vehicleApi)
    }

    @Provides
    @Named(SOURCE_MOCK)
    fun provideMockVehicleRepository(
        @Named(SOURCE_MOCK) vehicleApi: VehicleApi
    ): VehicleRepository {
        return VehicleRepository(vehicleApi)
    }

    /**
     * CacheApi for both cache variants is provided in ViewModelAndServiceModule under the matching
     * name.
     */
    @Provides
    @Named(SOURCE_RELEASE)
    fun provideCacheRepository(
        @Named(SOURCE_RELEASE) cacheApi: CacheApi
    ): CacheRepository {
        return CacheRepository(cacheApi)
    }

    @Provides
    @Named(SOURCE_MOCK)
    fun provideMockCacheRepository(
        @Named(SOURCE_MOCK) cacheApi: CacheApi
    ): CacheRepository {
        return CacheRepository(cacheApi)
    }

}
