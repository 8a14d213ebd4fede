package com.brasanix.mfg.diagnosticapp

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainActivity
import com.brasanix.mfg.diagnostic.presentation.views.activities.SplashActivity
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Runs the app as the launcher does, under Robolectric: DiagnosticApp from the manifest, then
 * SplashActivity, then the MainActivity it starts; and reads what the screen shows.
 */
object App {
    private var main: ActivityController<MainActivity>? = null

    fun launch(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val next = waitFor("SplashActivity to start MainActivity") { shadowOf(splash.get()).nextStartedActivity }
        splash.pause().stop().destroy()
        main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        idle()
        return main!!.get()
    }

    /** Lets the main looper run what is due, then waits a little for background work. */
    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun <T> waitFor(what: String, timeoutMs: Long = 15_000, value: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            value()?.let { if (it != false) return it }
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    fun currentFragment(activity: MainActivity): Fragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.fragments.first()
    }

    fun destination(activity: MainActivity): String =
        activity.resources.getResourceEntryName(activity.navController.currentDestination!!.id)

    /** The texts of the shown views under [root], in layout order. */
    fun texts(root: View): List<String> = when {
        !root.isShown -> emptyList()
        root is TextView -> listOf(root.text.toString()).filter { it.isNotBlank() }
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    fun screen(activity: MainActivity): String =
        "${destination(activity)}: " + texts(currentFragment(activity).requireView()).joinToString(" | ")

    fun close() {
        main?.let { runCatching { it.pause().stop().destroy() } }
        main = null
        stopKoin()
    }
}
