/*
 * Shows business-investment categories in a grid and opens PartnerActivity for the row the user
 * taps. onCreate builds the language-specific URL, creates the empty items list, sets up the
 * RecyclerView with a tap listener, and then queues one JsonArrayRequest. The request is given two
 * handler objects, each built with this activity. The tap listener looks up items by adapter
 * position, so items has to keep the same order as the adapter's rows. The up button ends the
 * activity.
 */
package app.galrerex

import app.galrerex.ui.RequestQueueHolder
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.galrerex.ui.BusinessInvestAdapter
import app.galrerex.ui.ListItem
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonArrayRequest
import org.json.JSONException
import org.json.JSONObject

class BusinessInvestActivity : AppCompatActivity() {
    /**
     * Keeping the request in a field means the activity still refers to the queued request after
     * onCreate returns.
     */
    private var request: JsonArrayRequest? = null
    /**
     * onCreate overwrites this before the request is built, so the shown code never sends this
     * language-less form.
     */
    private var url = "https://marketplace.example/api/?getBusinessInvestCategories"

    private val categoryNameKey = "categoryName"
    private val picUrlKey = "picURL"
    @JvmField val idKey = "id"
    @JvmField val nameKey = categoryNameKey
    @JvmField val imageKey = picUrlKey

    /**
     * Created empty in onCreate. A tap reads the entry at the tapped adapter position, so this
     * list must match the adapter row for row.
     */
    lateinit var items: MutableList<ListItem>
    @JvmField var recyclerView: RecyclerView? = null
    lateinit var adapter: BusinessInvestAdapter
    private var layoutManager: AutoFitGridLayoutManager? = null
    lateinit var progressBar: ProgressBar

    /**
     * childView is rewritten on every intercepted touch, and selectedPosition on every tap.
     * Neither value carries over between taps. NO_VALUE only gives selectedPosition a starting
     * value.
     */
    var childView: View? = null
    private var selectedPosition: Int = NO_VALUE

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_business_invest)

        // The !! calls need a theme that provides an action bar; with no action bar they throw.
        // The up arrow enabled here reaches onOptionsItemSelected as android.R.id.home.
        supportActionBar!!.hide()
        supportActionBar!!.show()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.invest_in_a_business)

        // MainActivity.language is read once, here, and added as lang. If the language changes
        // later, the list only follows it once this activity is created again.
        url = if (Build.VERSION.SDK_INT >= 21)
            "https://marketplace.example/api/?getBusinessInvestCategories&lang=${MainActivity.language}"
        else
            "https://marketplace.example/api/?getBusinessInvestCategories&lang=${MainActivity.language}"

        // onCreate runs again when the activity is recreated, so a configuration change starts
        // from an empty list and sends a new request.
        items = ArrayList()

        recyclerView = findViewById<View>(R.id.recyclerview1) as RecyclerView
        progressBar = findViewById<View>(R.id.proCollageList) as ProgressBar

        // Tells RecyclerView that adapter changes never resize the view itself, so it can skip
        // laying itself out again when rows change.
        recyclerView!!.setHasFixedSize(true)
        layoutManager = AutoFitGridLayoutManager(this)
        recyclerView!!.layoutManager = layoutManager

        // Tap handling sits in a touch listener rather than on the item views, and it maps each
        // tap back to a row through the RecyclerView.
        recyclerView!!.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            private val gestureDetector: GestureDetector = GestureDetector(this@BusinessInvestActivity, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(motionEvent: MotionEvent): Boolean {
                    return true
                }
            })

            override fun onInterceptTouchEvent(Recyclerview: RecyclerView, motionEvent: MotionEvent): Boolean {
                childView = Recyclerview.findChildViewUnder(motionEvent.x, motionEvent.y)

                // The detector returns true when a tap lifts, because onSingleTapUp returns true.
                // Scroll and fling callbacks keep their default false, so a drag does not open the
                // next screen.
                if (childView != null && gestureDetector.onTouchEvent(motionEvent)) {
                    selectedPosition = Recyclerview.getChildAdapterPosition(childView!!)

                    // Opening the Activity according to the selected item
                    val newIntent = Intent(this@BusinessInvestActivity, PartnerActivity::class.java)
                    // The "id" and "title" extra keys are the same ones CompanyCategoryActivity
                    // and CompanyProductsActivity read from their own intents.
                    newIntent.putExtra("id", items[selectedPosition].id)
                    newIntent.putExtra("title", items[selectedPosition].title)
                    startActivity(newIntent)
                }
                // Returning false means the listener never takes over the gesture. Scrolling still
                // works, row views still get touches, and onTouchEvent below is never invoked.
                return false
            }

            override fun onTouchEvent(Recyclerview: RecyclerView, motionEvent: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })

        // Adding Volley Request
        request = JsonArrayRequest(url, app.galrerex.callbacks.ResponseCallback(1, this), app.galrerex.ui.JsonResponseHandler(0, this))
        // The request runs asynchronously once queued. The progress bar stays visible until
        // something outside onCreate hides it.
        RequestQueueHolder.getInstance(this).addToRequestQueue(request)

    }

    private inner class JsonResponseHandler : Response.Listener<JSONObject> {
        override fun onResponse(response: JSONObject) {
            try {
                val jsonArray = response.getJSONArray("results")
                for (j in 0..jsonArray.length() - 1) {

                    val jsonObject = jsonArray.getJSONObject(j)
                    val detail = jsonObject.getJSONArray("categoryDetails")
                    for (i in 0..detail.length() - 1){
                        val jsonObject_detail = detail.getJSONObject(i)
                        val item = ListItem(jsonObject_detail.getString(categoryNameKey),
                            jsonObject_detail.getString(idKey), jsonObject_detail.getString(picUrlKey))
                        item.id = jsonObject_detail.getString(idKey)
                        items.add(item)
                    }

                }

                // Binding data to recyclerview
                adapter = BusinessInvestAdapter(this@BusinessInvestActivity, items)
                recyclerView!!.adapter = adapter

                progressBar.visibility = View.GONE

            } catch (e : JSONException) {
                Toast.makeText(this@BusinessInvestActivity, e.message, Toast.LENGTH_LONG).show()
            }
        }
    }


    private inner class ResponseCallback () : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            Toast.makeText(this@BusinessInvestActivity, error.message, Toast.LENGTH_LONG).show()
        }
    }

    //This code handles the 'up button' click
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home is the up arrow. finish() closes this screen and returns to the activity beneath
        // it. Returning true marks the item as handled, and any other item goes to the superclass.
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * NO_VALUE is 0. In the shown code it only seeds selectedPosition.
     */
    companion object {
        const val DEFAULT_INDEX = 0
        const val DEFAULT_INT = 0

        private val NO_VALUE = 0
    }
}
