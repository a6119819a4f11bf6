/*
 * Performs password login and token-based automatic authentication against the login API, exposing
 * each as a cold Flow of DataState. Each public flow runs a private attempt function on its own
 * FlowCollector, which calls the API and then checks both the HTTP result and whether the
 * authentication interceptor now holds an access token. When both pass, the token goes to the
 * token repository and Success is emitted. Failures are thrown and caught by the outer flow
 * builder, which logs them and emits Error, with 401 and 409 error bodies mapped to specific
 * exceptions.
 */
package br.com.welvitor.encounter.repository.login

import br.com.welvitor.encounter.network.api.login.LoginApi
import br.com.welvitor.encounter.network.interceptor.AuthenticationInterceptor
import br.com.welvitor.encounter.repository.UnsuccessfulResponseException
import br.com.welvitor.encounter.repository.token.TokenRepository
import br.com.welvitor.lib.logger.Logger
import br.com.welvitor.lib.util.DataState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody

class LoginRepository(
    private val interceptor: AuthenticationInterceptor,
    private val loginApi: LoginApi,
    private val tokenRepository: TokenRepository
) {

    /**
     * Nothing runs until the flow is collected, and each collection makes a fresh network call.
     */
    fun login(credentials: LoginCredentials): Flow<DataState<LoginAttempt>> = flow {
        try {
            attemptLogin(credentials)
        } catch (e: Exception) {
            Logger.e(TAG, "Failed to log in", e)
            emit(DataState.Error(e))
        }
    }

    private suspend fun FlowCollector<DataState<LoginAttempt>>.attemptLogin(
        credentials: LoginCredentials
    ) {
        // Only login emits Loading; autoAuth goes straight to its request.
        emit(DataState.Loading)

        val response = loginApi.login(
            login = credentials.login,
            password = credentials.password,
            firebaseToken = credentials.firebaseToken,
            clientId = CLIENT_ID,
            grantType = GRANT_TYPE
        )

        when {
            // A 2xx response still counts as a failure when the interceptor captured no access
            // token, so success needs both conditions.
            response.isSuccessful.not() || interceptor.hasAccessToken().not() -> {
                // 401 and 409 carry a server error key in the body
                val authenticationError = if (response.code() == 401 || response.code() == 409) {
                    response.errorBody()?.let(::getAuthenticationError)
                } else null
                // Other status codes, or a 401/409 without an error body, fall back to
                // UnsuccessfulResponseException carrying the response.
                throw authenticationError ?: UnsuccessfulResponseException(response)
            }
            else -> interceptor.accessToken?.let { tokenRepository.saveValidToken(it) }
        }

        emit(DataState.Success(LoginAttempt.Success))
    }

    /**
     * Reads the whole body as text and matches it exactly: a body equal to NO_PERMISSION yields
     * NoPermissionException, and any other text becomes an ErrorMessageException with that text.
     */
    private fun getAuthenticationError(errorBody: ResponseBody): Exception = errorBody.string().let {
        when (it) {
            NO_PERMISSION -> NoPermissionException()
            NOT_ENABLED -> NotEnabledException()
            else -> ErrorMessageException(it)
        }
    }

    fun autoAuth(firebaseToken: String): Flow<DataState<AutoAuthAttempt>> = flow {
        try {
            attemptAutoAuth(firebaseToken)
        } catch (e: Exception) {
            Logger.e(TAG, "Failed to auto auth", e)
            emit(DataState.Error(e))
        }
    }

    /**
     * Sends no credentials or grant type, only the token and client id.
     */
    private suspend fun FlowCollector<DataState<AutoAuthAttempt>>.attemptAutoAuth(
        firebaseToken: String
    ) {
        val response = loginApi.autoAuth(
            firebaseToken = firebaseToken,
            clientId = CLIENT_ID
        )

        when {
            response.isSuccessful.not() || interceptor.hasAccessToken().not() -> {
                // 401 and 409 carry a server error key in the body
                val authenticationError = if (response.code() == 401 || response.code() == 409) {
                    response.errorBody()?.let(::getAuthenticationError)
                } else null
                throw authenticationError ?: UnsuccessfulResponseException(response)
            }
            else -> interceptor.accessToken?.let { tokenRepository.saveValidToken(it) }
        }

        emit(DataState.Success(AutoAuthAttempt.Success))
    }

    companion object {
        private const val TAG = "LoginRepository"

        /**
         * Sent as clientId by both calls, while GRANT_TYPE is sent only by login.
         */
        private const val CLIENT_ID = "mobileabordagem"
        private const val GRANT_TYPE = "password"

        /**
         * Compared with the raw error body text, so the keys must match exactly.
         */
        private const val NO_PERMISSION = "mobileabordagem.user.without.permission"
        private const val NOT_ENABLED = "mobileabordagem.app.not.enabled"
    }
}
