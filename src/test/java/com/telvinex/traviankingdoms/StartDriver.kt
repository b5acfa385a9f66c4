package com.telvinex.traviankingdoms

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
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

/**
 * The start (tools/start.sh): the app under Robolectric from the launcher activity of its manifest,
 * started with the launcher intent as a phone's launcher does, with stubs/server answering when it
 * is packaged. Then the actions of -Dstart.actions.file (one a line):
 *   tap:ID            click the shown view with id name ID
 *   type:ID=TEXT      put TEXT into the shown text field ID
 *   back              press back
 *   idle[:SECONDS]    let the main looper and the background work run (default 5 s)
 *   allow             answer the system's permission dialog with "Allow"
 *   restart           the phone ends the app's task (its activities, not its data) and the
 *                     launcher starts the app again
 * After the start and after each action it prints the activity shown (and the card, where one is
 * open), its visible texts, and saves a screenshot under app/target/start/.
 * Without actions (as in mvn test) it is the start test: the launcher activity comes up with the
 * app's application class and shows its start screen.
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

    @Test
    fun start() {
        out.mkdirs()
        out.listFiles { f -> f.name.endsWith(".png") }?.forEach { it.delete() }
        val actionsFile = System.getProperty("start.actions.file")
        val actions = actionsFile?.let { f -> File(f).readLines().map { it.trim() }.filter { it.isNotEmpty() } }
        val server = startServer()
        // a phone has an ANDROID_ID (the login sends it); Robolectric's settings start without one
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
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
            actions?.forEachIndexed { i, action ->
                perform(action)
                report("${i + 1} $action")
            }
        } finally {
            File(out, "transcript.txt").writeText(transcript.toString())
            stack.asReversed().toList().forEach { runCatching { end(it) } }
            server?.let { it.javaClass.getMethod("stop").invoke(it) }
        }
    }

    // ---- actions

    private fun perform(action: String) {
        val verb = action.substringBefore(':')
        val arg = action.substringAfter(':', "")
        when (verb) {
            "tap" -> {
                var view = shown(top(), arg) ?: throw AssertionError("$action: no view '$arg' shown")
                // a finger on a view that takes no clicks reaches the clickable view around it (a list item)
                while (!view.isClickable && view.parent is View) view = view.parent as View
                if (view.isEnabled) view.performClick() else say("($arg is disabled: the tap does nothing)")
                settle(1.5)
            }
            "type" -> {
                val id = arg.substringBefore('=')
                val view = shown(top(), id) as? EditText ?: throw AssertionError("$action: no text field '$id' shown")
                view.requestFocus()
                view.setText(arg.substringAfter('=', ""))
                settle(0.5)
            }
            "back" -> {
                val root = windows(top()).last()
                root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
                settle(1.5)
            }
            "idle" -> settle(arg.toDoubleOrNull() ?: 5.0)
            "allow" -> {
                val activity = top()
                val request = shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered }
                    ?: throw AssertionError("allow: the app asked for no permission")
                answered = request
                shadowOf(app).grantPermissions(*request.requestedPermissions)
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
                settle(1.5)
            }
            "restart" -> {
                stack.asReversed().toList().forEach(::end)
                // the ended activities took their network callbacks with them; new ones hear of the network
                announced.clear()
                open(launchIntent())
                settle(2.0)
            }
            else -> throw AssertionError("unknown action '$action' (tap:ID, type:ID=TEXT, back, idle[:SECONDS], allow, restart)")
        }
    }

    /** Runs the main looper (its clock along with real time) and the background work for a while. */
    private fun settle(seconds: Double) {
        val end = System.nanoTime() + (seconds * 1e9).toLong()
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            follow()
            Thread.sleep(50)
        } while (System.nanoTime() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    // ---- activities, as the system would run them

    /** The permission request that `allow` answered. */
    private var answered: Any? = null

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
            finished.forEach { e ->
                end(e)
                // an activity started for a result hands it back to the one that started it
                if (e.caller in stack) runCatching {
                    shadowOf(e.caller!!.activity).receiveResult(e.intent, shadowOf(e.activity).resultCode, shadowOf(e.activity).resultIntent)
                }
            }
            val front = stack.lastOrNull() ?: return
            if (front.stopped) front.controller.restart().also { front.stopped = false }
            if (!front.resumed) front.controller.resume().postResume().also { front.resumed = true }
        }
    }

    private fun open(intent: Intent) {
        val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?.let { android.content.ComponentName(it.packageName, it.name) }
        if (component == null || component.packageName != app.packageName) {
            say("(leaves the app: $intent)")
            return
        }
        val type = Class.forName(component.className).asSubclass(Activity::class.java)
        val below = stack.lastOrNull()
        if (below != null && below.resumed) below.controller.pause().also { below.resumed = false }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
            val at = stack.indexOfFirst { it.activity.javaClass == type }
            if (at >= 0) stack.drop(at).forEach(::end)
        }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.toList().forEach(::end)
        val controller = Robolectric.buildActivity(type, intent)
        // started for a result: it knows who called it, as the system tells it
        if (below != null && generateSequence { shadowOf(below.activity).nextStartedActivityForResult }.any { it.intent.filterEquals(intent) }) {
            shadowOf(controller.get()).setCallingActivity(below.activity.componentName)
            shadowOf(controller.get()).setCallingPackage(app.packageName)
        }
        stack.add(Entry(controller.setup(), intent, below))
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

    /** The shown view with that id name, in the topmost window that has one. */
    private fun shown(activity: Activity, name: String): View? {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        if (id == 0) throw AssertionError("no view id named '$name' in the app's resources")
        for (root in windows(activity).asReversed()) {
            val found = all(root).firstOrNull { it.id == id && it.isShown }
            if (found != null) return found
        }
        return null
    }

    private fun all(view: View): List<View> =
        if (view is ViewGroup) listOf(view) + (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else listOf(view)

    private fun texts(root: View): List<String> = all(root).filter { it is TextView && it.isShown }.mapNotNull {
        val tv = it as TextView
        val text = tv.text?.toString()?.replace(Regex("\\s+"), " ")?.trim().orEmpty()
        val shown = if (text.isEmpty() && tv is EditText) tv.hint?.let { h -> "(hint) $h" }.orEmpty() else text
        // a check box, radio button or switch with its state
        val state = if (tv is CompoundButton) (if (tv.isChecked) "[x] " else "[ ] ") else ""
        if (shown.isEmpty()) null else (idName(tv)?.let { n -> "$n: " } ?: "") + state + shown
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
        shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered }
            ?.let { say("system dialog: allow ${it.requestedPermissions.joinToString()}?") }
        val file = File(out, "%02d-%s.png".format(shots++, step.replace(Regex("[^A-Za-z0-9_.=@-]+"), "_").take(60)))
        screenshot(activity, file)
        say("screenshot: ${file.relativeTo(File(System.getProperty("user.dir")).parentFile)}")
    }

    private fun screenshot(activity: Activity, file: File) {
        val roots = windows(activity)
        val decor = roots.first()
        val width = decor.width.takeIf { it > 0 } ?: activity.resources.displayMetrics.widthPixels
        val height = decor.height.takeIf { it > 0 } ?: activity.resources.displayMetrics.heightPixels
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.BLACK)
        decor.draw(canvas)
        roots.drop(1).forEach { dialog ->
            canvas.save()
            canvas.translate((width - dialog.width) / 2f, (height - dialog.height) / 2f)
            dialog.draw(canvas)
            canvas.restore()
        }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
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

    private companion object {
        const val PACKAGE = "com.telvinex.traviankingdoms"
    }
}
