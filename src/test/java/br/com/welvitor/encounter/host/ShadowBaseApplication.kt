package br.com.welvitor.encounter.host

import br.com.welvitor.encounter.application.BaseApplication
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplication

/**
 * Robolectric drives the main looper itself, so BaseApplication's own loop over it, which never
 * returns, is left to the host; the rest of onCreate runs as written.
 */
@Implements(BaseApplication::class)
class ShadowBaseApplication : ShadowApplication() {
    /**
     * The body is empty, so the call returns at once and onCreate goes on past it.
     */
    @Implementation
    fun startCatcher() {
    }
}
