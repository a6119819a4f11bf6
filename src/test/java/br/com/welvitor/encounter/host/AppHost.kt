package br.com.welvitor.encounter.host

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.com.welvitor.encounter.ui.login.LoginActivity
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboIntentSender
import org.robolectric.shadows.ShadowDialog

/**
 * Plays Android's part for the app under Robolectric: launches the launcher activity, creates each
 * activity the app starts (clearing the task when asked to), destroys finished ones, and runs the
 * main looper while the app's background work goes on.
 */
class AppHost {

    /**
     * Each test gets a new application from Robolectric; everything this host does works on this
     * one.
     */
    val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Every activity this host has built, in the order started, destroyed ones included; the top
     * is the last one not finishing.
     */
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    init {
        // Registered so closeAll closes this host when the test ends, whether or not the test
        // closes it itself.
        open += this
        // WorkManager keeps one instance per process; a new application (a new test) starts it
        // anew on its first use, as a new process of the app would.
        listOf("sDelegatedInstance", "sDefaultInstance").forEach { name ->
            androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        // The device is on a Wi-Fi network with internet access, as the system reports it.
        val connectivity = app.getSystemService(android.net.ConnectivityManager::class.java)
        val capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // Set on the current active network, so code that asks for the capabilities of
        // connectivity.activeNetwork sees Wi-Fi, internet access and a validated connection.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** The activity on top, not finishing. */
    val current: Activity?
        get() = controllers.lastOrNull { !it.get().isFinishing }?.get()

    /**
     * As the launcher would: LoginActivity in a new task, then the looper runs until the app is
     * quiet.
     */
    fun launch(): AppHost {
        start(Intent(app, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        settle()
        return this
    }

    /** Another app starts one of this app's activities with that intent. */
    fun startFromOutside(intent: Intent): AppHost {
        // The flag is added to the caller's own intent object.
        start(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        settle()
        return this
    }

    /** Runs the main looper and follows started activities until nothing changes for a while. */
    fun settle(quietMillis: Long = 300, timeoutMillis: Long = 20_000) {
        // Wall-clock time bounds the wait, while the looper's clock moves 20 ms per step. With the
        // defaults it returns once 300 ms pass with no step reporting a change. After 20 s it
        // returns without failing, even if the app is still busy.
        val end = System.currentTimeMillis() + timeoutMillis
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            val changed = step()
            if (changed) quietSince = System.currentTimeMillis()
            if (System.currentTimeMillis() - quietSince >= quietMillis) return
            Thread.sleep(20)
        }
    }

    /** Runs the looper until the condition holds, or fails after the timeout. */
    fun waitUntil(what: String, timeoutMillis: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        // The condition is checked before the first step, so one that already holds costs a single
        // step.
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
            step()
            Thread.sleep(20)
        }
        // One more step, so activities started or finished by the work that made the condition
        // true are followed before the caller goes on.
        step()
    }

    /**
     * True when an activity was started or destroyed, or an intent sender was answered; settle
     * counts quiet time from the last true. For-result requests are read before started intents,
     * so start can pair the new activity with its caller.
     */
    private fun step(): Boolean {
        // the main looper's clock goes on with the time the host waits
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        var changed = false
        // Only the top activity's for-result requests are read. Keys compare as
        // Intent.filterEquals does, without extras, so a later request with an equal intent
        // replaces the earlier caller.
        current?.let { caller ->
            generateSequence { shadowOf(caller).nextStartedActivityForResult }.forEach { forResult[Intent.FilterComparison(it.intent)] = caller }
        }
        while (true) {
            // Each started intent is taken from the queue once; start may stop the activity below
            // it.
            val intent = shadowOf(app).nextStartedActivity ?: break
            start(intent)
            changed = true
        }
        // The call comes before ||, so every live activity is asked, not only those before the
        // first change.
        controllers.filter { !it.get().isDestroyed }.forEach { changed = answerUnresolvedIntentSender(it.get()) || changed }
        // Finished activities go through pause, stop and destroy here, in the step after finish()
        // was called.
        controllers.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach {
            it.pause().stop().destroy()
            // its result goes back to the activity that asked for it
            resultTo.remove(it)?.let { (caller, intent) ->
                if (!caller.isDestroyed) shadowOf(caller).receiveResult(intent, shadowOf(it.get()).resultCode, shadowOf(it.get()).resultIntent)
            }
            changed = true
        }
        // the activity below comes back to the front
        controllers.lastOrNull { !it.get().isFinishing && !it.get().isDestroyed }?.takeIf { stopped.remove(it) }?.restart()?.resume()
        return changed
    }

    /**
     * lastIntentSenderRequest stays set after it is answered; this set keeps each request from
     * being answered twice.
     */
    private val answeredRequests = mutableSetOf<Any>()

    /**
     * An intent sender for an activity that no app on this device has (Play services' pickers)
     * comes back cancelled, as the system closes it.
     */
    private fun answerUnresolvedIntentSender(activity: Activity): Boolean {
        val request = shadowOf(activity).lastIntentSenderRequest ?: return false
        if (!answeredRequests.add(request)) return false
        // Senders that are not Robolectric's fake carry no pending intent to look at, so they are
        // left alone.
        val sender = request.intentSender as? RoboIntentSender ?: return false
        val target = shadowOf(sender.pendingIntent).savedIntent
        // A target that some activity resolves is left to the normal start path.
        if (app.packageManager.resolveActivity(target, 0) != null) return false
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_CANCELED, null)
        return true
    }

    /** Intents for other apps (an installer, a viewer, …), in the order the app sent them. */
    val outsideIntents = mutableListOf<Intent>()

    /**
     * An intent that names a class starts it directly. An implicit one starts here only when it
     * resolves and names this app's package; otherwise it goes to outsideIntents, even if this app
     * could take it.
     */
    private fun start(intent: Intent) {
        val name = intent.component?.className
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name?.takeIf { intent.`package` == app.packageName }
        if (name == null) {
            outsideIntents += intent
            return
        }
        // Every live activity is finished, and step destroys them. Since all are now finishing,
        // none is stopped below.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            controllers.filter { !it.get().isDestroyed }.forEach { it.get().finish() }
        }
        // The activity being covered is paused, stopped and marked, so step restarts and resumes
        // it when it is on top again.
        controllers.lastOrNull { !it.get().isFinishing }?.let { it.pause().stop(); stopped += it }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<Activity>
        // setup() takes the new activity through create, start and resume and makes it visible.
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers += controller
        // Pairs the activity with the caller whose for-result request had an equal intent; the
        // entry is removed, so it is used once.
        forResult.remove(Intent.FilterComparison(intent))?.let { resultTo[controller] = it to intent }
    }

    /** Intents started for a result, with the activity that waits for it. */
    private val forResult = mutableMapOf<Intent.FilterComparison, Activity>()
    /**
     * Activities started for a result, with their caller and the intent they were started with;
     * read when they are destroyed.
     */
    private val resultTo = mutableMapOf<ActivityController<out Activity>, Pair<Activity, Intent>>()
    /**
     * Activities stopped by a start over them and not yet brought back.
     */
    private val stopped = mutableSetOf<ActivityController<out Activity>>()

    /** The app closes: its activities are destroyed, which unbinds and stops its services. */
    fun close() {
        // The top activity goes first, as the back stack unwinds. finish() comes first so that
        // isFinishing holds in their onPause and onDestroy.
        controllers.filter { !it.get().isDestroyed }.reversed().forEach {
            if (!it.get().isFinishing) it.get().finish()
            it.pause().stop().destroy()
        }
        // Runs what the teardown posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    companion object {
        /**
         * Shared by all tests in the JVM; closeAll empties it.
         */
        private val open = mutableListOf<AppHost>()

        /** Closes every host of the test that ends. */
        fun closeAll() {
            // hosts of an earlier test (of another application) are only forgotten
            open.filter { it.app === RuntimeEnvironment.getApplication() }.forEach { it.close() }
            // Cleared after closing, so closeAll never closes a host twice.
            open.clear()
        }
    }

    /** The dialog showing over the app, if any. */
    val dialog: android.app.Dialog? get() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    /** The view with that id in a dialog showing, else in the current activity. */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> view(id: Int): T =
        roots().reversed().firstNotNullOfOrNull { root ->
            findAll(root).filter { it.id == id }.let { found -> found.firstOrNull { it.isShown } ?: found.firstOrNull() }
        } as T?
            ?: throw AssertionError("No view ${app.resources.getResourceEntryName(id)} on screen")

    /** A tap on the middle of the view, as the user's finger (scrolling it into sight first). */
    fun click(id: Int) {
        val view = view<View>(id)
        // Asks scrolling parents to bring the whole view into sight. settle lets the scroll and
        // layout happen before its position is read.
        view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
        settle()
        val location = IntArray(2).also { view.getLocationInWindow(it) }
        val x = location[0] + view.width / 2f
        val y = location[1] + view.height / 2f
        val time = android.os.SystemClock.uptimeMillis()
        val down = android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0)
        // A view of width 0 is not laid out, and a down that no view takes returns false; either
        // way performClick stands in for the touch. The touch goes to whatever view is on top at
        // that point, which may not be this one.
        val tapped = view.width > 0 && view.rootView.dispatchTouchEvent(down)
        if (tapped) {
            // Up comes 50 ms after down, well short of a long press.
            view.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
        } else {
            view.performClick()
        }
        settle()
    }

