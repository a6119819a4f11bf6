/*
 * Exercises the encounter screen of a user set up by StubServerRule.loggedIn. It covers the
 * session keep-alive and the running notification. It checks how the start button depends on user,
 * cache, location and GPS. It also covers online and offline starts, a lost session, and a cache
 * request that fails and then succeeds once the server is back. The start button's enabled state
 * is the signal most tests wait on.
 */
package br.com.welvitor.encounter.encounter

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.view.View
import androidx.lifecycle.ViewModelProvider
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.host.AppHost
import br.com.welvitor.encounter.host.StubServerRule
import br.com.welvitor.encounter.ui.encounter.EncounterActivity
import br.com.welvitor.encounter.ui.encounter.EncounterViewModel
import br.com.welvitor.encounter.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The encounter screen of a logged-in user: session, location, user, cache and the start. */
@RunWith(RobolectricTestRunner::class)
class EncounterScreenTest {

    @get:Rule
    val stub = StubServerRule()

    private fun AppHost.startButton() = view<View>(R.id.start_btn)

    @Test
    fun sessionIsKeptAndTheStartWaitsForThePosition() {
        val host = stub.loggedIn()

        // Polls the stub's request log until a successful keep-session call appears.
        host.waitUntil("the keep-session call") { stub.server.log().any { "keep-session -> 200" in it } }
        val notifications = shadowOf(host.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Exactly one notification must be posted, on the app_running channel; single fails on
        // zero or several.
        assertEquals("app_running", notifications.allNotifications.single().channelId)
        host.waitUntil("the user and the cache") { host.encounterViewModel().requirements.user?.nameWar == "TAVARES" && host.encounterViewModel().requirements.cacheAvailability }
        // User and cache are ready but no position has arrived yet, so the start stays disabled.
        assertFalse(host.startButton().isEnabled)

        host.setLocation(-23.1857, -46.8978)
        host.waitUntil("the start enabled") { host.startButton().isEnabled }

        val locations = host.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The provider is switched off in the Robolectric shadow and then announced with the
        // providers-changed broadcast.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        host.app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        host.waitUntil("the start disabled with GPS off") { !host.startButton().isEnabled }
        // The outside intents are the failure message, showing what the app launched if gpsOn is
        // still true.
        assertTrue(host.outsideIntents.toString(), host.encounterViewModel().requirements.gpsOn.not())
    }

    @Test
    fun startedEncounterIsRecordedByTheServer() {
        val host = stub.loggedIn()
        host.setLocation(-23.1857, -46.8978)
        host.waitUntil("the start enabled") { host.startButton().isEnabled }

        host.click(R.id.start_btn)

        host.waitUntil("the started encounter") { host.startButton().visibility == View.GONE }
        val encounter = host.encounterViewModel().encounter
        // The server's status map is keyed by the encounter id the app holds.
        assertEquals("OPEN", stub.server.encounterStatuses()[encounter.id])
        assertEquals(-23.1857, encounter.latitude, 0.0)
        assertFalse(encounter.offline)
    }

    @Test
    fun startWithoutTheServerIsAnOfflineEncounter() {
        val host = stub.loggedIn()
        host.setLocation(-23.1857, -46.8978)
        host.waitUntil("the start enabled") { host.startButton().isEnabled }
        // The server is stopped only after the start is enabled, so the start request itself is
        // what fails.
        stub.server.stop()

        host.click(R.id.start_btn)

        host.waitUntil("the started encounter") { host.startButton().visibility == View.GONE }
        val encounter = host.encounterViewModel().encounter
        // A start without the server gives a negative id and the offline flag.
        assertTrue(encounter.id < 0)
        assertTrue(encounter.offline)
    }

    @Test
    fun sessionLostOnTheServerBringsBackTheLoginWithItsMessage() {
        val host = stub.loggedIn()
        host.setLocation(-23.1857, -46.8978)
        host.waitUntil("the start enabled") { host.view<android.view.View>(R.id.start_btn).isEnabled }
        // Sessions expire after the screen is ready, so the start click is what meets the lost
        // session.
        stub.server.expireSessions()

        host.click(R.id.start_btn)

        host.waitUntil("the login screen") { host.current is LoginActivity }
        host.waitUntil("the server's message") { host.view<android.widget.TextView>(R.id.error_text).text.toString() == "Sessão expirada, entre novamente." }
    }

    @Test
    fun startWaitsForTheCacheThatIsAskedAgainUntilTheServerAnswers() {
        // the network drops just as the encounter screen opens
        org.robolectric.RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : android.app.Application.ActivityLifecycleCallbacks {
            override fun onActivityPreCreated(activity: android.app.Activity, savedInstanceState: android.os.Bundle?) {
                // Going offline before creation makes the screen's first cache request fail.
                if (activity is EncounterActivity) stub.server.goOffline()
            }
            // The remaining callbacks are required by the interface and do nothing.
            override fun onActivityCreated(activity: android.app.Activity, savedInstanceState: android.os.Bundle?) {}
            override fun onActivityStarted(activity: android.app.Activity) {}
            override fun onActivityResumed(activity: android.app.Activity) {}
            override fun onActivityPaused(activity: android.app.Activity) {}
            override fun onActivityStopped(activity: android.app.Activity) {}
            override fun onActivitySaveInstanceState(activity: android.app.Activity, outState: android.os.Bundle) {}
            override fun onActivityDestroyed(activity: android.app.Activity) {}
        })
        val host = stub.loggedIn()
        host.setLocation(-23.1857, -46.8978)
        // Gives the app 2000 ms to settle before checking that the cache is still missing.
        host.settle(quietMillis = 2_000)
        assertFalse(host.encounterViewModel().requirements.cacheAvailability)
        assertFalse(host.startButton().isEnabled)

        // Once the server is back online, the cache must arrive with no further action from the
        // test.
        stub.server.goOnline()
        host.waitUntil("the start enabled") { host.startButton().isEnabled }
        assertTrue(host.encounterViewModel().requirements.cacheAvailability)
    }
}
