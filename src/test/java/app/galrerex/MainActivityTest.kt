/*
 * Checks the home screen under Robolectric: the category grid, the two badge counts and the
 * country list. It also checks that building MainActivity again does not start more Volley network
 * threads. Finally it checks that each named RetryPolicy class gives up on its first retry.
 * StandIn.start() runs before each test.
 */
package app.galrerex

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.galrerex.ui.CategoryFragment
import com.android.volley.NetworkDispatcher
import com.android.volley.RetryPolicy
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import app.galrerex.ui.ArgbColorEvaluator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun startStandIn() = StandIn.start()

    @Test
    fun homeShowsCategoryGridAndBadgeCounts() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNotNull(activity.findViewById<Toolbar>(R.id.toolbar))
        // The fragment in frame_layout must be a CategoryFragment, or the cast fails the test.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.frame_layout) as CategoryFragment
        val grid = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerview1)
        // Waits only for the first rows, then requires exactly two.
        StandIn.waitUntil { (grid.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, grid.adapter!!.itemCount)
        assertEquals("3", activity.findViewById<TextView>(R.id.company_notifications_badge).text.toString())
        assertEquals("2", activity.findViewById<TextView>(R.id.p_notifications_badge).text.toString())
        // The countries fill separately from the grid, so they need their own wait.
        StandIn.waitUntil { activity.countries.size == 2 }
        assertTrue(activity.countries.any { it.toString() == "Zambia" })
    }

    @Test
    fun everyCreationOfTheHomeScreenSharesOneRequestQueue() {
        // Counts live Volley NetworkDispatcher threads in the whole JVM. Each started RequestQueue
        // runs its own dispatchers, so a new queue per activity would raise this count.
        fun dispatchers() = Thread.getAllStackTraces().keys.count { it is NetworkDispatcher && it.isAlive }
        // One build before counting makes the shared queue part of the baseline.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val before = dispatchers()
        repeat(3) { Robolectric.buildActivity(MainActivity::class.java).setup() }
        assertEquals(before, dispatchers())
    }

    @Test
    fun retryPoliciesGiveUpAndHandTheErrorOn() {
        // Class names are built by adding the RetryPolicy suffix. ArgbColorEvaluator is added as
        // well, and the cast at 159 requires it to implement RetryPolicy.
        val names = listOf("Search", "SoldItems", "Supply", "PromoCategory", "Job", "Categories", "Profile",
            "JobDetails", "SupplyCompany", "Location", "Request", "Main", "Shared", "DistributorCompany",
            "Partner", "Register", "EditProduct", "PartnerLocation", "EditProductCategories", "ProductDetails",
            "PromoLocation", "Promo").map { "${it}RetryPolicy" } + "ArgbColorEvaluator"
        for (name in names) {
            // Reflection needs a public no-argument constructor in the app.galrerex.ui package; a
            // missing class throws ClassNotFoundException.
            val policy = Class.forName("app.galrerex.ui.$name").getDeclaredConstructor().newInstance() as RetryPolicy
            val timeout = TimeoutError()
            // retry must rethrow the very same TimeoutError instance, not a wrapper; name is the
            // failure message for the class under test.
            assertSame(name, timeout, assertThrows(VolleyError::class.java) { policy.retry(timeout) })
        }
        // The evaluator that doubles as a policy fades alpha like the other channels.
        assertEquals(0x80000000.toInt(), ArgbColorEvaluator().evaluate(0.5f, 0xFF000000.toInt(), 0))
    }
}
