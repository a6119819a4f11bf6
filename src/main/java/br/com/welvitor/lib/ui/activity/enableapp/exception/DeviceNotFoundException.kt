/*
 * Every instance carries the fixed MESSAGE constant as its message.
 */
package br.com.welvitor.lib.ui.activity.enableapp.exception

internal class DeviceNotFoundException : Exception(MESSAGE) {
    companion object {
        internal const val MESSAGE = "device.not.found"
    }
}
