/*
 * Checks where the drawer and bottom-bar items lead while logged out, the about screen, back
 * handling with an open drawer, and the error dialog when requests fail. Before each test,
 * loggedOut clears MainActivity's static userLoggedIn and loginStatus, so login state left by
 * another test does not change where the items lead. opened wraps navigateTo and returns the next
 * Intent started through the application.
 */
package app.galrerex

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.galrerex.ui.MapFragment
import app.galrerex.ui.PromoCategoryFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    @Before
    fun loggedOut() {
        StandIn.start()
        MainActivity.userLoggedIn = false
        MainActivity.loginStatus = null
    }

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun opened(main: MainActivity, item: Int): Intent {
        main.navigateTo(item)
        // nextStartedActivity removes the recorded Intent, so each call returns the start caused
        // by its own navigateTo.
        return shadowOf(main.application).nextStartedActivity
    }

    @Test
    fun drawerAndBottomBarItemsOpenTheirScreens() {
        val main = main()
        assertEquals(JobActivity::class.java.name, opened(main, R.id.nav_job).component!!.className)
        assertEquals(LoginActivity::class.java.name, opened(main, R.id.nav_login).component!!.className)
        // While logged out, both login and profile lead to LoginActivity.
        assertEquals(LoginActivity::class.java.name, opened(main, R.id.nav_profile).component!!.className)
        // The signup and login menu entries hand off a view Intent with a page address instead of
        // opening an app screen.
        assertEquals(Intent.ACTION_VIEW, opened(main, R.id.menu_signup).action)
        assertEquals("https://galrerex.app/?page=login", opened(main, R.id.menu_login).data.toString())

        // While logged out, sold items shows a registration prompt instead of starting an
        // activity.
        main.navigateTo(R.id.nav_sold_items)
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(main.getString(R.string.register_to_create_your_account),
            prompt.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())

        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_promotion
        // Idling commits the fragment transaction that the bottom-bar selection triggered.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.frame_layout) is PromoCategoryFragment)
    }

    @Test
    fun aboutShowsTheAboutText() {
        val main = main()
        main.navigateTo(R.id.nav_about_us)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The about text is hosted by MapFragment, so the cast ties that class to this screen.
        val about = main.supportFragmentManager.findFragmentById(R.id.frame_layout) as MapFragment
        assertTrue(about.requireView().findViewById<TextView>(R.id.textView2).text.contains("local business directory"))
    }

    @Test
    fun backClosesAnOpenDrawerBeforeLeaving() {
        val main = main()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START)
        // The drawer slide is driven by advancing the main looper in 16 ms steps and calling
        // computeScroll. Fifty steps give 800 ms of clock time, which lets the slide finish before
        // the check.
        repeat(50) { shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); drawer.computeScroll() }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // The first back press only closes the drawer and leaves the activity running; the second
        // back press finishes it.
        main.onBackPressed()
        repeat(50) { shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); drawer.computeScroll() }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun aFailedRequestShowsTheConnectionErrorDialog() {
        // With StandIn stopped, requests fail; the finally block restarts it even if the wait
        // fails, so later tests are not affected.
        StandIn.stop()
        try {
            val main = main()
            val message = main.getString(R.string.internet_error)
            StandIn.waitUntil {
                // Checks every shown dialog, so the match does not depend on which dialog appeared
                // last.
                ShadowDialog.getShownDialogs().any { (it as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString() == message }
            }
        } finally {
            StandIn.start()
        }
    }
}
