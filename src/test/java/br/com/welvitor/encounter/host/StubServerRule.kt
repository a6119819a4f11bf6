package br.com.welvitor.encounter.host

import android.app.Application
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.ui.encounter.EncounterActivity
import br.com.welvitor.lib.ui.activity.enableapp.EnableAppActivity
import br.com.welvitor.stub.StubServer
import com.google.firebase.messaging.FirebaseMessaging
import java.nio.file.Paths
import org.junit.rules.ExternalResource

/**
 * Runs the stand-in server on this machine's loopback, port 80, where the app's connection test
 * looks for it (the app drops ports from its hosts), with the sample data of stubs/server.
 */
class StubServerRule : ExternalResource() {

    /**
     * Set in before(); reading it earlier throws.
     */
    lateinit var server: StubServer
        private set

    override fun before() {
        // The data file path is relative to the working directory the tests run in.
        server = StubServer.start(HOST, 80, Paths.get("stubs/server/data.json"))
    }


    /**
     * Serves HTTPS too, on 127.0.0.1:443, for the app's production host names (which
     * stubs/server/hosts points there), with a certificate this JVM is told to trust.
     */
    fun startHttps() {
        val dir = Paths.get("target/stub-tls").also { it.toFile().mkdirs() }
        val keyStore = dir.resolve("server.p12")
        val trustStore = dir.resolve("trust.p12")
        // The stores are made anew on each call, in the same directory.
        StubServer.createSelfSignedKeyStore(keyStore, trustStore, PASSWORD.toCharArray())
        // These are JVM-wide and stay set after the test. JSSE reads them when the default SSL
        // context is first built, so they must be set before anything builds it.
        System.setProperty("javax.net.ssl.trustStore", trustStore.toAbsolutePath().toString())
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        server.startHttps("127.0.0.1", 443, keyStore, PASSWORD.toCharArray())
    }

    override fun after() {
        // The apps close before the server stops; finally stops the server even when closing
        // fails.
        try {
            AppHost.closeAll()
        } finally {
            server.stop()
        }
    }

    /** The last activation code the server "sent" by SMS to that phone, read from its log. */
    fun smsCode(phone: String): String =
        server.log().last { it.contains("SMS para $phone") }.substringAfterLast(' ')

    /**
     * This install enabled as the enable screen leaves it (its preferences) for the sample device
     * 11987654321 of city 3523404, whose push token the server knows.
     */
    fun enableThisDevice(app: Application) {
        // commit() writes synchronously, so the values are stored before the app launches and
        // reads them.
        EnableAppActivity.getMainSharedPreferences(app).edit()
            .putString("baseUrl", "http://$HOST/3523404/mobile/")
            .putString("ibge", "3523404")
            .putString("userLogin", "tavares")
            .putString("phone", PHONE)
            .commit()
        // Task.getResult throws when the token task has not finished.
        server.enableDevice(PHONE, FirebaseMessaging.getInstance().token.result)
    }

    /**
     * Enabled, launched and logged in as the sample user tavares: the encounter screen, with the
     * location permission granted when the app asks for it.
     */
    fun loggedIn(): AppHost {
        // This host only supplies the application; it is still registered and closed with the
        // others.
        enableThisDevice(AppHost().app)
        val host = AppHost().launch()
        // The login screen is used only once its button is enabled.
        host.waitUntil("the login button enabled") {
            host.roots().any { it.findViewById<android.widget.TextView>(R.id.login_btn)?.isEnabled == true }
        }
        host.type(R.id.login, "tavares")
        host.type(R.id.password, "senha123")
        host.click(R.id.login_btn)
        // The app's own dialog comes first; its positive button leads to the system request
        // answered next.
        host.waitUntil("the location permission dialog") { host.dialog != null && host.current is EncounterActivity }
        host.pressDialogButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE)
        host.answerPermissionRequest(grant = true)
        return host
    }

    /** Logged in, at the sample position, with an encounter started on the server. */
    fun startedEncounter(): AppHost {
        val host = loggedIn()
        host.setLocation(-23.1857, -46.8978)
        // Polls until the app enables start, after the position above.
        host.waitUntil("the start enabled") { host.view<android.view.View>(R.id.start_btn).isEnabled }
        host.click(R.id.start_btn)
        // A gone start button marks the encounter as started.
        host.waitUntil("the started encounter") { host.view<android.view.View>(R.id.start_btn).visibility == android.view.View.GONE }
        return host
    }

    companion object {
        /**
         * The sample device's number, used both when enabling the device and when reading its SMS
         * codes.
         */
        const val PHONE = "11987654321"
        private const val PASSWORD = "stub-server"
        /** A loopback address of this machine (-Dstub.host picks another, e.g. 127.0.0.2). */
        val HOST: String = System.getProperty("stub.host").orEmpty().ifEmpty { "127.0.0.1" }
    }
}
