/*
 * Shares state between the logs sheet and its host activity through the activity-scoped instance.
 * The sheet posts SendLogsEvent values. sendLogs runs the SendLogs flow on the IO dispatcher and
 * relays each status it emits to sendLogsStatus. It also copies stored device preferences into
 * Crashlytics custom keys.
 */
package br.com.welvitor.lib.ui.activity.logs

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import br.com.welvitor.lib.logger.Logger
import br.com.welvitor.lib.ui.activity.enableapp.EnableAppActivity
import br.com.welvitor.lib.util.SingleLiveEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SendLogsViewModel(application: Application) : AndroidViewModel(application) {

    private val sendLogs: SendLogs = SendLogs()

    /**
     * postValue is used rather than setValue, so statuses can be pushed from the background IO
     * coroutine.
     */
    private val _sendLogsStatus = SingleLiveEvent<SendLogsStatus>()
    val sendLogsStatus: LiveData<SendLogsStatus> get() = _sendLogsStatus

    private val _sendLogsEvent = SingleLiveEvent<SendLogsEvent>()
    val sendLogsEvent: LiveData<SendLogsEvent> get() = _sendLogsEvent

    /**
     * Stays empty until setAppName is called, and sendLogs reads it when the upload starts, so it
     * must be set before sending.
     */
    private var appName = ""

    fun setAppName(appName: String) {
        this.appName = appName
    }

    fun postEvent(event: SendLogsEvent) = _sendLogsEvent.postValue(event)

    fun sendLogs(text: String, logInfo: Logger.LogInfo) {
        // The flow is collected in the launched coroutine's scope, so collection is cancelled with
        // viewModelScope when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            sendLogs.sendLogs(getApplication<Application>().baseContext, appName, text, logInfo)
                .onEach {
                    _sendLogsStatus.postValue(it)
                }.launchIn(this)
        }
    }

    fun setPreferencesKeysOnCrashlytics(crashlytics: FirebaseCrashlytics, firebaseToken: String, context: Context) {
        val sharedPreferences = EnableAppActivity.getMainSharedPreferences(context)
        // Missing keys and stored null values both become empty strings, so Crashlytics always
        // receives all four keys.
        val ibge = sharedPreferences.getString(EnableAppActivity.SHARED_PREFERENCES_KEY_IBGE, "") ?: ""
        val deviceUserLogin = sharedPreferences.getString(EnableAppActivity.SHARED_PREFERENCES_KEY_USER_LOGIN, "") ?: ""
        val phone = sharedPreferences.getString(EnableAppActivity.SHARED_PREFERENCES_KEY_PHONE, "") ?: ""
        crashlytics.setCustomKeys {
            key("token", firebaseToken)
            key("ibge", ibge)
            key("device_user_login", deviceUserLogin)
            key("phone", phone)
        }
    }
}
