/*
 * Covers selling while logged out, the full round trip of selling an item, finding it in sold
 * items and editing it, and the posting checks for a missing photo or category. Each test first
 * clears MainActivity's static login fields. loginAs signs in through the login screen and waits
 * for MainActivity.userLoggedIn. continueFromMenu opens a drawer item on a fresh MainActivity,
 * accepts any new dialog, and returns the started Intent. pickPhoto supplies an 8 by 8 PNG as the
 * gallery result. toastAfter clears old toasts, so the text it returns comes from the given
 * action.
 */
package app.galrerex

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.galrerex.ui.CategorySpinnerLoader
import app.galrerex.ui.TaggedText
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class SellingTest {
    @Before
    fun loggedOut() {
        StandIn.start()
        MainActivity.userLoggedIn = false
        MainActivity.loginStatus = null
    }

    /** Logs in for the session the way the login screen does. */
    private fun loginAs(email: String, password: String) {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.navigateTo(R.id.nav_login)
        // LoginActivity is built from the Intent that MainActivity started through the
        // application.
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(main.application).nextStartedActivity).setup().get()
        login.findViewById<EditText>(R.id.email).setText(email)
        login.findViewById<EditText>(R.id.password).setText(password)
        login.findViewById<Button>(R.id.login).performClick()
        // Later screens read the static login flag, so the helper returns only once it is set.
        StandIn.waitUntil { MainActivity.userLoggedIn }
    }

    private fun continueFromMenu(item: Int): Intent {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The snapshot lets only a dialog created by this navigateTo be accepted. A leftover
        // dialog from an earlier step is not clicked, and an item that starts its screen directly
        // is left alone.
        val before = ShadowDialog.getLatestDialog()
        main.navigateTo(item)
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog !== before && dialog is AlertDialog) dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return shadowOf(main.application).nextStartedActivity
    }

    private fun pickPhoto(activity: Activity) {
        // Real PNG bytes make the picked image decodable.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = Uri.parse("content://media/external/images/media/7")
        // Registering the stream makes the content resolver hand these bytes back when the uri is
        // opened.
        shadowOf(activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(png.toByteArray()))
        activity.findViewById<Button>(R.id.picture).performClick()
        // The picture button must start an activity for result; receiveResult then delivers
        // RESULT_OK with the uri as its data.
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    private fun toastAfter(action: () -> Unit): String {
        // Without the reset, an earlier toast would satisfy the wait at once.
        ShadowToast.reset()
        action()
        StandIn.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun sellingWhenLoggedOutOpensTheLoginFirst() {
        assertEquals(LoginActivity::class.java.name, continueFromMenu(R.id.nav_sell_an_item).component!!.className)
    }

    @Test
    fun sellAnItemThenFindItInSoldItemsAndEditIt() {
        loginAs("chanda@example.com", "secret1")
        val sellIntent = continueFromMenu(R.id.nav_sell_an_item)
        val sell = Robolectric.buildActivity(SellItem::class.java, sellIntent).setup().get()
        val category = sell.findViewById<Spinner>(R.id.category)
        // The category spinner must hold its two entries before posting.
        StandIn.waitUntil { (category.adapter?.count ?: 0) == 2 }
        pickPhoto(sell)
        sell.findViewById<EditText>(R.id.title).setText("Radio")
        sell.findViewById<EditText>(R.id.details).setText("Works well")
        sell.findViewById<EditText>(R.id.price).setText("K200")
        assertEquals("Successfully Uploaded", toastAfter { sell.findViewById<Button>(R.id.post_ad).performClick() })

        val soldIntent = continueFromMenu(R.id.nav_sold_items)
        val sold = Robolectric.buildActivity(SoldItemsActivity::class.java, soldIntent).setup().get()
        val rows = sold.findViewById<RecyclerView>(R.id.recyclerview1)
        // Requires at least two rows, because the new Radio joins items already listed.
        StandIn.waitUntil { (rows.adapter?.itemCount ?: 0) >= 2 }
        // Sold rows are titled as the title followed by the category name in parentheses, with no
        // space between them.
        val radio = sold.items!!.indexOfFirst { it.title == "Radio(Electronics)" }
        assertTrue(radio >= 0)
        tapRow(rows, radio)
        val editIntent = shadowOf(sold).nextStartedActivity

        val edit = Robolectric.buildActivity(EditProductActivity::class.java, editIntent).setup().get()
        // The item fields and the category list fill separately, so the wait covers both: the
        // title text and the three spinner entries.
        StandIn.waitUntil { edit.titleField!!.text.toString() == "Radio" && (edit.categorySpinner.adapter?.count ?: 0) == 3 }
        assertEquals("K200", edit.priceField!!.text.toString())
        edit.titleField!!.setText("Radio with aerial")
        assertEquals("Successfully Uploaded", toastAfter { edit.findViewById<Button>(R.id.post_ad).performClick() })

        // The sold list is reopened with the same Intent; startsWith allows for the category
        // suffix.
        val again = Robolectric.buildActivity(SoldItemsActivity::class.java, soldIntent).setup().get()
        StandIn.waitUntil { again.items!!.any { it.title.startsWith("Radio with aerial") } }

        // The category list may arrive before the item: the spinner still shows the item's own category.
        val late = Robolectric.buildActivity(EditProductActivity::class.java, editIntent).setup().get()
        // The loader given 1 receives the category list first, and the loader given 0 then
        // receives the item with category_id 3. The spinner must still end on Bicycles.
        CategorySpinnerLoader(late, 1).onResponse(JSONArray("[{\"id\":\"1\",\"categoryName\":\"Phones\"},{\"id\":\"3\",\"categoryName\":\"Bicycles\"}]"))
        CategorySpinnerLoader(late, 0).onResponse(JSONArray("[{\"id\":\"9\",\"title\":\"Bike\",\"cost\":\"K900\",\"details\":\"Red\",\"categoryName\":\"Bicycles\",\"category_id\":\"3\"}]"))
        val shown = late.categorySpinner.selectedItem as TaggedText
        // TaggedText pairs the shown text with its id tag, and both must match.
        assertEquals("Bicycles" to "3", shown.text to shown.tag)
    }

    @Test
    fun postingAsksForAPhotoAndForACategoryUntilThereAreSome() {
        loginAs("chanda@example.com", "secret1")
        val sellIntent = continueFromMenu(R.id.nav_sell_an_item)
        val sell = Robolectric.buildActivity(SellItem::class.java, sellIntent).setup().get()
        StandIn.waitUntil { (sell.findViewById<Spinner>(R.id.category).adapter?.count ?: 0) == 2 }
        // With categories loaded but no photo, posting asks for a photo first.
        assertEquals("Add photo", toastAfter { sell.findViewById<Button>(R.id.post_ad).performClick() })

        // With the server gone the categories never load.
        StandIn.stop()
        try {
            val offline = Robolectric.buildActivity(SellItem::class.java, sellIntent).setup().get()
            pickPhoto(offline)
            // With a photo but no categories, posting asks for a category.
            assertEquals("Select category please", toastAfter { offline.findViewById<Button>(R.id.post_ad).performClick() })
            // The edit screen opened offline loads neither the item nor the categories, and still
            // asks for a category.
            val edit = Robolectric.buildActivity(EditProductActivity::class.java, Intent().putExtra("id", "1")).setup().get()
            assertEquals("Select category please", toastAfter { edit.findViewById<Button>(R.id.post_ad).performClick() })
        } finally {
            StandIn.start()
        }
    }
}
