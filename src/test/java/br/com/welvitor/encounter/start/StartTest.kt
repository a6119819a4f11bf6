/*
 * Checks that a fresh launch through AppHost lands on EncounterEnableActivity, with the first step
 * of enabling the device and its phone confirmation on screen.
 */
package br.com.welvitor.encounter.start

import br.com.welvitor.encounter.host.AppHost
import br.com.welvitor.encounter.ui.enable.EncounterEnableActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app starts as Android starts it: BaseApplication, then the launcher LoginActivity. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun freshInstallReachesTheEnableScreen() {
        val host = AppHost().launch()

        assertTrue(host.current is EncounterEnableActivity)
        val texts = host.visibleTexts()
        assertTrue(texts.toString(), "Habilitação do aparelho (1/2)" in texts)
        assertTrue(texts.toString(), "Confirmar telefone" in texts)
        // Exactly one entry in roots() is expected right after launch.
        assertEquals(1, host.roots().size)
    }
}
