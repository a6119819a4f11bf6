/*
 * Sealed set of enable-app screen states, covering the two steps and the in-progress phone
 * validation and enabling.
 */
package br.com.welvitor.lib.ui.activity.enableapp

import br.com.welvitor.lib.ui.activity.enableapp.model.Device

sealed class EnableAppState {

    object StepOne : EnableAppState()

    class ValidatingPhone(val phone: String) : EnableAppState()

    class StepTwo(val device: Device) : EnableAppState()

    class EnablingApp(val device: Device) : EnableAppState()
}
