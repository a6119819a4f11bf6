/*
 * Tests the update gate that runs before login by setting the stub's app version and then
 * launching the app. Equal versions lead on to the login form. A newer server version starts a
 * DownloadManager download, whose id is kept in the "self_update" preferences, and ends with an
 * install intent. An older one blocks the app with a status message. The download is driven by
 * hand through Robolectric's DownloadManager shadow: the test sets sizes and status on the
 * shadowed request and waits for the screen to follow.
 */
package br.com.welvitor.encounter.login

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.host.AppHost
import br.com.welvitor.encounter.host.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The forced update check before the login form: the app's version 21 against the server's. */
@RunWith(RobolectricTestRunner::class)
class UpdateTest {

    @get:Rule
    val stub = StubServerRule()

    /**
     * The version is set before the launch, because the check runs as the app starts.
     */
    private fun launchWithServerVersion(version: Int): AppHost {
        stub.server.setAppVersion(version)
        stub.enableThisDevice(AppHost().app)
        return AppHost().launch()
    }

    /**
     * An extension, so each wait reads the status text of the host it is called on.
     */
    private fun AppHost.status() = view<TextView>(R.id.status_text).text.toString()

    @Test
    fun sameVersionGoesOnToTheLoginForm() {
        val host = launchWithServerVersion(21)
        host.waitUntil("the login form") { host.roots().any { it.findViewById<TextView>(R.id.login_btn) != null } }
    }

    @Test
    fun newerServerVersionDownloadsItsApkAndOffersToInstallIt() {
        val host = launchWithServerVersion(22)
        val downloads = shadowOf(host.app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // The id is only read once the single request exists.
        host.waitUntil("the download request") { downloads.requestCount == 1 }
        // The app stores the download id under "last_id", and the test uses it to find that same
        // request in the shadow.
        val downloadId = host.app.getSharedPreferences("self_update", Context.MODE_PRIVATE).getLong("last_id", -1)
        val request = shadowOf(downloads.getRequest(downloadId))
        // The requested URI carries the server's version, 22, in the APK name.
        assertEquals("https://apps.example/apk/abordagem-22.apk", request.uri.toString())
        host.waitUntil("the downloading status") { host.status() == "Baixando atualização…" }
        // half of a 30 MB APK has arrived
        request.totalSize = 30_000_000L
        // The app reads these back and shows the ratio: 15,000,000 / 30,000,000 = 0.5, shown as
        // "50%".
        request.bytesSoFar = 15_000_000L
        host.waitUntil("the progress") { host.view<TextView>(R.id.progress_percentage).text.toString() == "50%" }

        // the download manager finishes: the APK is where the request asked for it
        request.destination.path!!.let { java.io.File(it).apply { parentFile!!.mkdirs(); writeText("apk") } }
        // Success is marked only after the file exists at the request's destination.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        // outsideIntents gathers intents sent out of the app, and the installer is recognised by
        // ACTION_VIEW.
        host.waitUntil("the installer") { host.outsideIntents.any { it.action == Intent.ACTION_VIEW } }
        val installer = host.outsideIntents.last()
        // The APK is offered with the package-archive MIME type and a content URI, not a file URI.
        assertEquals("application/vnd.android.package-archive", installer.type)
        assertEquals("content", installer.data!!.scheme)
        assertEquals("Atualização pronta para instalar.", host.status())
    }

    @Test
    fun olderServerVersionBlocksTheApp() {
        // 20 is below the app's 21.
        val host = launchWithServerVersion(20)
        host.waitUntil("the not-compatible message") {
            host.status() == "Esta versão do aplicativo não é compatível com o servidor."
        }
        // No window root holds the login button, so the block keeps the form from showing at all.
        assertTrue(host.roots().none { it.findViewById<TextView>(R.id.login_btn) != null })
    }
}
