/*
 * Creates the API interfaces and the encounter repository for ViewModel- and Service-scoped
 * components, tagging most with a qualifier from Source. Retrofit-generated implementations carry
 * the release name and the hand-written mock classes carry the mock name, so a consumer picks its
 * data source by the @Named value it asks for. No binding here is scoped, so every injection gets
 * a fresh instance. AppVersionApi and LoginApi have only the unqualified Retrofit binding.
 */
package br.com.welvitor.encounter.di

import br.com.welvitor.encounter.di.Source.SOURCE_MOCK
import br.com.welvitor.encounter.di.Source.SOURCE_RELEASE
import br.com.welvitor.encounter.network.api.cache.CacheApi
import br.com.welvitor.encounter.network.api.cache.MockCacheApi
import br.com.welvitor.encounter.network.api.encounter.EncounterApi
import br.com.welvitor.encounter.network.api.encounter.MockEncounterApi
import br.com.welvitor.encounter.network.api.individual.IndividualApi
import br.com.welvitor.encounter.network.api.individual.MockIndividualApi
import br.com.welvitor.encounter.network.api.login.LoginApi
import br.com.welvitor.encounter.network.api.user.MockUserApi
import br.com.welvitor.encounter.network.api.user.UserApi
import br.com.welvitor.encounter.network.api.vehicle.MockVehicleApi
import br.com.welvitor.encounter.network.api.vehicle.VehicleApi
import br.com.welvitor.encounter.network.api.version.AppVersionApi
import br.com.welvitor.encounter.repository.encounter.EncounterRepository
import br.com.welvitor.encounter.repository.encounter.backup.EncounterBackupRepository

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.components.ViewModelComponent

import javax.inject.Named

import retrofit2.Retrofit

/**
 * Installed in both components so ViewModels and Services resolve the same bindings; the Retrofit
 * they need comes from the singleton component, an ancestor of both.
 */
@Module
@InstallIn(
    ViewModelComponent::class,
    ServiceComponent::class,
)
object ViewModelAndServiceModule {

    @Provides
    fun provideAppVersionApi(
        retrofit: Retrofit
    ): AppVersionApi {
        // retrofit.create returns a proxy that turns each annotated interface method into an HTTP
        // call on the injected OkHttpClient.
        return retrofit.create(AppVersionApi::class.java)
    }

    @Provides
    fun provideLoginApi(
        retrofit: Retrofit
    ): LoginApi {
        return retrofit.create(LoginApi::class.java)
    }

    @Provides
    @Named(SOURCE_RELEASE)
    fun provideCacheApi(
        retrofit: Retrofit
    ): CacheApi {
        return retrofit.create(CacheApi::class.java)
    }

    /**
     * Needs no Retrofit or OkHttpClient to be constructed, so this binding does not depend on the
     * base URL.
     */
    @Provides
    @Named(SOURCE_MOCK)
    fun provideMockCacheApi(): CacheApi {
        return MockCacheApi()
    }

    @Provides
    @Named(SOURCE_RELEASE)
    fun provideUserApi(
        retrofit: Retrofit
    ): UserApi {
        return retrofit.create(UserApi::class.java)
    }

    @Provides
    @Named(SOURCE_MOCK)
    fun provideMockUserApi(): UserApi {
        return MockUserApi()
    }

    @Provides
    @Named(SOURCE_RELEASE)
    fun provideIndividualApi(
        retrofit: Retrofit
    ): IndividualApi {
        return retrofit.create(IndividualApi::class.java)
    }

    @Provides
    @Named(SOURCE_MOCK)
    fun provideMockIndividualApi(): IndividualApi {
        return MockIndividualApi()
    }

    @Provides
    @Named(SOURCE_RELEASE)
    fun provideVehicleApi(
        retrofit: Retrofit
    ): VehicleApi {
        return retrofit.create(VehicleApi::class.java)
    }

    @Provides
    @Named(SOURCE_MOCK)
    fun provideMockVehicleApi(): VehicleApi {
        return MockVehicleApi()
    }

    @Provides
    @Named(SOURCE_RELEASE)
    fun provideEncounterApi(
        retrofit: Retrofit
    ): EncounterApi {
        return retrofit.create(EncounterApi::class.java)
    }

    @Provides
    @Named(SOURCE_MOCK)
    fun provideMockEncounterApi(): EncounterApi {
        return MockEncounterApi()
    }

    /**
     * The parameter qualifier decides which EncounterApi is wired in; the backup repository is the
     * same singleton for both variants.
     */
    @Provides
    @Named(SOURCE_RELEASE)
    fun provideEncounterRepository(
        @Named(SOURCE_RELEASE) encounterApi: EncounterApi,
        backupRepository: EncounterBackupRepository
    ): EncounterRepository {
        return EncounterRepository(encounterApi, backupRepository)
    }

    /**
     * Built exactly like the release variant, differing only in the mock-qualified API passed in.
     */
    @Provides
    @Named(SOURCE_MOCK)
    fun provideMockEncounterRepository(
        @Named(SOURCE_MOCK) encounterApi: EncounterApi,
        backupRepository: EncounterBackupRepository
    ): EncounterRepository {
        return EncounterRepository(encounterApi, backupRepository)
    }

}
