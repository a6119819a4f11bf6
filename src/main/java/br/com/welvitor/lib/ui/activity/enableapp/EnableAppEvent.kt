/*
 * One-shot outcomes of the app-enable flow. Because the class is sealed, a when over it can be
 * exhaustive. The objects signal outcomes that carry no data, while the classes carry either an
 * SMS consent Intent or the Device and base URL to save.
 */
package br.com.welvitor.lib.ui.activity.enableapp

import android.content.Intent

import br.com.welvitor.lib.ui.activity.enableapp.model.Device

sealed class EnableAppEvent {
  class StartSmsConsent(val intent: Intent): EnableAppEvent()
  object ShowSetHostDialog: EnableAppEvent()
  object GetPhoneNumber : EnableAppEvent()
  object EmptyPhone : EnableAppEvent()
  object DeviceNotFound : EnableAppEvent()
  object DeviceUnauthorized : EnableAppEvent()
  object FailedToValidatePhone : EnableAppEvent()
  object EmptyCode : EnableAppEvent()
  object CodeExpired : EnableAppEvent()
  object CodeInvalid : EnableAppEvent()
  object FailedToEnableApp : EnableAppEvent()
  class SaveEnableAppInfo(val device: Device, val baseUrl: String) :
    EnableAppEvent()
}
