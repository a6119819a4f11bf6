/*
 * Wraps the user API call in a cold flow that emits Loading first, then either Success with the
 * fetched user or Error with the caught exception.
 */
package br.com.welvitor.encounter.repository.user

import br.com.welvitor.encounter.model.user.User
import br.com.welvitor.encounter.network.api.user.UserApi
import br.com.welvitor.lib.logger.Logger
import br.com.welvitor.lib.util.DataState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UserRepository(
    private val userApi: UserApi
) {
    fun getUser(): Flow<DataState<User>> = flow {
        emit(DataState.Loading)
        // Each collection repeats the request; a failure is logged and emitted as a value rather
        // than thrown to the collector.
        try {
            val user = userApi.getUser()
            emit(DataState.Success(user))
        } catch (e: Exception) {
            Logger.e(TAG, "Failed to load user", e)
            emit(DataState.Error(e))
        }
    }

    companion object {
        private const val TAG = "UserRepository"
    }
}
