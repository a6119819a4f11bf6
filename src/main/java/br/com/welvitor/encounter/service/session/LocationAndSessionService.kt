/*
 * Keeps a server session alive and relays location fixes as a bound foreground service. On bind it
 * starts a coroutine loop that calls the login API's keepSession, then gets the fused location
 * client and shows a notification so the service runs in the foreground. A client takes the
 * service from the binder, sets a listener and then requests updates, and each result is passed to
 * that listener on the main looper. requestLocationUpdates and removeLocationUpdates need onBind
 * to have run first, because the location client is only assigned there.
 */
package br.com.welvitor.encounter.service.session

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.network.api.login.LoginApi
import br.com.welvitor.encounter.notification.NotificationConstants
import br.com.welvitor.encounter.ui.empty.EmptyActivity
import br.com.welvitor.lib.logger.Logger
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Keeps the API session alive while bound and forwards location updates.
 */
@AndroidEntryPoint(Service::class)
class LocationAndSessionService : Hilt_LocationAndSessionService() {

    companion object {
        private const val TAG = "KeepSessionService"
        private const val FOREGROUND_ID = 871
        /**
         * 1000 × 60 = 60,000 ms, waited after each call finishes, so calls are about a minute
         * apart plus the call's own time.
         */
        private const val INTERVAL = 1000L * 60L
        /**
         * Interval 0 asks for fixes as fast as possible, while fastestInterval limits delivery to
         * one every 5,000 ms; maxWaitTime 0 asks for no batching.
         */
        val locationRequest: LocationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = 0
            fastestInterval = TimeUnit.SECONDS.toMillis(5)
            maxWaitTime = 0L
        }
    }

    @Inject
    lateinit var loginApi: LoginApi

    /**
     * Holds the loop started in onBind, so a later bind or onDestroy can cancel it.
     */
    private var keepSessionJob: Job? = null
    private lateinit var locationClient: FusedLocationProviderClient
    /**
     * Stays null until setOnLocationListener is called, and results that arrive before then are
     * dropped.
     */
    private var onLocationListener: ((LocationResult) -> Unit)? = null

    private val binder =
        KeepSessionBinder()
    private val locationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(location: LocationResult) {
            onLocationListener?.invoke(location)
        }
    }

    inner class KeepSessionBinder : Binder() {
        /**
         * Lets the bound client call this instance's public methods directly.
         */
        var service: LocationAndSessionService = this@LocationAndSessionService
    }

    override fun onDestroy() {
        keepSessionJob?.cancel()
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? {
        // Cancelling the earlier loop first stops a rebind from leaving two keep-session loops
        // running.
        keepSessionJob?.cancel()
        // The scope itself is not stored, so this Job is the only handle for stopping the loop.
        keepSessionJob = CoroutineScope(Dispatchers.IO).launch {
            while (true) {
                keepSession()
                delay(INTERVAL)
            }
        }

        locationClient = LocationServices.getFusedLocationProviderClient(this)
        startForeground(FOREGROUND_ID, getNotification())

        return binder
    }

    fun removeLocationUpdates() {
        locationClient.removeLocationUpdates(locationCallback)
    }

    fun requestLocationUpdates() {
        // Removing the callback first means it is registered only once before the new request.
        removeLocationUpdates()
        locationClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            mainLooper,
        )
    }

    private fun getNotification(): Notification {
        // The notification tap opens EmptyActivity, and the intent is immutable.
        val pendingIntent: PendingIntent = Intent(this, EmptyActivity::class.java)
            .let { notificationIntent ->
                PendingIntent.getActivity(
                    this,
                    0,
                    notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE,
                )
            }

        return NotificationCompat.Builder(this, NotificationConstants.CHANNEL_APP_RUNNING_ID)
            .setContentTitle(getString(R.string.keep_session_title))
            .setContentText(getString(R.string.keep_session_text))
            .setColor(ContextCompat.getColor(this, R.color.sentry_blue))
            .setContentIntent(pendingIntent)
            .setSmallIcon(R.drawable.ic_sentry_s)
            .setForegroundServiceBehavior(
                NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE,
            )
            .build()
    }

    /**
     * Failures are only logged, because the exception is caught here and the loop goes on to its
     * next delay.
     */
    private suspend fun keepSession() {
        try {
            val result = loginApi.keepSession()

            if (!result.isSuccessful)
                Logger.e(TAG, "Failed to keep session")
        } catch (e: Exception) {
            Logger.e(TAG, "Failed to keep session", e)
            e.printStackTrace()
        }
    }

    /**
     * A new listener replaces the previous one, and it is invoked on the main looper.
     */
    fun setOnLocationListener(listener: (LocationResult) -> Unit) {
        this.onLocationListener = listener
    }
}
