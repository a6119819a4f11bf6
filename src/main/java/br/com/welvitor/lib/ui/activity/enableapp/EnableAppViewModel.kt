/*
 * Runs a two-step flow to enable a device. First the phone is validated against the base host, and
 * the returned device is then validated against a URL for its city. After that, a token and auth
 * code are submitted. State moves from StepOne to ValidatingPhone, then StepTwo, then EnablingApp,
 * and falls back to StepOne or StepTwo on errors. One-shot events tell the view to show messages,
 * ask for the phone number, start SMS consent or save the enabled device with its URL. Retrofit
 * APIs are rebuilt on each call from the mutable client and baseUrl, so setHost only changes
 * requests started later.
 */
package br.com.welvitor.lib.ui.activity.enableapp

import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.com.welvitor.lib.logger.Logger
import br.com.welvitor.lib.retrofit.interceptor.HostAlternator
import br.com.welvitor.lib.retrofit.service.EnableAppApi
import br.com.welvitor.lib.ui.activity.enableapp.exception.AuthCodeException
import br.com.welvitor.lib.ui.activity.enableapp.exception.DeviceNotFoundException
import br.com.welvitor.lib.ui.activity.enableapp.exception.DeviceUnauthorizedException
import br.com.welvitor.lib.ui.activity.enableapp.model.Device
import br.com.welvitor.lib.util.DataState
import br.com.welvitor.lib.util.SingleLiveEvent

