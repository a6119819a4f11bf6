/*
 * Builds the app-wide object graph in Hilt's singleton component: the application, repositories
 * created from the application context, the authentication interceptor, and the HTTP stack. The
 * interceptor is a singleton shared by the OkHttpClient and every other injection site, so any
 * state it holds applies to every request. OkHttpClient and Retrofit carry no scope, so each
 * injection builds a new client and a new Retrofit, reading the base URL at that moment.
 */
package br.com.welvitor.encounter.di

import android.content.Context

import br.com.welvitor.encounter.application.BaseApplication
import br.com.welvitor.encounter.network.interceptor.AuthenticationInterceptor
import br.com.welvitor.encounter.repository.baseurl.EnableAppInfoRepository
import br.com.welvitor.encounter.repository.encounter.backup.EncounterBackupRepository
import br.com.welvitor.encounter.repository.token.TokenRepository

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object SingletonModule {

    // Default to localhost if no base URL is found.
    private const val DEFAULT_BASE_URL = "http://127.0.0.1/"

    @Provides
    @Singleton
    fun provideApplication(
        @ApplicationContext applicationContext: Context
    ): BaseApplication {
        // The cast requires the manifest's application class to be BaseApplication; otherwise
        // injection fails with a ClassCastException.
        return applicationContext as BaseApplication
    }

    @Provides
    @Singleton
    fun provideEncounterBackupRepository(
        @ApplicationContext context: Context
    ): EncounterBackupRepository {
        return EncounterBackupRepository(context)
    }

    /**
     * Singleton so the instance added to OkHttpClient below is the same one LoginRepository and
     * GlideUrlBuilder receive.
     */
    @Provides
    @Singleton
    fun provideAuthenticationInterceptor(
        application: BaseApplication
    ): AuthenticationInterceptor {
        return AuthenticationInterceptor(application)
    }

    @Provides
    @Singleton
    fun provideEnableAppInfoRepository(
        @ApplicationContext context: Context
    ): EnableAppInfoRepository {
        return EnableAppInfoRepository(context)
    }

    @Provides
    @Singleton
    fun provideTokenRepository(
        @ApplicationContext context: Context
    ): TokenRepository {
        return TokenRepository(context)
    }

    @Provides
    fun provideOkHttpClient(
        authenticationInterceptor: AuthenticationInterceptor
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(authenticationInterceptor)
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    fun provideRetrofit(
        baseUrlRepository: EnableAppInfoRepository,
        okHttpClient: OkHttpClient
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(
                baseUrlRepository.getBaseUrlString() ?: DEFAULT_BASE_URL
            )
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

}
