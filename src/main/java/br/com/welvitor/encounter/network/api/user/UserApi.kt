/*
 * Retrofit GET endpoint whose JSON response is decoded straight into a User.
 */
package br.com.welvitor.encounter.network.api.user

import br.com.welvitor.encounter.model.user.User
import retrofit2.http.GET

interface UserApi {
    @GET("keeper/app/encounter/user")
    suspend fun getUser(): User
}
