/*
 * Carries app version details, with the device name detected by default.
 */
package br.com.welvitor.lib.network.test

import br.com.welvitor.lib.utils.DeviceInfoUtils

class AppInfo(
        val appVersion: Int,
        val appVersionName: String,
        val sdkVersion: Int,
        val device: String = DeviceInfoUtils.getDeviceName()
)
