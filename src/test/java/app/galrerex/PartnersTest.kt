/*
 * Walks the distributor, supplier and business-invest flows from the drawer down to company detail
 * screens. Each flow starts with acceptDisclaimer, which taps the positive button of the dialog
 * navigateTo shows and returns the Intent that click started. Each later screen is built from the
 * Intent the previous one started, once StandIn.waitUntil sees its rows or labels filled.
 * latestMessage reads the message of the newest AlertDialog; it checks both picture taps and the
 * terms shown by the company products button.
 */
package app.galrerex

import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PartnersTest {
    @Before
    fun startStandIn() = StandIn.start()

    /**
     * Expects navigateTo to show an appcompat AlertDialog as the newest dialog, or the cast fails.
     * Idling afterwards records the start made by the click.
     */
    private fun acceptDisclaimer(main: MainActivity, item: Int): Intent {
        main.navigateTo(item)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return shadowOf(main.application).nextStartedActivity
    }

    /**
     * The !! fails the test if the newest dialog has no message view.
     */
    private fun latestMessage() = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun distributorsListOpensTheCompanyWithContactProductsAndTerms() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val listIntent = acceptDisclaimer(main, R.id.nav_become_a_distributor)
        assertEquals(DistributorActivity::class.java.name, listIntent.component!!.className)
        val list = Robolectric.buildActivity(DistributorActivity::class.java, listIntent).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerview1)
        StandIn.waitUntil { (rows.adapter?.itemCount ?: 0) == 2 }
        // Nearest first from the starting 0,0: Zambezi Soap (-17.8, 25.9) is nearer than Mwila Foods (-13.0, 28.6).
        assertTrue(list.items!![0].title.startsWith("Zambezi Soap"))
        // With nearest first, the second row is Mwila Foods, whose id must be 301.
        tapRow(rows, 1)
        val companyIntent = shadowOf(list).nextStartedActivity
        assertEquals("301", companyIntent.getStringExtra("id"))

        val company = Robolectric.buildActivity(DistributorCompanyActivity::class.java, companyIntent).setup().get()
        val email = company.findViewById<TextView>(R.id.lblEmail)
        // Waits until the email label and the single picture row are both filled before reading
        // either.
        StandIn.waitUntil { email.text.isNotEmpty() && (company.picsRecyclerView?.adapter?.itemCount ?: 0) == 1 }
        assertEquals("grace@mwila.example", email.text.toString())
        // Tapping a picture shows its description in a dialog.
        tapRow(company.picsRecyclerView!!, 0)
        assertEquals("Smooth peanut butter", latestMessage())
        // The company products button shows the company's terms in a dialog.
        company.findViewById<android.view.View>(R.id.btnCompanyProducts).performClick()
        assertTrue(latestMessage().contains("minimum order 100 jars"))
    }

    @Test
    fun suppliersListOpensTheCompanyWithContactProductsAndTerms() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val listIntent = acceptDisclaimer(main, R.id.nav_supply)
        val list = Robolectric.buildActivity(SupplyActivity::class.java, listIntent).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerview1)
        StandIn.waitUntil { (rows.adapter?.itemCount ?: 0) == 1 }
        tapRow(rows, 0)
        val companyIntent = shadowOf(list).nextStartedActivity
        assertEquals("401", companyIntent.getStringExtra("id"))

        val company = Robolectric.buildActivity(SupplyCompanyActivity::class.java, companyIntent).setup().get()
        // A non-null description, together with the one picture row, marks the supplier's details
        // as loaded.
        StandIn.waitUntil { (company.picturesList.adapter?.itemCount ?: 0) == 1 && company.description != null }
        assertEquals("ruth@lusakabakery.example", company.findViewById<TextView>(R.id.lblEmail).text.toString())
        tapRow(company.picturesList, 0)
        assertEquals("25kg bags needed weekly", latestMessage())
        company.findViewById<android.view.View>(R.id.btnCompanyProducts).performClick()
        assertTrue(latestMessage().contains("weekly deliveries of flour"))
    }

    @Test
    fun businessInvestGoesThroughCategoriesPartnersAndThePartnerLocation() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val listIntent = acceptDisclaimer(main, R.id.nav_business_invest)
        val invest = Robolectric.buildActivity(BusinessInvestActivity::class.java, listIntent).setup().get()
        val grid = invest.findViewById<RecyclerView>(R.id.recyclerview1)
        StandIn.waitUntil { (grid.adapter?.itemCount ?: 0) == 2 }
        // companyCount is a string; the first category's "2" matches the two partners expected on
        // the next screen.
        assertEquals("2", invest.items[0].companyCount)
        tapRow(grid, 0)
        val partnersIntent = shadowOf(invest).nextStartedActivity

        val partners = Robolectric.buildActivity(PartnerActivity::class.java, partnersIntent).setup().get()
        val rows = partners.findViewById<RecyclerView>(R.id.recyclerview1)
        StandIn.waitUntil { (rows.adapter?.itemCount ?: 0) == 2 }
        // The Kafue Grill row is found by title, so the check does not rely on row order.
        val kafue = partners.partners.indexOfFirst { it.title.startsWith("Kafue Grill") }
        assertTrue(partners.partners[kafue].description.contains("Fish farm expansion"))
        tapRow(rows, kafue)
        val locationIntent = shadowOf(partners).nextStartedActivity
        // The partner location screen is opened with the extra key partner_id, not id.
        assertEquals("701", locationIntent.getStringExtra("partner_id"))

        val location = Robolectric.buildActivity(PartnerLocationActivity::class.java, locationIntent).setup().get()
        val website = location.findViewById<TextView>(R.id.lblWebsite)
        // Waits for the website label and both pictures before pressing the products button.
        StandIn.waitUntil { website.text.isNotEmpty() && (location.picsRecyclerView.adapter?.itemCount ?: 0) == 2 }
        location.findViewById<android.view.View>(R.id.btnCompanyProducts).performClick()
        val products = shadowOf(location).nextStartedActivity
        // Here the products button starts CompanyProductsActivity instead of showing a dialog.
        assertEquals(CompanyProductsActivity::class.java.name, products.component!!.className)
        val productsScreen = Robolectric.buildActivity(CompanyProductsActivity::class.java, products).setup().get()
        StandIn.waitUntil { (productsScreen.recyclerView?.adapter?.itemCount ?: 0) == 2 }
        assertEquals("Grilled bream", productsScreen.items!![0].title)
    }
}
