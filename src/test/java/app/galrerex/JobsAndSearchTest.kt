/*
 * Drives the jobs list, the job details screen and the search flow under Robolectric, with
 * StandIn.start() run before every test. Each test builds an activity and reads the Intent it
 * started from a shadow. It then passes that Intent to the next buildActivity call, so screens are
 * checked in the order a user reaches them. Lists and labels are read only after StandIn.waitUntil
 * sees the expected adapter count or text. The last test calls ResponseCallback.onResponse
 * directly with hand-written JSON instead of waiting for a reply.
 */
package app.galrerex

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.galrerex.callbacks.ResponseCallback
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class JobsAndSearchTest {
    @Before
    fun startStandIn() = StandIn.start()

    /**
     * Collects every EditText in a view tree depth-first, in child order. The search test
     * destructures the first two results as what and where, so it relies on the dialog placing the
     * "what" field before the "where" field.
     */
    private fun editTexts(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { editTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun jobsListOpensTheJobDetails() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.navigateTo(R.id.nav_job)
        // navigateTo starts JobActivity through the application context, so the Intent is read
        // from the application's shadow rather than the activity's.
        val jobsIntent = shadowOf(main.application).nextStartedActivity
        val jobs = Robolectric.buildActivity(JobActivity::class.java, jobsIntent).setup().get()
        val rows = jobs.findViewById<RecyclerView>(R.id.recyclerview1)
        // Waits until both job rows are in the adapter.
        StandIn.waitUntil { (rows.adapter?.itemCount ?: 0) == 2 }
        // Taps the second row (index 1), which the checks below expect to be the Cashier job with
        // id 802.
        tapRow(rows, 1)
        // findViewByPosition returns null for a row that is not laid out, and the !! then fails
        // the test.
        val row = rows.layoutManager!!.findViewByPosition(1)!!.findViewById<TextView>(R.id.textView_shortDescription)
        assertEquals("Job Title: Cashier\nEmployment type: Part time", row.text.toString())
        // The details screen is started by JobActivity itself, so this Intent is read from that
        // activity's shadow.
        val detailsIntent = shadowOf(jobs).nextStartedActivity
        assertEquals("802", detailsIntent.getStringExtra("id"))

        val details = Robolectric.buildActivity(JobDetailsActivity::class.java, detailsIntent).setup().get()
        val salary = details.findViewById<TextView>(R.id.lblSalary)
        // The salary label stays empty until the job has loaded, so non-empty text marks the
        // details as arrived.
        StandIn.waitUntil { salary.text.isNotEmpty() }
        assertEquals("Not Indicated", salary.text.toString())
        assertEquals("Run the till.", details.findViewById<TextView>(R.id.textView_item).text.toString())
        // The labels with ids lblMondayFriday and lblEmail2 carry the job title and the place on
        // this screen, and these assertions pin those ids to that content.
        assertEquals("Cashier", details.findViewById<TextView>(R.id.lblMondayFriday).text.toString())
        assertEquals("Blantyre, Malawi", details.findViewById<TextView>(R.id.lblEmail2).text.toString())
    }

    @Test
    fun searchDialogOpensResultsNearestFirstAndATapOpensTheLocation() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.onOptionsItemSelected(RoboMenuItem(R.id.action_search))
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Destructuring takes only the first two fields: a third field would be ignored, and fewer
        // than two would throw.
        val (what, where) = editTexts(dialog.window!!.decorView)
        what.setText("a")
        where.setText("")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Running the main looper lets the click's work finish before the started Intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val searchIntent = shadowOf(main).nextStartedActivity
        assertEquals("a", searchIntent.getStringExtra("search"))

        val search = Robolectric.buildActivity(SearchActivity::class.java, searchIntent).setup().get()
        val rows = search.findViewById<RecyclerView>(R.id.recyclerview1)
        StandIn.waitUntil { (rows.adapter?.itemCount ?: 0) == 3 }
        // Comparing the list with its sorted copy checks ascending distance, nearest first; equal
        // distances still pass.
        val distances = search.resultList!!.map { it.distance }
        assertEquals(distances.sorted(), distances)
        // Result titles end with the location name in parentheses.
        assertTrue(search.resultList!![0].title.endsWith("(Kitwe Centre)"))
        tapRow(rows, 0)
        val locationIntent = shadowOf(search).nextStartedActivity
        assertEquals("102", locationIntent.getStringExtra("id"))
    }

    @Test
    fun searchWithNothingFoundSaysSo() {
        // The Intent is built by hand with search and where extras, which skips the dialog.
        Robolectric.buildActivity(SearchActivity::class.java,
            Intent().putExtra("search", "submarines").putExtra("where", "Lusaka")).setup()
        StandIn.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("No Records found", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSearchResultWithoutCoordinatesIsStillListed() {
        val search = Robolectric.buildActivity(SearchActivity::class.java,
            Intent().putExtra("search", "submarines").putExtra("where", "Lusaka")).setup().get()
        // One row has empty latitude and longitude strings. It must still reach resultList, titled
        // as companyName followed by locationName in parentheses.
        ResponseCallback(16, search).onResponse(JSONArray("""[{"companyName": "Dock Shop", "locationName": "Port", "logo": "d.png",
            "locationID": "301", "shortDescription": "Boats", "latitude": "", "longitude": ""}]"""))
        assertEquals(listOf("Dock Shop (Port)"), search.resultList!!.map { it.title })
    }
}
