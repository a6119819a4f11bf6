/*
 * Qualifier names choosing between Retrofit-backed and mock API and repository bindings.
 */
package br.com.welvitor.encounter.di

object Source {
    const val SOURCE_RELEASE = "release"
    const val SOURCE_MOCK = "mock"
}
