/*
 * Drives the login screen by checking credentials, running the repository's login flow on the IO
 * dispatcher and turning each DataState into a screen state and a one-shot event. The state goes
 * from Idle to AttemptingLogin, then back to Idle on an invalid form or an error. Success leaves
 * it at AttemptingLogin and posts LoginSuccessful. autoAuth runs a separate token flow whose
 * results are only logged.
 */
package br.com.welvitor.encounter.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.welvitor.encounter.repository.login.ErrorMessageException
import br.com.welvitor.encounter.repository.login.LoginAttempt
import br.com.welvitor.encounter.repository.login.LoginCredentials
import br.com.welvitor.encounter.repository.login.LoginRepository
import br.com.welvitor.encounter.repository.login.NoPermissionException
import br.com.welvitor.encounter.repository.login.NotEnabledException
import br.com.welvitor.lib.logger.Logger
import br.com.welvitor.lib.util.DataState
import br.com.welvitor.lib.util.SingleLiveEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val loginRepository: LoginRepository
) : ViewModel() {

    private val _message = MutableLiveData<String>()
    /**
     * Starts at Idle, so observers see a state before any login call.
     */
    private val _state = MutableLiveData<LoginState>(LoginState.Idle)
    private val _event = SingleLiveEvent<LoginEvent>()

    val message: LiveData<String> get() = _message
    val state: LiveData<LoginState> get() = _state
    val event: LiveData<LoginEvent> get() = _event

    fun setMessage(message: String) {
        // postValue can be called from any thread, and LiveData hands the value to observers on
        // the main thread.
        _message.postValue(message)
    }

    fun login(credentials: LoginCredentials) {
        _state.postValue(LoginState.AttemptingLogin)

        // Invalid credentials never reach the repository, because the return ends login before any
        // coroutine is launched.
        credentials.validate().also {
            if (it is LoginCredentials.Validation.Invalid) {
                // show login not attempting
                _state.postValue(LoginState.Idle)

                // post form error event
                _event.postValue(LoginEvent.InvalidForm(it))
                return
            }
        }

        // launchIn(this) collects in the launched coroutine, so collection stops when
        // viewModelScope is cancelled.
        viewModelScope.launch(Dispatchers.IO) {
            loginRepository.login(credentials).onEach {
                onLoginState(it)
            }.launchIn(this)
        }
    }

    /**
     * Loading is ignored because AttemptingLogin was already posted before the call, and the
     * Success payload is not read.
     */
    internal fun onLoginState(state: DataState<LoginAttempt>) {
        when (state) {
            DataState.Loading -> { /*ignore state*/ }
            is DataState.Error -> onLoginError(state)
            is DataState.Success -> onLoginSuccess()
        }
    }

    private fun onLoginError(error: DataState.Error) {
        // show login not attempting
        _state.postValue(LoginState.Idle)

        // The exception type picks the event: for example, NoPermissionException posts
        // NoPermission, and any unlisted exception falls through to LoginFailed.
        when (val exception = error.exception) {
            is ErrorMessageException -> {
                _event.postValue(
                    LoginEvent.ErrorMessageException(exception.errorMessage)
                )
            }
            is NoPermissionException -> {
                _event.postValue(LoginEvent.NoPermission)
            }
            is NotEnabledException -> {
                _event.postValue(LoginEvent.NotEnabled)
            }
            else -> {
                _event.postValue(LoginEvent.LoginFailed)
            }
        }
    }

    private fun onLoginSuccess() {
        // State is not reset here, so it stays AttemptingLogin after a successful login.
        _event.postValue(LoginEvent.LoginSuccessful)
    }

    fun autoAuth(firebaseToken: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Results are only logged, and nothing is posted to state or event.
            loginRepository.autoAuth(firebaseToken)
                .onEach {
                    when (it) {
                        is DataState.Success ->
                            Logger.d(TAG, "replaced Dispatch token")
                        is DataState.Error ->
                            Logger.e(TAG, "failed to replace dispatch token")
                        else -> {}
                    }
                }
                .launchIn(this)
        }
    }

    companion object {
        private const val TAG = "LoginViewModel"
    }
}
