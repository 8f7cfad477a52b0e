/*
 * Robolectric tests that follow the company screens the way a user does: category grid to company
 * list to location, location buttons to products and pictures, and products to product details.
 * Each screen is built from the intent the previous screen started, so the extras it carries, such
 * as id and title, are checked at every step. Lists and details fill from replies, so every read
 * waits with StandIn.waitUntil. The last test binds one row holder to two items in turn and checks
 * that each adapter clears a price the second item lacks.
 */
package app.galrerex

import android.content.Intent
import android.widget.TextView
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.galrerex.ui.CategoryFragment
import app.galrerex.ui.CompanyProductsAdapter
import app.galrerex.ui.DistributorProductAdapter
import app.galrerex.ui.ListItem
import app.galrerex.ui.PromoAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CompanyScreensTest {
    @Before
    fun startStandIn() = StandIn.start()

    /**
     * Most screens use recyclerview1, so that id is the default.
     */
    private fun list(activity: android.app.Activity, id: Int = R.id.recyclerview1) = activity.findViewById<RecyclerView>(id)

    @Test
    fun categoryTapOpensItsCompaniesAndACompanyOpensItsLocation() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // At launch MainActivity shows a CategoryFragment in frame_layout, and its grid is what
        // the user taps first.
        val fragment = main.supportFragmentManager.findFragmentById(R.id.frame_layout) as CategoryFragment
        val grid = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerview1)
        StandIn.waitUntil { (grid.adapter?.itemCount ?: 0) > 0 }
        // The first category is expected to be id 1, Restaurants, and both extras must reach the
        // next screen.
        tapRow(grid, 0)
        val categoryIntent = shadowOf(main).nextStartedActivity
        assertEquals("1", categoryIntent.getStringExtra("id"))
        assertEquals("Restaurants", categoryIntent.getStringExtra("title"))

        val companies = Robolectric.buildActivity(CompanyCategoryActivity::class.java, categoryIntent).setup().get()
        val rows = list(companies)
        StandIn.waitUntil { (rows.adapter?.itemCount ?: 0) == 2 }
        tapRow(rows, 0)
        val locationIntent = shadowOf(companies).nextStartedActivity
        assertEquals(LocationActivity::class.java.name, locationIntent.component!!.className)
        // The order of the two companies is not fixed, so a tap on row 0 may open either 101 or
        // 102.
        assertTrue(locationIntent.getStringExtra("id") in setOf("101", "102"))
    }

    @Test
    fun locationShowsDetailsAndItsButtonsOpenProductsAndPictures() {
        val intent = Intent().putExtra("id", "101").putExtra("title", "Kafue Grill")
        val location = Robolectric.buildActivity(LocationActivity::class.java, intent).setup().get()
        val website = location.findViewById<TextView>(R.id.lblWebsite)
        // Waits for the website text as the sign that the details have loaded; the other views are
        // read straight after it.
        StandIn.waitUntil { website.text.isNotEmpty() }
        assertEquals("https://kafuegrill.example", website.text.toString())
        assertTrue(location.findViewById<TextView>(R.id.textView_location).text.contains("12 Cairo Road"))
        assertTrue(location.findViewById<TextView>(R.id.lblSunday).text.contains("Closed"))
        assertEquals("+260 211 100100", location.findViewById<TextView>(R.id.lblPhone).text.toString())

        // Both buttons must pass on the location id 101, so products and pictures load for the
        // same company.
        location.findViewById<android.view.View>(R.id.btnCompanyProducts).performClick()
        val products = shadowOf(location).nextStartedActivity
        assertEquals(CompanyProductsActivity::class.java.name, products.component!!.className)
        assertEquals("101", products.getStringExtra("id"))
        location.findViewById<android.view.View>(R.id.btnViewEnvironment).performClick()
        val pictures = shadowOf(location).nextStartedActivity
        assertEquals(EnvironmentActivity::class.java.name, pictures.component!!.className)
        assertEquals("101", pictures.getStringExtra("id"))
    }

    @Test
    fun picturesShowAndNoPicturesToasts() {
        // Company 101 has two pictures; 102 has none and shows a toast instead of an empty list.
        val env = Robolectric.buildActivity(EnvironmentActivity::class.java, Intent().putExtra("id", "101")).setup().get()
        val pics = list(env, R.id.recyclerviewPics)
        StandIn.waitUntil { (pics.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, pics.adapter!!.itemCount)

        Robolectric.buildActivity(EnvironmentActivity::class.java, Intent().putExtra("id", "102")).setup().get()
        // ShadowToast is not reset before this screen, so the check relies on the first screen
        // having shown no toast.
        StandIn.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("No pictures here.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun productsListOpensProductDetailsWithTextsAndSlides() {
        val productsScreen = Robolectric.buildActivity(CompanyProductsActivity::class.java,
            Intent().putExtra("id", "101").putExtra("title", "Kafue Grill")).setup().get()
        val rows = list(productsScreen)
        StandIn.waitUntil { (rows.adapter?.itemCount ?: 0) == 2 }
        tapRow(rows, 0)
        val detailsIntent = shadowOf(productsScreen).nextStartedActivity
        // The first product row is id 501, and its intent is used to build the details screen.
        assertEquals("501", detailsIntent.getStringExtra("id"))

        val details = Robolectric.buildActivity(ProductDetailsActivity::class.java, detailsIntent).setup().get()
        val title = details.findViewById<TextView>(R.id.lblTitle)
        StandIn.waitUntil { title.text.isNotEmpty() }
        assertEquals("Grilled bream", title.text.toString())
        assertEquals("In stock", details.findViewById<TextView>(R.id.lblStock).text.toString())
        assertEquals("K85", details.findViewById<TextView>(R.id.lblRetailPrice).text.toString())
        assertTrue(details.findViewById<TextView>(R.id.lblWholesalePrice).text.contains("K70"))
        assertEquals("KG-501", details.findViewById<TextView>(R.id.lblCode).text.toString())
        // The slides load apart from the texts, so the test waits until all three are present.
        StandIn.waitUntil { details.slideModels.size == 3 }
    }

    @Test
    fun aRecycledRowClearsThePriceItsNewItemLacks() {
        // Every row gets the same text and image; only the price and wholesale price vary, and
        // null stands for no price.
        fun item(price: String?) = ListItem("Bream", "Fresh", "https://shop.example/uploads/b.jpg").apply {
            this.price = price; wholesalePrice = price; fromTo = "Today"; promotionName = "Sale"
        }
        val items = arrayListOf(item("K70"), item(null))
        val products = Robolectric.buildActivity(CompanyProductsActivity::class.java, Intent().putExtra("id", "101")).setup().get()
        val promos = Robolectric.buildActivity(PromoActivity::class.java, Intent().putExtra("id", "2")).setup().get()
        // Each adapter is paired with the view that shows its price.
        val adapters = listOf(CompanyProductsAdapter(items, products) to R.id.textView_wholesale_price,
            PromoAdapter(items, promos) to R.id.textView_price, DistributorProductAdapter(items, products) to R.id.textView_wholesale_price)
        for ((adapter, priceView) in adapters) {
            // One holder is bound to position 0 and then to 1, as a RecyclerView does when it
            // reuses a row; binding the item without a price must empty the view instead of
            // leaving K70 in it.
            val row = adapter.createViewHolder(FrameLayout(products), 0)
            adapter.bindViewHolder(row, 0)
            assertEquals("K70", row.itemView.findViewById<TextView>(priceView).text.toString())
            adapter.bindViewHolder(row, 1)
            assertEquals("", row.itemView.findViewById<TextView>(priceView).text.toString())
        }
    }
}