    fun type(id: Int, text: String) {
        // Sets the text directly, with no key events; text watchers still run.
        view<TextView>(id).text = text
        settle()
    }

    /** Presses a button of the dialog showing (AlertDialog.BUTTON_POSITIVE, ...). */
    fun pressDialogButton(which: Int) {
        (dialog as androidx.appcompat.app.AlertDialog).getButton(which).performClick()
        settle()
    }

    /**
     * Plays the system's permission dialog for the last request of the current activity: grants
     * or denies every permission asked.
     */
    fun answerPermissionRequest(grant: Boolean) {
        // Throws when no activity is open.
        val activity = current!!
        val request = shadowOf(activity).lastRequestedPermission ?: throw AssertionError("No permission was requested")
        // A denial changes no permission state; only the result says denied.
        if (grant) shadowOf(app).grantPermissions(*request.requestedPermissions)
        val result = if (grant) android.content.pm.PackageManager.PERMISSION_GRANTED else android.content.pm.PackageManager.PERMISSION_DENIED
        // back through the activity's own result path, which also ends its request in progress
        val answer = Intent()
            .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(request.requestedPermissions.size) { result })
        // Names and results go in the same order, one result per permission asked.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod<Unit>(
            Activity::class.java, activity, "dispatchRequestPermissionsResult",
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, request.requestCode),
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent::class.java, answer),
        )
        settle()
    }

    /**
     * Plays the camera app for the app's last ACTION_IMAGE_CAPTURE: writes a photo (a plain
     * 3200x2400 JPEG of that colour, as a phone camera makes) to the URI it was given and returns RESULT_OK.
     */
    fun takePicture(color: Int = android.graphics.Color.rgb(70, 110, 160)) {
        // The latest capture request; throws when the app sent none.
        val request = outsideIntents.last { it.action == android.provider.MediaStore.ACTION_IMAGE_CAPTURE }
        @Suppress("DEPRECATION")
        val output = request.getParcelableExtra<android.net.Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
        // 3200 x 2400 pixels at 4 bytes each is 30,720,000 bytes in memory before compression.
        val photo = Bitmap.createBitmap(3200, 2400, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        app.contentResolver.openOutputStream(output)!!.use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The result goes to the top activity, which need not be the one that sent the request.
        shadowOf(current!!).receiveResult(request, Activity.RESULT_OK, null)
        settle()
    }

    /** Hands a data message to the app's messaging service, as the push service does. */
    fun push(vararg data: Pair<String, String>) {
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").setClass(app, br.com.welvitor.encounter.service.firebase.EncounterMessagingService::class.java)
        data.forEach { (key, value) -> intent.putExtra(key, value) }
        // Each push builds a new service instance; flags 0, start id 1.
        Robolectric.buildService(br.com.welvitor.encounter.service.firebase.EncounterMessagingService::class.java, intent).create().startCommand(0, 1)
        settle()
    }

    /** Feeds the device's position to the GPS provider, as the location hardware would. */
    fun setLocation(latitude: Double, longitude: Double) {
        val manager = app.getSystemService(android.content.Context.LOCATION_SERVICE) as android.location.LocationManager
        // Accuracy 5 m, with the time set to now.
        shadowOf(manager).simulateLocation(android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            accuracy = 5f
            time = System.currentTimeMillis()
        })
        settle()
    }

    /** The screen the encounter activity's navigation shows. */
    fun screen(): androidx.fragment.app.Fragment? =
        (current as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.findFragmentById(br.com.welvitor.encounter.R.id.encounter_nav_host)
            ?.childFragmentManager?.primaryNavigationFragment

    /**
     * The view model from the activity's own store, created there if it is not there yet.
     */
    fun encounterViewModel(): br.com.welvitor.encounter.ui.encounter.EncounterViewModel =
        androidx.lifecycle.ViewModelProvider(current as androidx.fragment.app.FragmentActivity)[br.com.welvitor.encounter.ui.encounter.EncounterViewModel::class.java]

    /** The message of the next dialog with one (a loading dialog has none). */
    fun dialogMessage(): String {
        // Waits past dialogs whose message is empty or missing.
        waitUntil("a dialog's message") { !dialog?.findViewById<TextView>(android.R.id.message)?.text.isNullOrEmpty() }
        return dialog!!.findViewById<TextView>(android.R.id.message).text.toString()
    }

    /** The back key. */
    fun pressBack() {
        (current as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        settle()
    }

    /** Taps the row with that label in the list of the dialog showing. */
    fun chooseInDialog(label: String) {
        val list = findAll(dialog!!.window!!.decorView).filterIsInstance<android.widget.ListView>().first()
        // Rows match on the item's toString(); first() throws if none matches.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == label }
        // getView builds a new row view for the click; the list's own rows are not touched.
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        settle()
    }

    /**
     * Depth-first, each parent before its children.
     */
    private fun findAll(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { findAll(group.getChildAt(it)) } } ?: emptyList())

    /** The root views of the current activity and of any dialog shown over it. */
    fun roots(): List<View> {
        // The activity comes first and the dialog last; callers that reverse the list look in the
        // dialog first.
        return listOfNotNull(current?.window?.decorView, dialog?.window?.decorView)
    }

    /** Texts of the visible text views, in layout order. */
    fun visibleTexts(): List<String> = roots().flatMap { collectTexts(it) }

    private fun collectTexts(view: View): List<String> {
        // A view that is not shown hides its whole subtree.
        if (!view.isShown) return emptyList()
        // Blank texts are left out.
        val own = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { collectTexts(group.getChildAt(it)) } }
        return listOfNotNull(own) + children.orEmpty()
    }

    /** Draws the window (and a dialog over it) into a PNG. */
    fun screenshot(file: File) {
        val decor = current!!.window.decorView
        // createBitmap throws when the decor has not been laid out and has zero width or height.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        dialog?.window?.decorView?.let { dialogView ->
            canvas.save()
            // The dialog is drawn centred. For example, a decor 1080 wide and a dialog 900 wide
            // give an x offset of 90 (integer division).
            canvas.translate(((decor.width - dialogView.width) / 2).toFloat(), ((decor.height - dialogView.height) / 2).toFloat())
            dialogView.draw(canvas)
            canvas.restore()
        }
        // parentFile is null for a bare name; the file then goes in the working directory.
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
