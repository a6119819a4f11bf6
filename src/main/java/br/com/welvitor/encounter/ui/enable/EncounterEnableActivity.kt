package br.com.welvitor.encounter.ui.enable

import br.com.welvitor.encounter.BuildConfig
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.ui.login.LoginActivity
import br.com.welvitor.lib.ui.activity.enableapp.EnableAppActivity
import br.com.welvitor.lib.ui.activity.enableapp.EnableAppInfo

class EncounterEnableActivity : EnableAppActivity() {

    override fun getAppName(): String = getString(R.string.app_name)

    /**
     * Passes the package, the app's version code, the APP_NAME label and LoginActivity as the
     * activity to open.
     */
    override val enableAppInfo get() =
        EnableAppInfo(
            appId = BuildConfig.APPLICATION_ID,
            appVersionCode = BuildConfig.VERSION_CODE,
            appName = APP_NAME,
            destinationClass = LoginActivity::class.java
        )

    companion object {
        const val APP_NAME = "abordagem"
    }
}
