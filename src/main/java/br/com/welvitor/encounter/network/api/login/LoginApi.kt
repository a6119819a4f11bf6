/*
 * Declares the Retrofit endpoints for form-encoded credential login, token-only auto-auth and a
 * body-less keep-session call. Each returns Response<Unit>, so callers get status and headers but
 * no parsed body.
 */
package br.com.welvitor.encounter.network.api.login

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginApi {
    /**
     * Parameter login is sent as the username form field.
     */
    @FormUrlEncoded
    @POST("keeper/app/login")
    suspend fun login(
            @Field("username") login: String,
            @Field("password") password: String,
            @Field("firebase_token") firebaseToken: String,
            @Field("client_id") clientId: String,
            @Field("grant_type") grantType: String
    ): Response<Unit>

    @FormUrlEncoded
    @POST("keeper/app/auto-auth")
    suspend fun autoAuth(
            @Field("firebase_token") firebaseToken: String,
            @Field("client_id") clientId: String,
    ): Response<Unit>

    @POST("keeper/app/keep-session")
    suspend fun keepSession(): Response<Unit>
}
