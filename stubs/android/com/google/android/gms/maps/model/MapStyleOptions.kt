/*
 * Stand-in for the Maps SDK's MapStyleOptions (the SDK draws its maps with Google's map data and a
 * native renderer): only the members the app calls. It holds the style JSON; nothing is drawn with
 * it.
 */
package com.google.android.gms.maps.model

import android.content.Context

class MapStyleOptions(val json: String) {

    companion object {
        /** Reads the raw resource [resourceId] as UTF-8; throws Resources.NotFoundException when absent. */
        @JvmStatic
        fun loadRawResourceStyle(context: Context, resourceId: Int): MapStyleOptions =
            context.resources.openRawResource(resourceId).use { input ->
                MapStyleOptions(input.readBytes().toString(Charsets.UTF_8))
            }
    }
}
