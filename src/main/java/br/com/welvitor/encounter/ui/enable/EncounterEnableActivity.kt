package br.com.welvitor.encounter.ui.enable

import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.ui.login.LoginActivity
import br.com.welvitor.lib.ui.activity.enableapp.EnableAppActivity
import br.com.welvitor.lib.ui.activity.enableapp.EnableAppInfo

class EncounterEnableActivity : EnableAppActivity() {

    override fun getAppName(): String = getString(R.string.app_name)

    /**
     * Passes the package, minimum version 21, the APP_NAME label and LoginActivity as the activity
     * to open.
     */
    override val enableAppInfo get() =
        EnableAppInfo(
            appId = "br.com.welvitor.encounter",
            appVersionCode = 21,
            appName = APP_NAME,
            destinationClass = LoginActivity::class.java
        )

    companion object {
        const val APP_NAME = "abordagem"
    }
}
