package com.telvinex.traviankingdoms

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.adjust.sdk.Adjust
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.telvinex.traviankingdoms.connection.SocketIO
import com.telvinex.traviankingdoms.ui.custom.playground.VillageView
import java.io.File
import java.io.FileOutputStream
import java.net.URLClassLoader
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers

/**
 * The start (tools/start.sh): the app under Robolectric from the launcher activity of its manifest,
 * started with the launcher intent as a phone's launcher does, with stubs/server answering when it
 * is packaged. Then the actions of -Dstart.actions.file (one a line):
 *   tap:ID            click the shown view with id name ID
 *   tap:ID#N          click the Nth shown view with id name ID (from 1, in layout order)
 *   tap:text=TEXT     click the shown text view whose text is TEXT (as the report prints it)
 *   type:ID=TEXT      put TEXT into the shown text field ID
 *   ime               the soft keyboard's action key (Done, Go, ...) on the text field with the focus
 *   touch:X,Y         a finger's tap at X,Y dp from the screen's top left (the screenshot's pixels
 *                     over the density), dispatched as touch events to the window on top there
 *   touch:ID[#N], touch:text=TEXT  the same in the middle of that shown view (a row that takes
 *                     touches, not clicks, by its text; a Compose text or button by its text,
 *                     "(compose)" or "(compose button)" in the report)
 *   hold:X,Y          the same, held past the long-press timeout (also hold:ID[#N], hold:text=TEXT)
 *   swipe:ID:DIR      a finger's drag across the middle of the shown view ID, DIR left, right, up or
 *                     down (the finger's way: left turns a pager to its next page); a drag
 *                     across runs on to the view's edge (a slider's bar to its end)
 *   swipe:text=TEXT:DIR  the same across the Compose list (its scrolling node) that shows TEXT
 *   pinch:ID:DIR      two fingers apart (DIR out) or together (in) across the middle of the shown
 *                     view ID (a map zooms in or out)
 *   push:KEY=VALUE,...  the phone's push service hands a message with that data to the app's
 *                     service for com.google.firebase.MESSAGING_EVENT
 *   notification      tap the notification the app posted last (its content intent is sent)
 *   allow, deny       answer the system's dialog for the permissions that the app asked for last
 *   back              press back
 *   idle[:SECONDS]    let the main looper and the background work run (default 5 s)
 *   offline, online   the phone loses its network, gets it back (callbacks, connectivity broadcast)
 *   later:HOURS       time passes on the servers: stubs/server's clock (its answers' "time", which the
 *                     app's clock follows, and its queues) moves on that many hours
 *   restart           the phone ends the app's task (its activities, not its data) and the
 *                     launcher starts the app again
 * After the start and after each action it prints the activity shown (and the card, where one is
 * open), its visible texts (and the system's permission dialog, while one waits, and the app's
 * notifications not yet tapped), and saves a screenshot under app/target/start/; then the requests
 * and socket events that stubs/server answered since the report before ("server: METHOD HOST WHAT
 * STATUS", "server: SOCKET EVENT DATA").
 * Without actions (as in mvn test) it is the start test: the launcher activity comes up with the
 * app's application class and shows its start screen, and the way into the game (INTO_THE_GAME)
 * ends in the playground with the village view drawing its buildings.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartDriver {

    private val app get() = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<Entry>()
    private val out = File(System.getProperty("user.dir"), "target/start")
    private val transcript = StringBuilder()
    private var shots = 0
    private var server: Any? = null

    @Test
    fun start() {
        out.mkdirs()
        out.listFiles { f -> f.name.endsWith(".png") }?.forEach { it.delete() }
        val actionsFile = System.getProperty("start.actions.file")
        val actions = actionsFile?.let { f -> File(f).readLines().map { it.trim() }.filter { it.isNotEmpty() } }
        server = startServer()
        // a phone's frames follow its clock; by Robolectric's default each frame a view asks for
        // moves the clock on a frame, so the playground, which redraws each frame, ran the clock
        // away within any idle (a touch's 50 ms became seconds: a long press, no tap)
        ShadowChoreographer.setPaused(true)
        // a phone has an ANDROID_ID (the login sends it); Robolectric's settings start without one
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // an exception that ends the app shows in the transcript, whichever thread throws it
        val ending = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            say("uncaught on ${thread.name}: ${e.stackTraceToString()}")
            File(out, "transcript.txt").writeText(transcript.toString())
            ending?.uncaughtException(thread, e)
        }
        try {
            val launch = launchIntent()
            open(launch)
            settle(2.0)
            report("start")
            if (actions == null) {
                val top = top()
                assertEquals(launch.component!!.className, top.javaClass.name)
                assertEquals("$PACKAGE.TravianApplication", app.javaClass.name)
                val version = shown(top, "tv_version") as TextView?
                assertNotNull("the start screen shows no tv_version", version)
                assertTrue(version!!.text.toString(), version.text.startsWith("Version"))
            }
            (actions ?: INTO_THE_GAME).forEachIndexed { i, action ->
                runCatching { perform(action) }.onFailure { say("$action failed: ${it.stackTraceToString()}"); throw it }
                report("${i + 1} $action")
            }
            if (actions == null) {
                val top = top()
                assertEquals("$PACKAGE.ui.activity.PlaygroundActivity", top.javaClass.name)
                val village = all(top.window.decorView).filterIsInstance<VillageView>().firstOrNull { it.isShown }
                assertNotNull("the playground shows no village view", village)
                assertTrue("the village view draws no building", village!!.contentLayer?.buildingRenderers.orEmpty().isNotEmpty())
            }
        } finally {
            File(out, "transcript.txt").writeText(transcript.toString())
            stack.asReversed().toList().forEach { runCatching { end(it) } }
            // the world's socket would else go on reconnecting into the next test of this sandbox
            SocketIO.getInstance()?.disconnectSocket()
            server?.let { it.javaClass.getMethod("stop").invoke(it) }
            Thread.setDefaultUncaughtExceptionHandler(ending)
        }
    }

    // ---- actions

    private fun perform(action: String) {
        val verb = action.substringBefore(':')
        val arg = action.substringAfter(':', "")
        when (verb) {
            "tap" -> {
                var view = shown(top(), arg) ?: throw AssertionError("$action: no view '$arg' shown")
                // a finger on a view that takes no clicks reaches the clickable view around it (a list item),
                // or the list or grid that holds it, which hands the click on as its item's click
                while (!view.isClickable && view.parent is View && view.parent !is AdapterView<*>) view = view.parent as View
                val list = view.parent as? AdapterView<*>
                if (!view.isEnabled) say("($arg is disabled: the tap does nothing)")
                else if (!view.isClickable && list != null) list.getPositionForView(view).let { list.performItemClick(view, it, list.getItemIdAtPosition(it)) }
                else view.performClick()
                settle(1.5)
            }
            "type" -> {
                val id = arg.substringBefore('=')
                val view = shown(top(), id) as? EditText ?: throw AssertionError("$action: no text field '$id' shown")
                view.requestFocus()
                // a focused text field brings up the soft keyboard: the system tells the window of the IME's insets
                val keyboard = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, view.rootView.height / 3))
                    .setVisible(WindowInsetsCompat.Type.ime(), true).build()
                ViewCompat.dispatchApplyWindowInsets(view.rootView, keyboard)
                view.setText(arg.substringAfter('=', ""))
                settle(0.5)
            }
            "ime" -> {
                // the keyboard's action key sends the field's action (its imeOptions) to the field
                val field = windows(top()).asReversed().firstNotNullOfOrNull { it.findFocus() as? TextView }
                    ?: throw AssertionError("$action: no text field has the focus")
                field.onEditorAction(field.imeOptions and EditorInfo.IME_MASK_ACTION)
                settle(1.5)
            }
            "back" -> {
                val root = windows(top()).last()
                root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
                settle(1.5)
            }
            "touch", "hold" -> {
                // at X,Y dp of the screen, or in the middle of the shown view ID[#N] or text=TEXT (a list's row by its text)
                val (x, y) = if (arg.firstOrNull()?.isDigit() == true) arg.split(',').map { it.trim().toFloat() * app.resources.displayMetrics.density }
                else shown(top(), arg)?.let { view ->
                    val at = IntArray(2).also { view.getLocationInWindow(it) }
                    val (ox, oy) = origin(view.rootView)
                    listOf(ox + at[0] + view.width / 2f, oy + at[1] + view.height / 2f)
                } ?: composed(top(), arg)?.let { (root, node) ->
                    // a Compose button by its text: the middle of its node
                    val (ox, oy) = origin(root)
                    listOf(ox + node.boundsInWindow.center.x, oy + node.boundsInWindow.center.y)
                } ?: throw AssertionError("$action: no view '$arg' shown")
                val press = if (verb == "hold") ViewConfiguration.getLongPressTimeout() + 300L else 50L
                gesture(listOf(x to y), press)
                settle(1.5)
            }
            "swipe" -> {
                val id = arg.substringBeforeLast(':')
                val (dx, dy) = when (arg.substringAfterLast(':', "")) {
                    "left" -> -1 to 0
                    "right" -> 1 to 0
                    "up" -> 0 to -1
                    "down" -> 0 to 1
                    else -> throw AssertionError("$action: swipe:ID:left|right|up|down")
                }
                // the shown view ID, or by text=TEXT a Compose list: the scrolling node around that text
                val (cx, cy, width, height) = shown(top(), id)?.let { view ->
                    val at = IntArray(2).also { view.getLocationInWindow(it) }
                    val (ox, oy) = origin(view.rootView)
                    listOf(ox + at[0] + view.width / 2f, oy + at[1] + view.height / 2f, view.width.toFloat(), view.height.toFloat())
                } ?: composed(top(), id)?.let { (root, node) ->
                    val list = generateSequence(node) { it.parent }.firstOrNull {
                        SemanticsProperties.VerticalScrollAxisRange in it.config || SemanticsProperties.HorizontalScrollAxisRange in it.config
                    } ?: node
                    val (ox, oy) = origin(root)
                    val bounds = list.boundsInWindow
                    listOf(ox + bounds.center.x, oy + bounds.center.y, bounds.width, bounds.height)
                } ?: throw AssertionError("$action: no view '$id' shown")
                // from 30 % of the view before its middle to 30 % after it (across, to its edge: a
                // slider's bar to its end), in ten moves of 10 ms
                val path = (0..10).map { i ->
                    val f = (i - 5) * 0.06f
                    val across = -0.3f + i * 0.08f - if (i == 10) 1f / width else 0f
                    cx + dx * across * width to cy + dy * f * height
                }
                gesture(path, 10L)
                settle(1.5)
            }
            "pinch" -> {
                pinch(action, arg)
                settle(1.5)
            }
            "push" -> push(arg.split(',').filter { it.contains('=') }.associate { it.substringBefore('=') to it.substringAfter('=') })
            "notification" -> {
                val manager = app.getSystemService(NotificationManager::class.java)!!
                val posted = shadowOf(manager).activeNotifications.maxByOrNull { it.postTime }
                    ?: throw AssertionError("$action: the app has posted no notification")
                val notification = posted.notification
                // the system takes an auto-cancel notification away when it is tapped
                if (notification.flags and Notification.FLAG_AUTO_CANCEL != 0) manager.cancel(posted.tag, posted.id)
                notification.contentIntent?.send() ?: say("(the notification has no content intent: the tap does nothing)")
                settle(1.5)
            }
            "allow", "deny" -> {
                val request = asked() ?: throw AssertionError("$action: the app asks for no permission")
                answered.add(request)
                val granted = verb == "allow"
                if (granted) shadowOf(app).grantPermissions(*request.requestedPermissions)
                val results = IntArray(request.requestedPermissions.size) {
                    if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
                }
                top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
                settle(1.5)
            }
            "idle" -> settle(arg.toDoubleOrNull() ?: 5.0)
            "offline", "online" -> network(verb == "online")
            "later" -> {
                // time passes where the app takes it from: the servers' clock (each answer's "time")
                val server = server ?: throw AssertionError("$action: no stand-in server")
                server.javaClass.getMethod("later", Double::class.javaPrimitiveType).invoke(server, arg.toDouble())
                say("the servers' clock: $arg h later")
            }
            "referrer" -> {
                // the store's broadcast after an install, to the receivers that the app's manifest declares for it
                val intent = Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.packageName).putExtra("referrer", arg)
                val receivers = app.packageManager.queryBroadcastReceivers(intent, 0).map { it.activityInfo.name.removePrefix("$PACKAGE.") }
                app.sendBroadcast(intent)
                settle(1.5)
                // Adjust holds a referrer that comes before its start until it sends its first session
                val adjust = Adjust.getDefaultInstance()
                val held = adjust.javaClass.getDeclaredField("referrer").apply { isAccessible = true }.get(adjust)
                say("broadcast: ${intent.action} referrer=$arg to $receivers; Adjust holds the referrer: $held")
            }
            "restart" -> {
                stack.asReversed().toList().forEach(::end)
                // the ended activities took their network callbacks with them; new ones hear of the network
                announced.clear()
                open(launchIntent())
                settle(2.0)
            }
            else -> throw AssertionError("unknown action '$action' (tap:ID[#N], tap:text=TEXT, type:ID=TEXT, ime, " +
                "touch:X,Y|ID[#N]|text=TEXT, hold:X,Y|ID[#N]|text=TEXT, swipe:ID|text=TEXT:DIR, pinch:ID:DIR, push:KEY=VALUE,..., notification, referrer:TEXT, allow, deny, back, idle[:SECONDS], later:HOURS, restart)")
        }
    }

    // ---- a finger and the phone's push service

    /**
     * A finger down at the first point (screen pixels), held [pressMs] with the main looper running,
     * moved through the others, up at the last. The events go to the root of the topmost window
     * that takes the touch there (a window not marked NOT_TOUCH_MODAL takes every touch), in its
     * coordinates, as the system's input dispatch delivers them.
     */
    private fun gesture(points: List<Pair<Float, Float>>, pressMs: Long) {
        val (x0, y0) = points.first()
        val root = windows(top()).asReversed().first { w ->
            val (ox, oy) = origin(w)
            val modal = (w.layoutParams as? WindowManager.LayoutParams)
                ?.let { it.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL == 0 } ?: true
            modal || (x0 >= ox && y0 >= oy && x0 < ox + w.width && y0 < oy + w.height)
        }
        val (ox, oy) = origin(root)
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float, y: Float) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x - ox, y - oy, 0)
            event.source = InputDevice.SOURCE_TOUCHSCREEN
            root.dispatchTouchEvent(event)
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN, x0, y0)
        // held in frame steps, as settle runs them, so that the screen's animations go on meanwhile
        for (t in 0 until pressMs step 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(16, pressMs - t)))
            Thread.sleep(5)
        }
        // a held finger stays down while the app answers the long press (the map's menu loads its cell first)
        if (pressMs > ViewConfiguration.getLongPressTimeout()) settle(1.0)
        points.drop(1).forEach { (x, y) ->
            send(MotionEvent.ACTION_MOVE, x, y)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        val (x1, y1) = points.last()
        send(MotionEvent.ACTION_UP, x1, y1)
    }

    /**
     * Two fingers on the shown view ID, on its diagonal through its middle, moved apart (out: from
     * 400 to 900 pixels) or together (in: the other way) in ten moves of 10 ms, as a pinch.
     */
    private fun pinch(action: String, arg: String) {
        val id = arg.substringBefore(':')
        val view = shown(top(), id) ?: throw AssertionError("$action: no view '$id' shown")
        val (from, to) = when (arg.substringAfter(':', "")) {
            "out" -> 400f to 900f
            "in" -> 900f to 400f
            else -> throw AssertionError("$action: pinch:ID:out|in")
        }
        val root = view.rootView
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val cx = at[0] + view.width / 2f
        val cy = at[1] + view.height / 2f
        val down = SystemClock.uptimeMillis()
        val properties = Array(2) { i -> MotionEvent.PointerProperties().apply { this.id = i; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        fun send(action: Int, pointers: Int, span: Float) {
            val half = span / 2 / Math.sqrt(2.0).toFloat()
            val coords = Array(pointers) { i ->
                MotionEvent.PointerCoords().apply { x = cx + (if (i == 0) -half else half); y = cy + (if (i == 0) -half else half); pressure = 1f; size = 1f }
            }
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, pointers, properties.copyOf(pointers).requireNoNulls(),
                coords, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0)
            root.dispatchTouchEvent(event)
            event.recycle()
        }
        val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        send(MotionEvent.ACTION_DOWN, 1, from)
        send(MotionEvent.ACTION_POINTER_DOWN or second, 2, from)
        for (i in 1..10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            send(MotionEvent.ACTION_MOVE, 2, from + (to - from) * i / 10)
        }
        send(MotionEvent.ACTION_POINTER_UP or second, 2, to)
        send(MotionEvent.ACTION_UP, 1, to)
    }

    /**
     * The message that the phone's push service delivers: the app's service for
     * com.google.firebase.MESSAGING_EVENT (of its manifest) is created, handed the message on a
     * worker thread, as Firebase hands it on, and destroyed.
     */
    private fun push(data: Map<String, String>) {
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        val info = app.packageManager.queryIntentServices(intent, 0).firstOrNull()?.serviceInfo
            ?: throw AssertionError("push: the manifest declares no service for ${intent.action}")
        val type = Class.forName(info.name).asSubclass(FirebaseMessagingService::class.java)
        val controller = Robolectric.buildService(type).create()
        val bundle = Bundle().apply {
            putString("from", "stand-in push service")
            data.forEach { (k, v) -> putString(k, v) }
        }
        var failure: Throwable? = null
        val worker = Thread { runCatching { controller.get().onMessageReceived(RemoteMessage(bundle)) }.onFailure { failure = it } }
        worker.start()
        worker.join()
        controller.destroy()
        failure?.let { throw it }
        settle(1.5)
    }

    /** Runs the main looper (its clock along with real time) and the background work for a while. */
    private fun settle(seconds: Double) {
        val end = System.nanoTime() + (seconds * 1e9).toLong()
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            follow()
            drawFrame()
            Thread.sleep(50)
        } while (System.nanoTime() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private var frame: Bitmap? = null

    /**
     * A phone draws the screen each frame, Robolectric only when asked: views that move as they
     * draw (the card game's MotionLayout transitions) moved only at the screenshots, a transition
     * in one step after the app's 5 s wait for it had run out.
     */
    private fun drawFrame() {
        val decor = stack.lastOrNull()?.activity?.window?.decorView ?: return
        if (decor.width == 0 || decor.height == 0) return
        if (frame?.let { it.width != decor.width || it.height != decor.height } != false) {
            frame = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        }
        drawAt(decor)
        decor.draw(Canvas(frame!!))
    }

    /**
     * A view's animation (View.startAnimation: a crouton slides in and out) runs by its window's
     * drawing time, which a phone's frame sets and Robolectric, without a surface, never does: the
     * animations stood at their first step, a crouton hidden while shown and, once removed, drawn on
     * (its slide out never ended). The draws here take the clock as that time.
     */
    private fun drawAt(root: View) {
        ReflectionHelpers.getField<Any?>(root, "mAttachInfo")?.let { ReflectionHelpers.setField(it, "mDrawingTime", SystemClock.uptimeMillis()) }
    }

    // ---- activities, as the system would run them

    private fun launchIntent(): Intent {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        assertNotNull("the manifest names no launcher activity", launch)
        return launch!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
    }

    /** An activity of the task and where its lifecycle stands; intent and caller: to hand its result back. */
    private class Entry(val controller: ActivityController<out Activity>, val intent: Intent? = null, val caller: Entry? = null) {
        val activity: Activity get() = controller.get()
        var resumed = true
        var stopped = false
    }

    private fun top(): Activity {
        check(stack.isNotEmpty()) { "no activity left: the app's task has ended" }
        return stack.last().activity
    }

    private fun toBackground(e: Entry) {
        if (e.resumed) e.controller.pause().also { e.resumed = false }
        if (!e.stopped) e.controller.stop().also { e.stopped = true }
    }

    private fun end(e: Entry) {
        toBackground(e)
        e.controller.destroy()
        stack.remove(e)
    }

    /** Starts the activities the app asked for and ends those that finished. */
    private fun follow() {
        announceNetwork()
        while (true) {
            val next = shadowOf(app).nextStartedActivity
            if (next != null) {
                open(next)
                continue
            }
            val finished = stack.filter { it.activity.isFinishing }
            if (finished.isEmpty()) return
            // as on a phone: a finished activity pauses, the one below it resumes, and only then is
            // the finished one stopped and destroyed
            finished.forEach { e ->
                if (e.resumed) e.controller.pause().also { e.resumed = false }
                stack.remove(e)
                // an activity started for a result hands it back to the one that started it
                if (e.caller in stack) runCatching {
                    shadowOf(e.caller!!.activity).receiveResult(e.intent, shadowOf(e.activity).resultCode, shadowOf(e.activity).resultIntent)
                }
            }
            val front = stack.lastOrNull()
            if (front != null && front.stopped) front.controller.restart().also { front.stopped = false }
            if (front != null && !front.resumed) front.controller.resume().postResume().also { front.resumed = true }
            finished.forEach { e -> toBackground(e); e.controller.destroy() }
            if (front == null) return
        }
    }

    private fun open(intent: Intent) {
        // the system's permission dialog: the report shows it, allow and deny answer it
        if (intent.action == "android.content.pm.action.REQUEST_PERMISSIONS") return
        val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?.let { android.content.ComponentName(it.packageName, it.name) }
        if (component == null || component.packageName != app.packageName) {
            say("(leaves the app: $intent)")
            return
        }
        val type = Class.forName(component.className).asSubclass(Activity::class.java)
        val below = stack.lastOrNull()
        if (below != null && below.resumed) below.controller.pause().also { below.resumed = false }
        // the activities that CLEAR_TOP clears end after the new one has come up, as the system ends them
        val cleared = stack.indexOfFirst { it.activity.javaClass == type }
            .takeIf { it >= 0 && intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 }?.let { stack.drop(it) }.orEmpty()
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.toList().forEach(::end)
        val controller = Robolectric.buildActivity(type, intent)
        // started for a result: it knows who called it, as the system tells it
        if (below != null && generateSequence { shadowOf(below.activity).nextStartedActivityForResult }.any { it.intent.filterEquals(intent) }) {
            shadowOf(controller.get()).setCallingActivity(below.activity.componentName)
            shadowOf(controller.get()).setCallingPackage(app.packageName)
        }
        stack.add(Entry(controller.setup(), intent, below))
        cleared.forEach(::end)
        if (below != null && below in stack) toBackground(below)
    }

    // ---- the network, as the system reports it

    private val announced = HashSet<ConnectivityManager.NetworkCallback>()

    /** A new network callback hears of the active network at once, as a phone's system tells it. */
    private fun announceNetwork() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val network = cm.activeNetwork ?: return
        shadowOf(cm).networkCallbacks.filter { announced.add(it) }.forEach { it.onAvailable(network) }
    }

    // ---- the phone's network going and coming back (offline, online)

    private var lost: Pair<android.net.Network, android.net.NetworkInfo>? = null

    /**
     * The phone loses its network or gets it back, as its system tells the apps: the active network
     * changes, the network callbacks hear of it and the connectivity broadcast goes out.
     */
    private fun network(up: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        if (up) {
            val (network, info) = lost ?: return
            lost = null
            shadowOf(cm).setActiveNetworkInfo(info)
            shadowOf(cm).networkCallbacks.forEach { it.onAvailable(network) }
        } else {
            val network = cm.activeNetwork ?: return
            lost = network to cm.activeNetworkInfo!!
            shadowOf(cm).setActiveNetworkInfo(null)
            shadowOf(cm).networkCallbacks.forEach { it.onLost(network) }
        }
        @Suppress("DEPRECATION") app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        settle(2.0)
    }

    // ---- the system's permission dialog

    private val answered = HashSet<ShadowActivity.PermissionsRequest>()

    /** The app's last permission request, while the system's dialog for it waits for an answer. */
    private fun asked(): ShadowActivity.PermissionsRequest? =
        stack.lastOrNull()?.let { shadowOf(it.activity).lastRequestedPermission }?.takeIf { it !in answered }

    // ---- what is shown

    /** The windows of the activity, its own first, then its dialogs and popups in the order they opened. */
    private fun windows(activity: Activity): List<View> {
        val decor = activity.window.decorView
        val token = activity.window.attributes.token
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<*>
        // dialogs carry the activity's token, popups the token of its window
        val dialogs = views.filterIsInstance<View>().filter { v ->
            val lp = v.layoutParams as? WindowManager.LayoutParams
            v.isShown && stack.none { it.activity.window.decorView === v } &&
                lp != null && (lp.token == token || lp.token == decor.windowToken)
        }
        return listOf(decor) + dialogs
    }

    private fun idName(view: View): String? =
        if (view.id == View.NO_ID) null else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()

    /**
     * The shown view that [name] names, in the topmost window that has one: ID (the first with that
     * id name), ID#N (the Nth, from 1, in layout order) or text=TEXT (the text view that shows TEXT).
     */
    private fun shown(activity: Activity, name: String): View? {
        val text = if (name.startsWith("text=")) name.removePrefix("text=") else null
        val idName = name.substringBefore('#')
        val id = if (text != null) 0 else app.resources.getIdentifier(idName, "id", app.packageName)
        if (text == null && id == 0) throw AssertionError("no view id named '$idName' in the app's resources")
        val nth = if (text != null) 1 else name.substringAfter('#', "1").toInt()
        for (root in windows(activity).asReversed()) {
            val found = all(root).filter { it.isShown && if (text != null) it is TextView && textOf(it) == text else it.id == id }
            if (found.isNotEmpty()) return found.getOrNull(nth - 1)
        }
        return null
    }

    /** The shown Compose node (a button with its text merged in) whose text is TEXT of text=TEXT, with its window's root. */
    private fun composed(activity: Activity, name: String): Pair<View, SemanticsNode>? {
        if (!name.startsWith("text=")) return null
        for (root in windows(activity).asReversed()) {
            val node = nodes(root).firstOrNull { textOf(it) == name.removePrefix("text=") }
            if (node != null) return root to node
        }
        return null
    }

    /** The Compose nodes that show a text, in the shown Compose views under [root]. */
    private fun nodes(root: View): List<SemanticsNode> = all(root).filter { it is RootForTest && it.isShown }
        .flatMap { (it as RootForTest).semanticsOwner.getAllSemanticsNodes(true) }.filter { textOf(it).isNotEmpty() }

    private fun textOf(node: SemanticsNode): String =
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }?.replace(Regex("\\s+"), " ")?.trim().orEmpty()

    private fun all(view: View): List<View> =
        if (view is ViewGroup) listOf(view) + (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else listOf(view)

    private fun textOf(tv: TextView): String = tv.text?.toString()?.replace(Regex("\\s+"), " ")?.trim().orEmpty()

    private fun texts(root: View): List<String> = all(root).filter { it is TextView && it.isShown }.mapNotNull {
        val tv = it as TextView
        val text = textOf(tv)
        val shown = if (text.isEmpty() && tv is EditText) tv.hint?.let { h -> "(hint) $h" }.orEmpty() else text
        // a check box, radio button or switch with its state
        val state = if (tv is CompoundButton) (if (tv.isChecked) "[x] " else "[ ] ") else ""
        if (shown.isEmpty()) null else (idName(tv)?.let { n -> "$n: " } ?: "") + state + shown
    } + nodes(root).map {
        // a Compose text, or a button that takes taps (a disabled one takes none: it shows as a text)
        (if (it.config.getOrNull(SemanticsActions.OnClick) != null) "(compose button) " else "(compose) ") + textOf(it)
    }

    /** The card open in the playground's card layer, with its shown content fragments. */
    private fun card(activity: Activity): String? {
        val layer = app.resources.getIdentifier("layer_cards", "id", app.packageName)
        if (layer == 0 || activity !is FragmentActivity) return null
        fun shown(f: Fragment): Boolean = f.isAdded && f.view?.isShown == true
        fun describe(f: Fragment): String {
            val inner = f.childFragmentManager.fragments.filter(::shown)
            return f.javaClass.simpleName + if (inner.isEmpty()) "" else " > " + inner.joinToString(", ") { describe(it) }
        }
        val cards = activity.supportFragmentManager.fragments.filter { it.id == layer && shown(it) }
        return if (cards.isEmpty()) null else cards.joinToString(", ") { describe(it) }
    }

    private fun report(step: String) {
        say("== $step")
        if (stack.isEmpty()) {
            say("activity: none (the app's task has ended)")
            return
        }
        val activity = top()
        say("activity: ${activity.javaClass.name.removePrefix("$PACKAGE.")}")
        card(activity)?.let { say("card: $it") }
        windows(activity).forEachIndexed { i, root ->
            if (i > 0) say("dialog:")
            texts(root).forEach { say("  $it") }
            all(root).filter { it is WebView && it.isShown }.forEach { say("  ${idName(it)}: (web page) ${shadowOf(it as WebView).lastLoadedUrl}") }
        }
        asked()?.let { say("system dialog: allow ${it.requestedPermissions.joinToString()}? (allow, deny)") }
        shadowOf(app.getSystemService(NotificationManager::class.java)).activeNotifications.forEach {
            val extras = it.notification.extras
            say("notification: ${extras.getCharSequence(Notification.EXTRA_TITLE)}: ${extras.getCharSequence(Notification.EXTRA_TEXT)}")
        }
        val file = File(out, "%02d-%s.png".format(shots++, step.replace(Regex("[^A-Za-z0-9_.=@-]+"), "_").take(60)))
        screenshot(activity, file)
        say("screenshot: ${file.relativeTo(File(System.getProperty("user.dir")).parentFile)}")
        requests().forEach { say("  server: $it") }
    }

    private fun screenshot(activity: Activity, file: File) {
        val roots = windows(activity)
        val decor = roots.first()
        val width = decor.width.takeIf { it > 0 } ?: activity.resources.displayMetrics.widthPixels
        val height = decor.height.takeIf { it > 0 } ?: activity.resources.displayMetrics.heightPixels
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.BLACK)
        drawAt(decor)
        decor.draw(canvas)
        roots.drop(1).forEach { dialog ->
            canvas.save()
            val (x, y) = origin(dialog)
            canvas.translate(x, y)
            drawAt(dialog)
            dialog.draw(canvas)
            canvas.restore()
        }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Where a window's root stands on the screen: the activity's at the top left, the others centred. */
    private fun origin(root: View): Pair<Float, Float> {
        if (stack.any { it.activity.window.decorView === root }) return 0f to 0f
        val metrics = app.resources.displayMetrics
        return (metrics.widthPixels - root.width) / 2f to (metrics.heightPixels - root.height) / 2f
    }

    private fun say(line: String) {
        println(line)
        transcript.append(line).append('\n')
    }

    // ---- the stand-in server (stubs/server), in its own class loader

    private fun startServer(): Any? {
        val target = File(System.getProperty("user.dir")).parentFile.resolve("stubs/server/target")
        val jars = File(target, "lib").listFiles { f -> f.name.endsWith(".jar") }
        if (jars == null || !File(target, "classes").isDirectory) {
            say("(stubs/server is not packaged: the app runs without its servers)")
            return null
        }
        val urls = (listOf(File(target, "classes")) + jars).map { it.toURI().toURL() }
        val loader = URLClassLoader(urls.toTypedArray(), ClassLoader.getPlatformClassLoader())
        val server = loader.loadClass("$PACKAGE.stubs.server.StandInServer").getConstructor().newInstance()
        server.javaClass.getMethod("start").invoke(server)
        return server
    }

    /** The server's one-line log of the requests it answered since the last report. */
    private fun requests(): List<String> =
        server?.let { (it.javaClass.getMethod("takeRequests").invoke(it) as List<*>).map { line -> "$line" } }.orEmpty()

    private companion object {
        const val PACKAGE = "com.telvinex.traviankingdoms"

        /** The start test's way into the game, as the README's command: log in, the terms, the lobby, the world, a tribe. */
        val INTO_THE_GAME = listOf("idle:3", "tap:btn_login", "type:et_username=player@example.com", "type:et_password=secret",
            "tap:b_login", "idle:3", "tap:terms_accept_button", "idle:3", "tap:buttonPositive", "tap:textView", "idle:3",
            "tap:b_gameworldPlayNow", "idle:8", "tap:btn_tribepicker_choose", "idle:10")
    }
}
