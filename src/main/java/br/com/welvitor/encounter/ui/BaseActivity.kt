/*
 * Abstract base activity that applies the stored theme, then either sends the user to the enable
 * screen when no valid base URL is stored or sets up the session: the user login, a pinned
 * non-production host, a screenshot-blocking window flag and a Firebase messaging token fetch. The
 * token goes to the onToken hook, to the connection view model only if it holds none yet, and to
 * Crashlytics. Connection tests use HostAlternator's hosts. A successful result selects the tested
 * host, and both outcomes reach onConnectionTestFinished.
 */
package br.com.welvitor.encounter.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import br.com.welvitor.encounter.BuildConfig
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.repository.baseurl.BaseUrl
import br.com.welvitor.encounter.repository.theme.Theme
import br.com.welvitor.encounter.ui.enable.EncounterEnableActivity
import br.com.welvitor.lib.logger.Logger
import br.com.welvitor.lib.network.Host
import br.com.welvitor.lib.network.test.AppInfo
import br.com.welvitor.lib.network.test.HostStatus
import br.com.welvitor.lib.network.test.HostTestConfiguration
import br.com.welvitor.lib.retrofit.interceptor.HostAlternator
import br.com.welvitor.lib.ui.activity.logs.SendLogsActivity
import br.com.welvitor.lib.util.connection.isSuccessful
import br.com.welvitor.lib.utils.BaseUrlUtils
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(SendLogsActivity::class)
abstract class BaseActivity : Hilt_BaseActivity() {

    private lateinit var baseUrl: String
    private lateinit var theme: Theme

    private val enableAppInfoViewModel: EnableAppInfoViewModel by viewModels()
    private val themeViewModel: ThemeViewModel by viewModels()

    /**
     * Stays empty unless the stored base URL is valid.
     */
    protected var userLogin = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before either branch, so it is set even when the activity redirects
        // and finishes.
        setupTheme()
        when (val currentBaseUrl = enableAppInfoViewModel.baseUrl) {
            is BaseUrl.Invalid -> openEnableAppActivity()
            is BaseUrl.Valid -> {
                // baseUrl is assigned only here, so getTestConfiguration depends on this branch
                // having run, or the lateinit read throws.
                baseUrl = currentBaseUrl.url
                userLogin = enableAppInfoViewModel.userLogin
                val host = Host.fromBaseUrl(baseUrl)
                // Only a non-production host replaces HostAlternator's host list, with a
                // one-element list holding just this host.
                if (!host.isProduction()) {
                    HostAlternator.getInstance().setHosts(listOf(host))
                }
                // FLAG_SECURE keeps the window out of screenshots and non-secure displays, and is
                // set only for a valid base URL.
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
                FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                    onToken(token)
                    connectionViewModel.apply {
                        // Only the first token is stored, so a later token never overwrites one
                        // already held.
                        if (firebaseToken.value == null) {
                            setFirebaseToken(token)
                        }
                    }
                    sendLogsViewModel.setPreferencesKeysOnCrashlytics(
                        Firebase.crashlytics,
                        token,
                        this
                    )
                }
            }
        }
    }

    /**
     * Called with each token delivered on success, before the token reaches the connection view
     * model and Crashlytics.
     */
    open fun onToken(token: String) {
        // Override in child class
    }

    /**
     * Receives true only after a successful test has already selected its host in HostAlternator.
     */
    open fun onConnectionTestFinished(connectionAvailable: Boolean) {
        // Override in child class
    }

    override fun getAppName() = getString(R.string.app_name)

    override fun getLogInfo(token: String?) = Logger.LogInfo(
        BuildConfig.APPLICATION_ID,
        BuildConfig.VERSION_CODE,
        Build.VERSION.SDK_INT,
        Build.VERSION.RELEASE,
        token
    )

    /**
     * The test targets whatever hosts HostAlternator holds at call time, which is the single
     * pinned host for non-production URLs.
     */
    override fun getTestConfiguration(firebaseToken: String) = HostTestConfiguration
        .Builder(HostAlternator.getInstance().hosts)
        .setCitySuffix(BaseUrlUtils.getSuffixWithoutLeadingSlash(baseUrl))
        .setAppName(EncounterEnableActivity.APP_NAME)
        .setFirebaseToken(firebaseToken)
        .setAppInfo(
            AppInfo(
                BuildConfig.VERSION_CODE,
                BuildConfig.VERSION_NAME,
                Build.VERSION.SDK_INT
            )
        )
        .build()

    override fun onTestFinished(hostStatus: HostStatus) {
        if (hostStatus.isSuccessful()) {
            // A successful status is cast to CityConnectionSuccessful so its host becomes the
            // selected one before subclasses are told.
            HostAlternator.getInstance().selectHost((hostStatus as HostStatus.CityConnectionSuccessful).host)
            onConnectionTestFinished(true)
        } else {
            onConnectionTestFinished(false)
        }
    }

    private fun openEnableAppActivity() {
        startActivity(Intent(this@BaseActivity, EncounterEnableActivity::class.java))
        finish()
    }

    /**
     * Light and Dark map to fixed theme resources, while System is resolved against this context
     * at call time.
     */
    private fun setupTheme() {
        theme = themeViewModel.getTheme()
        setTheme(
            when (theme) {
                Theme.Light -> Theme.Light.theme
                Theme.Dark -> Theme.Dark.theme
                Theme.System -> Theme.System.getTheme(this)
            }
        )
    }
}
