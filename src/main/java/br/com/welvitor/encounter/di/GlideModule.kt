/*
 * Supplies Hilt with a GlideUrlBuilder made from the authentication interceptor and the base URL
 * string read from EnableAppInfoRepository.
 */
package br.com.welvitor.encounter.di

import br.com.welvitor.encounter.glide.GlideUrlBuilder
import br.com.welvitor.encounter.network.interceptor.AuthenticationInterceptor
import br.com.welvitor.encounter.repository.baseurl.EnableAppInfoRepository

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object GlideModule {

    @Provides
    fun provideGlideUrlBuilder(
        interceptor: AuthenticationInterceptor,
        baseUrlRepository: EnableAppInfoRepository
    ): GlideUrlBuilder {
        // Unscoped, so the URL is read on each injection; unlike provideRetrofit, no default URL
        // is substituted here.
        return GlideUrlBuilder(interceptor, baseUrlRepository.getBaseUrlString())
    }

}
