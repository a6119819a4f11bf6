/*
 * Runs a background host reachability test from a HostTestConfiguration and turns the resulting
 * HostStatus into LiveData states and one-shot events. setConfiguration must be called before
 * runTest or setNetworkAvailability, because both read the lateinit _testConfig. runTest posts
 * Testing and launches the test on the IO dispatcher. The result then flows through setHostStatus
 * into onHostStatus. connectionTestCount decides whether a success counts as a reconnection and
 * whether a change in network availability starts a retest.
 */
package br.com.welvitor.lib.ui.activity.connection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.com.welvitor.lib.network.test.ConnectionEvent
import br.com.welvitor.lib.network.test.ConnectionState
import br.com.welvitor.lib.network.test.ConnectionTest
import br.com.welvitor.lib.network.test.HostStatus
import br.com.welvitor.lib.network.test.HostTestConfiguration
import br.com.welvitor.lib.util.SingleLiveEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * This class is responsible for testing the connection to the configured hosts.
 *
 */
class ConnectionTestViewModel : ViewModel() {

  /** Incremented on the IO thread and read from the network callback's thread. */
  @Volatile
  private var connectionTestCount = 0
  /**
   * Reading this before setConfiguration throws UninitializedPropertyAccessException.
   */
  private lateinit var _testConfig: HostTestConfiguration
  /**
   * Keeps the last launched test so that runTest can skip starting a second one while this one is
   * still active.
   */
  private var connectionTestJob: Job? = null
  /**
   * When a suffix is configured, a plain host success is reported as NoCity rather than as a
   * reconnection.
   */
  private val caresAboutCityConnection
    get() = _testConfig.suffix != null

  private val _firebaseToken = SingleLiveEvent<String>()
  val firebaseToken: LiveData<String> get() = _firebaseToken

  private val _networkAvailability = MutableLiveData<Boolean>()
  val networkAvailability: LiveData<Boolean> get() = _networkAvailability

  private val _hostStatus = MutableLiveData<HostStatus>()
  val hostStatus: LiveData<HostStatus> get() = _hostStatus

  private val _state = MutableLiveData<ConnectionState>()
  val state: LiveData<ConnectionState> get() = _state

  private val _event = SingleLiveEvent<ConnectionEvent>()
  val event: LiveData<ConnectionEvent> get() = _event

  fun setFirebaseToken(token: String) {
    _firebaseToken.postValue(token)
  }

  fun setConfiguration(configuration: HostTestConfiguration) {
    _testConfig = configuration
  }

  fun setNetworkAvailability(newNetworkAvailability: Boolean) {
    // A retest happens only after at least one test has completed and the availability really
    // changed. The comparison reads the current value, which may not yet reflect an earlier
    // postValue.
    if (connectionTestCount > 0 &&
      _networkAvailability.value != newNetworkAvailability) {
      runTest()
    }
    _networkAvailability.postValue(newNetworkAvailability)
  }

  fun runTest() {
    // A configuration marked notNeeded, or a test still in progress, makes this call a no-op, so
    // Testing is not posted twice.
    if (_testConfig.notNeeded || (connectionTestJob?.isActive == true)) return
    _state.postValue(ConnectionState.Testing(_testConfig))
    connectionTestJob = viewModelScope.launch(Dispatchers.IO) {
      ConnectionTest(
        firebaseToken = _testConfig.firebaseToken,
        appName = _testConfig.appName,
        appInfo = _testConfig.appInfo,
      )
        .findFirstAvailableHost(_testConfig.hosts, _testConfig.suffix)
        .let {
          setHostStatus(it)
        }
      // The count is incremented only after the status has been handled, so the first result can
      // never produce ConnectionReestablished.
      connectionTestCount++
    }
  }

  private fun setHostStatus(hostStatus: HostStatus) {
    _hostStatus.postValue(hostStatus)
    onHostStatus(hostStatus)
  }

  private fun onHostStatus(hostStatus: HostStatus) {

    // The branches are checked in order, and a status that matches none of them posts nothing. For
    // example, a first HostConnectionSuccessful without a suffix changes no state, and
    // CityConnectionSuccessful on the second run with a suffix emits ConnectionReestablished.
    when {
      reconnectedCity(hostStatus) || reconnectedHost(hostStatus) ->
        _event.postValue(ConnectionEvent.ConnectionReestablished)

      noCityConnection(hostStatus) ->
        _state.postValue(ConnectionState.NoCity(_testConfig))
      hostStatus is HostStatus.InternetOnly ->
        _state.postValue(ConnectionState.NoHost(_testConfig))

      hostStatus is HostStatus.NoInternet ->
        _state.postValue(ConnectionState.NoInternet(_testConfig))
    }
  }

  // a test already ran before and the city is now reachable
  private fun reconnectedCity(hostStatus: HostStatus) =
    connectionTestCount > 0 &&
      hostStatus is HostStatus.CityConnectionSuccessful &&
      caresAboutCityConnection

  // a test already ran before and the host is now reachable
  private fun reconnectedHost(hostStatus: HostStatus) =
    connectionTestCount > 0 &&
      hostStatus is HostStatus.HostConnectionSuccessful &&
      !caresAboutCityConnection

  private fun noCityConnection(hostStatus: HostStatus) =
    hostStatus is HostStatus.HostConnectionSuccessful && caresAboutCityConnection
}
