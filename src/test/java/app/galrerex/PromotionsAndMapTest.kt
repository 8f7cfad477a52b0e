/*
 * Covers the promotions tab from the category grid to a promotion's location, the toast for an
 * empty category, and how the map fragment handles location permission and updates. Screens are
 * chained through the Intents each one starts, read from the shadow of the activity that started
 * them. Two tests check lifecycle rules. A promotions reply that arrives after the fragment is
 * replaced must not create an adapter. The map must register for updates only with permission, and
 * unregister when another screen replaces it.
 */
package app.galrerex

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.galrerex.ui.CompanyMapFragment
import app.galrerex.ui.PromoCategoryFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PromotionsAndMapTest {
    @Before
    fun startStandIn() = StandIn.start()

    @Test
    fun promotionsBottomBarListsCategoriesPromotionsAndTheirLocation() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Setting selectedItemId fires the bottom bar's listener as a tap would; idling then
        // commits the fragment.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_promotion
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val fragment = main.supportFragmentManager.findFragmentById(R.id.frame_layout) as PromoCategoryFragment
        val grid = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerview1)
        StandIn.waitUntil { (grid.adapter?.itemCount ?: 0) == 2 }
        tapRow(grid, 0)
        // The fragment starts PromoActivity through its host, so the Intent is read from
        // MainActivity's shadow.
        val promoIntent = shadowOf(main).nextStartedActivity
        assertEquals("1", promoIntent.getStringExtra("id"))

        val promos = Robolectric.buildActivity(PromoActivity::class.java, promoIntent).setup().get()
        val rows = promos.findViewById<RecyclerView>(R.id.recyclerview1)
        StandIn.waitUntil { (rows.adapter?.itemCount ?: 0) == 2 }
        tapRow(rows, 0)
        val locationIntent = shadowOf(promos).nextStartedActivity
        assertEquals("101", locationIntent.getStringExtra("id"))
        // The location screen gets both the location id and the promotion id.
        assertEquals("901", locationIntent.getStringExtra("promoId"))

        val location = Robolectric.buildActivity(PromoLocationActivity::class.java, locationIntent).setup().get()
        val website = location.findViewById<TextView>(R.id.lblWebsite)
        StandIn.waitUntil { website.text.isNotEmpty() }
        assertEquals("https://kafuegrill.example", website.text.toString())
        assertTrue(location.findViewById<TextView>(R.id.lblSaturday).text.contains("09:00-22:00"))
    }

    @Test
    fun promoCategoryWithoutPromotionsToasts() {
        // Category 2 has no promotions; the title extra is supplied because the screen is opened
        // directly.
        Robolectric.buildActivity(PromoActivity::class.java, Intent().putExtra("id", "2").putExtra("title", "Building")).setup()
        StandIn.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("No promotions available today. Check back later.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun mapAsksForLocationAndLoadsTheCompanies() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.navigateTo(R.id.nav_map)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val map = main.supportFragmentManager.findFragmentById(R.id.frame_layout) as CompanyMapFragment
        assertEquals(main.getString(R.string.title_activity_maps), main.title.toString())
        // Without a granted permission, opening the map must request coarse location.
        val asked = shadowOf(main).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION))
        // The float is compared exactly with the literal -15.7861f, which marks the reply as
        // handled.
        StandIn.waitUntil { map.latitudeValue == -15.7861f }
    }

    @Test
    fun promotionsAnsweredAfterLeavingTheScreenAreLeftAlone() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.navigateTo(R.id.nav_promotion)
        // executePendingTransactions commits synchronously, so the fragment can be found right
        // away.
        main.supportFragmentManager.executePendingTransactions()
        val promotions = main.supportFragmentManager.findFragmentById(R.id.frame_layout) as PromoCategoryFragment
        // Home replaces the promotions fragment before its reply is handled.
        main.navigateTo(R.id.menu_home)
        main.supportFragmentManager.executePendingTransactions()
        // Once the categories are filled the reply has been processed, yet the detached fragment
        // must not have created an adapter.
        StandIn.waitUntil { promotions.categories!!.size == 2 }
        assertNull(promotions.adapter)
    }

    @Test
    fun mapFollowsTheUserOnlyWithPermissionAndUntilItCloses() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val locations = shadowOf(main.getSystemService(LocationManager::class.java))
        // GPS is enabled so that a provider is available and permission is the only thing that
        // decides registration.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        main.navigateTo(R.id.nav_map)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Without permission no location listener is registered.
        assertTrue(locations.locationUpdateListeners.isEmpty())

        shadowOf(main.application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // After the grant, opening the map again creates a new fragment, which must register
        // itself as the single listener.
        main.navigateTo(R.id.nav_map)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val map = main.supportFragmentManager.findFragmentById(R.id.frame_layout) as CompanyMapFragment
        assertEquals(listOf(map), locations.locationUpdateListeners)
        // The map never becomes ready here, so the position has nowhere to be drawn yet.
        locations.simulateLocation(Location(map.bestProvider).apply { latitude = -15.4; longitude = 28.3 })
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // Replacing the map with home must remove its listener.
        main.navigateTo(R.id.menu_home)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(locations.locationUpdateListeners.isEmpty())
    }
}
