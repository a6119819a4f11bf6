package br.com.welvitor.lib.utils

import android.os.Build

object DeviceInfoUtils {

    /**
     * Manufacturer and model, without repeating the manufacturer when the model already starts
     * with it.
     */
    @JvmStatic
    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER.orEmpty()
        val model = Build.MODEL.orEmpty()
        // An empty manufacturer matches any model, so the model is returned alone. A model
        // starting with the maker's name in any case is also kept as it is.
        return if (model.startsWith(manufacturer, ignoreCase = true)) model else "$manufacturer $model"
    }
}
