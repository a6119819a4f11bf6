/*
 * createIntent reuses the caller's intent, replacing its action and data, and parseResult returns
 * the result code and intent unchanged.
 */
package br.com.welvitor.encounter.ui.contract.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens this app's page in the system settings, where its permissions are granted.
 */
class StartSettingsForResult : ActivityResultContract<Intent, ActivityResult>() {

    /**
     * setAction and setData change and return the given intent, so its extras survive.
     */
    override fun createIntent(context: Context, input: Intent): Intent =
        input.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", context.packageName, null))

    override fun parseResult(resultCode: Int, intent: Intent?) = ActivityResult(resultCode, intent)
}
