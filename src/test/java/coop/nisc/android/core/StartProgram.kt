package coop.nisc.android.core

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.github.mikephil.charting.charts.CombinedChart
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The program's start (README), not a test: the co-op server stand-in, then the app as Android
 * starts it (the application class of the manifest, then its launcher activity and the screens
 * that opens). Prints what the last screen shows and draws it to target/start-screen.png.
 * Runs only when named: mvn -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram : WithStandIn() {

    /** The screens started, the one on top last; as on a device, only the top one is resumed. */
    private val shown = ArrayList<ActivityController<Activity>>()

    @Test
    fun start() {
        // -Dcoop.nisc.android.core.signIn=<a stand-in username> starts with that member signed in.
        System.getProperty("coop.nisc.android.core.signIn")?.let { username ->
            StandInSession.signIn(StandInSession.server.data.users().first { it.username() == username })
        }
        val app = RuntimeEnvironment.getApplication()
        var screen = follow(listOf(app.packageManager.getLaunchIntentForPackage(app.packageName)!!), null)!!
        // -Dcoop.nisc.android.core.tap="Usage;12 Elm Street" taps the first visible text (or content
        // description) equal to, else holding, each of those in turn (drawer entries, list rows,
        // buttons), following the screens each tap opens; a screen that finishes with a result
        // hands it back.
        System.getProperty("coop.nisc.android.core.tap")?.split(";")?.forEach { text ->
            // A text not on the screen itself is looked for in its navigation drawer.
            val view = find(screen.window.decorView, text.trim()) ?: screen.findViewById<DrawerLayout>(R.id.drawer_layout)?.let {
                it.openDrawer(GravityCompat.START, false)
                StandInSession.idle()
                find(screen.window.decorView, text.trim())
            } ?: error("No visible \"$text\" on ${screen.javaClass.simpleName}")
            tap(view)
            StandInSession.idle()
            if (screen.isFinishing && shown.size > 1) {
                // Back to the screen below, with the result the finished one set.
                shown.removeAt(shown.size - 1).pause().stop().destroy()
                shadowOf(shown.last().get()).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
                shown.last().resume()
                StandInSession.idle()
            }
            screen = follow(started(), shown.last().get())!!
            waitForDownloads()
            println("Tapped \"$text\" (${view.javaClass.simpleName}): ${screen.javaClass.simpleName}")
        }
        // A signed-in screen is shown with its navigation drawer open, unless a tap led elsewhere.
        if (System.getProperty("coop.nisc.android.core.tap") == null) {
            screen.findViewById<DrawerLayout>(R.id.drawer_layout)?.openDrawer(GravityCompat.START, false)
        }
        waitForDownloads()
        val decor = screen.window.decorView
        println("Screen: ${screen.javaClass.simpleName}\nTitle: ${screen.title}")
        printTexts(decor)

        val file = File("target", "start-screen.png")
        try {
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Picture: ${file.absolutePath}")
        } catch (e: Throwable) {
            println("No picture: the screen could not be drawn ($e)")
        }
    }

    /** Downloads run on background threads: gives them a moment to post their results. */
    private fun waitForDownloads() = repeat(20) {
        Thread.sleep(100)
        StandInSession.idle()
    }

    /**
     * Starts the screens the intents open, oldest first, then those they start in turn; gives the
     * last one started, or current when none is.
     */
    private fun follow(intents: List<Intent>, current: Activity?): Activity? {
        var pending = intents
        var screen = current
        while (pending.isNotEmpty()) {
            for (intent in pending) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Activity>
                shown.lastOrNull()?.pause()
                shown.add(Robolectric.buildActivity(type, intent).setup())
                screen = shown.last().get()
                StandInSession.idle()
            }
            pending = started()
        }
        return screen
    }

    /** The screens started since the last call, oldest first (Robolectric hands out the newest first). */
    private fun started(): List<Intent> =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList().reversed()

    /** A visible text (or content description) equal to [text] goes before one that only contains it. */
    private fun find(view: View, text: String): View? = find(view) { it == text } ?: find(view) { it.contains(text) }

    private fun find(view: View, matches: (String) -> Boolean): View? {
        if (view.isShown && listOfNotNull((view as? TextView)?.text, view.contentDescription).any { matches(it.toString()) }) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) find(view.getChildAt(i), matches)?.let { return it }
        }
        return null
    }

    /** A row of a list is clicked through its list; any other view through itself or a clickable parent. */
    private fun tap(view: View) {
        var child = view
        var parent = view.parent
        while (parent is View) {
            if (parent is AdapterView<*>) {
                val position = parent.getPositionForView(child)
                parent.performItemClick(child, position, parent.getItemIdAtPosition(position))
                return
            }
            if (child.isClickable) break
            child = parent
            parent = parent.parent
        }
        child.performClick()
    }

    private fun printTexts(view: View) {
        if (view is CombinedChart && view.isShown) {
            // A stacked bar (time of use) is printed with its value per rate.
            view.data?.barData?.dataSets?.forEach { set -> println("  Bars ${set.label}: ${set.values.map { it.yVals?.toList() ?: it.y }}") }
        }
        if (view is TextView && view.isShown && view.text.isNotEmpty()) {
            println("  " + view.text.toString().replace("\n", "\n  "))
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
        }
    }
}
