/*
 * Application entry point that sets up logging and notification channels, then takes over the main
 * looper so that crashes are logged before going to the system handler. It supplies CameraX with
 * the Camera2 configuration and WorkManager with Hilt's worker factory. disableApp and
 * restartAppFlow send the user back to login in a new task after dropping the access token.
 */
package br.com.welvitor.encounter.application

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Process
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import br.com.welvitor.encounter.BuildConfig
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.application.catcher.BackgroundException
import br.com.welvitor.encounter.application.catcher.UncaughtHandler
import br.com.welvitor.encounter.network.interceptor.AuthenticationInterceptor
import br.com.welvitor.encounter.notification.NotificationConstants
import br.com.welvitor.encounter.ui.enable.EncounterEnableActivity
import br.com.welvitor.encounter.ui.login.LoginActivity
import br.com.welvitor.lib.logger.Logger
import br.com.welvitor.lib.ui.activity.enableapp.EnableAppActivity
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlin.system.exitProcess

@HiltAndroidApp(Application::class)
class BaseApplication : Hilt_BaseApplication(), CameraXConfig.Provider, Configuration.Provider {

    @Inject lateinit var interceptor: AuthenticationInterceptor

    @Inject lateinit var workerFactory: HiltWorkerFactory

    /**
     * Holds the handler that was in place before startCatcher replaced it. Exceptions are
     * forwarded to it, and it is restored when the looper exits normally.
     */
    private var systemUncaughtHandler: Thread.UncaughtExceptionHandler? = null

    override fun getCameraXConfig(): CameraXConfig {
        return Camera2Config.defaultConfig()
    }

    override fun onCreate() {
        // Hilt performs field injection inside super.onCreate(), so interceptor and workerFactory
        // can only be used after this call.
        super.onCreate()

        // logger and debug
        Logger.init(this, EncounterEnableActivity.APP_NAME, 30)
        Logger.clearLogFiles()
        Logger.i(TAG, "Launching ${BuildConfig.VERSION_CODE} (${BuildConfig.VERSION_NAME}) | Flavor: ${BuildConfig.FLAVOR} | Type: ${BuildConfig.BUILD_TYPE}")
        Logger.setFirebaseCrashlytics(Firebase.crashlytics)

        // This must run before startCatcher, because startCatcher runs the main looper itself and
        // never returns from onCreate.
        setupNotifications()

        // start catcher (do not desactivate)
        startCatcher()
    }

    private fun setupNotifications() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val generalGroup       = NotificationChannelGroup(NotificationConstants.GROUP_GENERAL_ID, getString(R.string.notification_group_general))

        notificationManager.createNotificationChannelGroup(generalGroup)

        // Both channels use low importance and join the general group. Creating them again on
        // every launch only updates channels that already exist.
        val appRunningChannel           = NotificationChannel(NotificationConstants.CHANNEL_APP_RUNNING_ID,        getString(R.string.notification_channel_app_running),           NotificationManager.IMPORTANCE_LOW)
        val unfinishedEncountersChannel = NotificationChannel(NotificationConstants.CHANNEL_PENDING_ENCOUNTERS_ID, getString(R.string.notification_channel_unfinished_encounters), NotificationManager.IMPORTANCE_LOW)

        appRunningChannel.group           = generalGroup.id
        unfinishedEncountersChannel.group = generalGroup.id

        notificationManager.createNotificationChannel(appRunningChannel)
        notificationManager.createNotificationChannel(unfinishedEncountersChannel)
    }

    fun disableApp() {
        // Wipes every entry in the main shared preferences, then follows the same path as a plain
        // restart.
        EnableAppActivity.getMainSharedPreferences(this).edit().clear().apply()

        restartAppFlow()
    }

    fun restartAppFlow(message: String? = null) {
        // The token is dropped before the login screen opens.
        interceptor.removeAccessToken()

        Intent(this, LoginActivity::class.java).also { intent ->
            intent.putExtra(LoginActivity.EXTRA_MESSAGE, message)
            // NEW_TASK is needed when starting from an Application context. With CLEAR_TASK it
            // clears the old task, so login becomes its only activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
    }

    // --- Exception handler ---

    private fun startCatcher() {
        // Save the uncaught handler
        systemUncaughtHandler = Thread.getDefaultUncaughtExceptionHandler()

        // Set our uncaught handler
        Thread.setDefaultUncaughtExceptionHandler(UncaughtHandler(Handler(mainLooper)))

        // Run the main looper ourselves so exceptions thrown on it can be caught and logged
        while (true) {
            // Each catch below falls through to another iteration, which re-enters Looper.loop()
            // so the main thread keeps handling messages.
            try {
                Looper.loop()

                // If this was a normal shutdown then kill the whole process.
                Thread.setDefaultUncaughtExceptionHandler(systemUncaughtHandler)

                // A normal looper exit ends the whole process, with exitProcess as a second step
                // after killProcess.
                Process.killProcess(Process.myPid())
                exitProcess(1)
            } catch (e: BackgroundException) {
                // Exception from a background thread
                Logger.e(TAG, "Exception in background thread ${e.threadName}, TID: ${e.tid}", e)
                // BackgroundException carries the name and id of the failing thread, and both are
                // logged before forwarding.
                runExceptionOnDefaultHandler(e)
            } catch (e: Throwable) {
                // Exception in the UI thread
                Logger.e(TAG, "Exception in the UI thread", e)
                runExceptionOnDefaultHandler(e)
            }
        }
    }

    private fun runExceptionOnDefaultHandler(throwable: Throwable) {
        // The saved handler always receives the main thread, even for exceptions that came from a
        // background thread.
        systemUncaughtHandler!!.uncaughtException(mainLooper.thread, throwable)
    }

    /**
     * With Hilt's factory, WorkManager builds workers that have their dependencies injected.
     */
    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    companion object {
        private const val TAG = "BaseApplication"
    }
}