import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class EnableAppViewModel : ViewModel() {

  /**
   * Makes sure the GetPhoneNumber event is posted at most once for the life of this ViewModel,
   * however many times the view asks.
   */
  private var attemptedToGetPhoneNumber = false
  private val _state = MutableLiveData<EnableAppState>(EnableAppState.StepOne)
  val state: LiveData<EnableAppState> = _state
  private val _event = SingleLiveEvent<EnableAppEvent>()
  val event: LiveData<EnableAppEvent> = _event
  private val _retryCountdown = MutableLiveData(RETRY_COUNTDOWN_START)
  val retryCountdown: LiveData<Int> = _retryCountdown
  private val _retryEnabled = MutableLiveData(false)
  val retryEnabled: LiveData<Boolean> = _retryEnabled
  /**
   * Set by a successful spiderValidate and read by every keeperValidate call, so a retry reuses
   * the device from the last phone validation.
   */
  private var spiderValidatedDevice: Device? = null
  private var logoClickCount = 0
  private val enableAppRepository = EnableAppRepository()
  private var client = OkHttpClient.Builder().addInterceptor(EnableAppInterceptor()).build()
  private var baseUrl: String = HostAlternator.knownHosts.first().asBaseUrl()
  private var countdownJob: Job? = null

  fun attemptToGetPhoneNumber() {
    if (!attemptedToGetPhoneNumber) {
      _event.postValue(EnableAppEvent.GetPhoneNumber)
    }
    attemptedToGetPhoneNumber = true
  }

  fun startSmsConsentIntent(intent: Intent) {
    _event.postValue(EnableAppEvent.StartSmsConsent(intent))
  }

  /**
   * Every tenth click posts ShowSetHostDialog and resets the count, so clicks 10, 20, 30 each open
   * the dialog.
   */
  fun onLogoClick() {
    logoClickCount++
    if (logoClickCount == 10) {
      logoClickCount = 0
      _event.postValue(EnableAppEvent.ShowSetHostDialog)
    }
  }

  /**
   * Replaces the client with a plain one and points baseUrl at the given host. Requests already in
   * flight keep the old values.
   */
  fun setHost(host: String) {
    client = OkHttpClient.Builder().build()
    baseUrl = "http://$host/"
  }

  fun spiderValidate(phone: String, appName: String) {
    if (phone.isEmpty()) {
      _event.postValue(EnableAppEvent.EmptyPhone)
      return
    }
    // This number skips both network validations and saves a fixed device together with the
    // current baseUrl right away.
    if (GOOGLE_PHONE == phone) {
      val device = Device(GOOGLE_PHONE, GOOGLE_IBGE, userLogin = GOOGLE_LOGIN)
      _event.postValue(EnableAppEvent.SaveEnableAppInfo(device, baseUrl))
      return
    }

    _state.postValue(EnableAppState.ValidatingPhone(phone))
    // Runs on IO. Both validations and the state posts inside happen off the main thread, which is
    // why postValue is used.
    viewModelScope.launch(IO) {
      val enableAppApi = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(EnableAppApi::class.java)
      val result = enableAppRepository.spiderValidate(enableAppApi, appName, phone)
      if (result is DataState.Success) {
        spiderValidatedDevice = result.data
        keeperValidate()
      } else if (result is DataState.Error) {
        if (result.exception is DeviceNotFoundException) {
          _event.postValue(EnableAppEvent.DeviceNotFound)
          Logger.e(TAG, "Failed to enable device: not found")
        } else {
          _event.postValue(EnableAppEvent.FailedToValidatePhone)
          Logger.e(TAG, "Failed to enable device", result.exception)
        }

        // Every failure returns the view to StepOne, so the user can enter the phone again.
        _state.postValue(EnableAppState.StepOne)
      }
    }
  }

  /**
   * Called from spiderValidate after success and from retryKeeperValidate. It disables retry
   * first, and retry is enabled again only when the countdown that follows a success runs out.
   */
  private suspend fun keeperValidate() {
    _retryEnabled.postValue(false)
    val device = spiderValidatedDevice
    if (device == null) {
      Logger.e(TAG, "Spider validated device found when attempting to validate on Common")
      return
    }
    val enableAppApi = getKeeperApi(device)
    val result = enableAppRepository.keeperValidate(enableAppApi, device)
    if (result is DataState.Success) {
      // Mutates the shared device in place, so the StepTwo state and any later enableApp call see
      // the login.
      device.userLogin = result.data.login
      _state.postValue(EnableAppState.StepTwo(device))
      startCountDown()
    } else if (result is DataState.Error) {
      if (result.exception is DeviceUnauthorizedException) {
        _event.postValue(EnableAppEvent.DeviceUnauthorized)
        Logger.e(TAG, "Failed to enable device: unauthorized")
      } else {
        _event.postValue(EnableAppEvent.FailedToValidatePhone)
        Logger.e(TAG, "Failed to enable device", result.exception)
      }

      _state.postValue(EnableAppState.StepOne)
    }
  }

  @Suppress("unused", "Used in view.")
  fun retryKeeperValidate() {
    viewModelScope.launch(IO) {
      keeperValidate()
    }
  }

  /**
   * Only acts while in StepTwo. The check reads _state.value, which shows only values already
   * delivered, not ones still pending from postValue.
   */
  fun enableApp(token: String, code: String) {
    if (_state.value !is EnableAppState.StepTwo)
      return

    if (code.isEmpty()) {
      _event.postValue(EnableAppEvent.EmptyCode)
      return
    }

    // The same Device instance is filled with token and code and carried into EnablingApp. On
    // failure it returns to StepTwo still holding them.
    val device = (_state.value as EnableAppState.StepTwo).device
    device.token = token
    device.authCode = code
    _state.postValue(EnableAppState.EnablingApp(device))
    viewModelScope.launch(IO){
      val enableAppApi = getKeeperApi(device)
      val result = enableAppRepository.enableApp(enableAppApi, device)
      if (result is DataState.Success) {
        // The saved URL is the city URL, not the base URL used for the fixed phone number.
        _event.postValue(EnableAppEvent.SaveEnableAppInfo(device, getCityUrl(device)))
      } else if (result is DataState.Error) {
        val exception = result.exception
        if (exception is AuthCodeException.ExpiredException) {
          _event.postValue(EnableAppEvent.CodeExpired)
          Logger.e(TAG, "Failed to enable app: code expired")
        } else if (exception is AuthCodeException.InvalidException) {
          _event.postValue(EnableAppEvent.CodeInvalid)
          Logger.e(TAG, "Failed to enable app: code invalid")
        } else {
          _event.postValue(EnableAppEvent.FailedToEnableApp)
          Logger.e(TAG, "Failed to enable app", result.exception)
        }
        _state.postValue(EnableAppState.StepTwo(device))
      }
    }
  }

  private fun getKeeperApi(device: Device): EnableAppApi {
    val cityUrl = getCityUrl(device)
    return Retrofit.Builder()
      .baseUrl(cityUrl)
      .client(client)
      .addConverterFactory(GsonConverterFactory.create())
      .build()
      .create(EnableAppApi::class.java)
  }

  private fun getCityUrl(device: Device) =
    "${baseUrl}${device.ibge}/${EnableAppActivity.URL_SUFFIX}"

  /**
   * Any countdown already running is cancelled, so only one job ever counts down at a time.
   */
  private fun startCountDown() {
    var countdown = RETRY_COUNTDOWN_START
    _retryCountdown.postValue(countdown)
    _retryEnabled.postValue(false)
    countdownJob?.cancel()
    // Launched on viewModelScope's default dispatcher rather than IO. Starting at 60, it posts 59
    // down to 0, one per second, and then enables retry after about 60 seconds.
    countdownJob = viewModelScope.launch {
      while (countdown > 0) {
        Logger.e(TAG, "Countdown $countdown")
        delay(1000)
        countdown--
        _retryCountdown.postValue(countdown)
      }
      _retryEnabled.postValue(true)
    }
  }

  companion object {
    private const val TAG = "EnableAppViewModel"
    const val GOOGLE_LOGIN = "G00GLE#468858201"
    const val GOOGLE_IBGE = "0"
    const val GOOGLE_PHONE = "0044449999"
    private const val RETRY_COUNTDOWN_START = 60
  }
}
