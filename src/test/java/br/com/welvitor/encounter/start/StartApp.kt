package br.com.welvitor.encounter.start

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import androidx.appcompat.app.AlertDialog
import br.com.welvitor.encounter.host.AppHost
import br.com.welvitor.encounter.host.StubServerRule
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see README): runs the app in Robolectric from BaseApplication and its
 * launcher LoginActivity as a fresh install, with the stand-in server on loopback, then plays the
 * steps given in -Dsteps (separated by ';'), and prints the visible texts of the screen it
 * reaches and writes a PNG of it under target/start/.
 *
 * Steps: tap:ID[*N] · type:ID=TEXT (TEXT "$sms:PHONE" is the code the server sent to PHONE) ·
 * button:positive|negative|neutral (of the dialog showing) · choose:LABEL (a row of the dialog's
 * list) · grant:PERMISSION · permission:grant|deny (the system's answer to the app's request) ·
 * location:LAT,LNG · gps:on|off · wait:MILLIS · show (print and PNG now) · longpress:ID ·
 * camera (the camera app takes the picture the app asked for) · server:off|on · push:KEY=VALUE,...
 * (a data push to the app's messaging service).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {

    /**
     * With -Dserver set to anything but "on" this is an empty rule, so steps that cast it to
     * StubServerRule ("$sms:" text, server:) throw ClassCastException.
     */
    @get:Rule
    val stub: ExternalResource = if (System.getProperty("server", "on") == "on") StubServerRule() else object : ExternalResource() {}

    private lateinit var host: AppHost
    private var shots = 0

    @Test
    fun start() {
        // HTTPS too, for the log mail sender's production host names
        (stub as? StubServerRule)?.startHttps()
        host = AppHost().launch()
        // Steps are trimmed and empty ones dropped, so a trailing ';' or no -Dsteps at all plays
        // nothing and only the final show runs.
        System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
            println("> $step")
            play(step)
        }
        show()
    }

    /**
     * getIdentifier gives 0 for an unknown name; failing here names the bad id instead of looking
     * up view 0.
     */
    private fun id(name: String): Int =
        host.app.resources.getIdentifier(name, "id", host.app.packageName).takeIf { it != 0 }
            ?: throw IllegalArgumentException("Unknown view id: $name")

    private fun play(step: String) {
        val command = step.substringBefore(':')
        // A step without ':' (show, camera) gets an empty argument.
        val argument = step.substringAfter(':', "")
        // Any button argument other than positive or negative presses the neutral button.
        when (command) {
            "tap" -> {
                // "tap:ID*3" taps three times; without '*' it taps once, and a count that is not a
                // number throws.
                val times = argument.substringAfter('*', "1").toInt()
                repeat(times) { host.click(id(argument.substringBefore('*'))) }
            }
            "type" -> {
                // Only the first '=' splits, so "type:ID=a=b" types "a=b".
                val text = argument.substringAfter('=').let { value ->
                    if (value.startsWith("\$sms:")) (stub as StubServerRule).smsCode(value.removePrefix("\$sms:")) else value
                }
                host.type(id(argument.substringBefore('=')), text)
            }
            "button" -> host.pressDialogButton(
                when (argument) {
                    "positive" -> AlertDialog.BUTTON_POSITIVE
                    "negative" -> AlertDialog.BUTTON_NEGATIVE
                    else -> AlertDialog.BUTTON_NEUTRAL
                }
            )
            "grant" -> shadowOf(host.app).grantPermissions("android.permission.$argument")
            "permission" -> host.answerPermissionRequest(argument == "grant")
            "choose" -> host.chooseInDialog(argument)
            "location" -> {
                // Fewer than two numbers throws; values after the second are ignored.
                val (lat, lng) = argument.split(',').map { it.trim().toDouble() }
                host.setLocation(lat, lng)
            }
            "gps" -> {
                val manager = host.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // Any argument but "on" turns the provider off.
                shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, argument == "on")
            }
            "wait" -> {
                // the app runs on in real time, its main looper's clock with it
                val end = System.currentTimeMillis() + argument.toLong()
                // One second of slack beyond the wait itself, so the limit is not reached before
                // the end time.
                host.waitUntil(step, argument.toLong() + 1_000) { System.currentTimeMillis() >= end }
            }
            "show" -> show()
            "longpress" -> host.view<android.view.View>(id(argument)).performLongClick()
            "camera" -> host.takePicture()
            "server" -> (stub as StubServerRule).server.run { if (argument == "off") goOffline() else goOnline() }
            "push" -> host.push(*argument.split(',').map { it.substringBefore('=') to it.substringAfter('=') }.toTypedArray())
            else -> throw IllegalArgumentException("Unknown step: $step")
        }
        host.settle()
    }

    private fun show() {
        host.settle()
        // With no activity nothing is written and the shot counter does not move.
        val activity: Activity = host.current ?: return println("(no activity on screen)")
        println("== ${activity.javaClass.simpleName}${host.dialog?.let { " + dialog" } ?: ""}")
        host.visibleTexts().forEach { println("   $it") }
        // A two-digit counter keeps PNGs in step order, e.g. the first is "00-LoginActivity.png".
        val file = File("target/start/${"%02d".format(shots++)}-${activity.javaClass.simpleName}.png")
        host.screenshot(file)
        println("== PNG: ${file.absolutePath}")
    }
}
