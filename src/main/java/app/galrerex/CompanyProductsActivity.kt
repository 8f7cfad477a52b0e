/*
 * Lists one company's products and starts ProductDetailsActivity for the product that is tapped.
 * The company number and title arrive as the "id" and "title" intent extras. onCreate puts the
 * number and the current language into the URL, sets up the list and its tap listener, and queues
 * a JsonArrayRequest with a custom retry policy. The title is kept in a field, and the tap
 * listener forwards that company title, not the product's own title.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.galrerex.ui.CompanyProductsAdapter
import app.galrerex.ui.RequestRetryPolicy
import app.galrerex.ui.ListItem
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.android.gms.location.LocationServices
import com.android.volley.toolbox.JsonArrayRequest
import org.json.JSONException
import org.json.JSONObject

class CompanyProductsActivity : AppCompatActivity() {
    private var request: JsonArrayRequest? = null
    /**
     * Null until onCreate builds it from the company number.
     */
    private var url: String? = null

    /**
     * Stored because the tap listener needs this title long after onCreate has returned.
     */
    private var productTitle: String? = null


    private val productNameKey = "product_name"
    private val picUrlKey = "pic_url"
    private val productIdKey = "product_id"
    private val productPriceKey = "product_price"
    @JvmField val nameKey = productNameKey
    @JvmField val priceKey = productPriceKey
    @JvmField val imageKey = picUrlKey
    @JvmField val idKey = productIdKey

    /**
     * Created in onCreate. A tap reads the entry at the tapped adapter position, so this list must
     * follow the adapter's row order.
     */
    @JvmField var items : ArrayList<ListItem>? = null

    @JvmField var recyclerView : RecyclerView? = null
    lateinit var adapter: CompanyProductsAdapter
    private var layoutManager: LinearLayoutManager? = null
    lateinit var progressBar: ProgressBar

    var childView: View? = null
    private var selectedPosition : Int = NO_VALUE


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_products)

        supportActionBar!!.hide()
        supportActionBar!!.show()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val intent = intent
        // A missing extra gives null, and the URL template writes it as the text null.
        var companyNo = intent.getStringExtra("id")
        productTitle = intent.getStringExtra("title")

        // The company number goes in as no and the language as lang. Both are read once, during
        // onCreate.
        url = if (Build.VERSION.SDK_INT >= 21)
            "https://marketplace.example/api/?getCompanyProducts&no=$companyNo&lang=${MainActivity.language}"
        else
            "https://marketplace.example/api/?getCompanyProducts&no=$companyNo&lang=${MainActivity.language}"


        // setTitle accepts the null that a missing "title" extra would give.
        setTitle(productTitle)

        items = ArrayList()

        LocationServices.getFusedLocationProviderClient(this)


        recyclerView = findViewById<View>(R.id.recyclerview1) as RecyclerView
        progressBar = findViewById<View>(R.id.proCollageList) as ProgressBar

        // Fixed size lets RecyclerView skip re-measuring itself when adapter contents change.
        recyclerView!!.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView!!.layoutManager = layoutManager

        recyclerView!!.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            private val gestureDetector: GestureDetector = GestureDetector(this@CompanyProductsActivity, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(motionEvent: MotionEvent): Boolean {
                    return true
                }
            })

            override fun onInterceptTouchEvent(Recyclerview: RecyclerView, motionEvent: MotionEvent): Boolean {
                childView = Recyclerview.findChildViewUnder(motionEvent.x, motionEvent.y)

                // The detector returns true when a tap lifts, because onSingleTapUp returns true.
                // Scroll and fling keep their default false, so dragging the list does not open a
                // product.
                if (childView != null && gestureDetector.onTouchEvent(motionEvent)) {
                    selectedPosition = Recyclerview.getChildAdapterPosition(childView!!)

                    // Opening the Activity according to the selected item
                    val newIntent = Intent(this@CompanyProductsActivity, ProductDetailsActivity::class.java)
                    // The product's id comes from the tapped row. The title is always the company
                    // title this screen was opened with.
                    newIntent.putExtra("id", items!!.get(selectedPosition).id)
                    newIntent.putExtra("title", productTitle)
                    startActivity(newIntent)
                }
                // With false, the RecyclerView keeps handling the gesture itself, and this
                // listener's onTouchEvent is never called.
                return false
            }

            override fun onTouchEvent(Recyclerview: RecyclerView, motionEvent: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })


        // Adding Volley Request
        request = JsonArrayRequest(url, app.galrerex.callbacks.ResponseCallback(4, this), app.galrerex.ui.JsonResponseHandler(3, this)).apply {
            retryPolicy = RequestRetryPolicy()
        }
        RequestQueueHolder.getInstance(this).addToRequestQueue(request)

    }

    private inner class JsonResponseHandler : Response.Listener<JSONObject> {

        override fun onResponse(response: JSONObject) {

            try {
                var jsonArray = response.getJSONArray("results")

                for (i in 0..jsonArray.length() - 1) {
                    val jsonObject = jsonArray.getJSONObject(i)

                    var item = ListItem(jsonObject.getString(productNameKey), jsonObject.getString(productPriceKey), jsonObject.getString(picUrlKey))
                    item.id = jsonObject.getString(productIdKey)
                    items!!.add(item)

                }

                // Binding data to recyclerview

                adapter = CompanyProductsAdapter(this@CompanyProductsActivity, items!!)
                recyclerView!!.adapter = adapter

                progressBar.visibility = View.GONE

            } catch (e: JSONException) {

                Toast.makeText(this@CompanyProductsActivity, e.message, Toast.LENGTH_LONG).show()
            }

        }
    }


    private inner class ResponseCallback : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            Toast.makeText(this@CompanyProductsActivity, error.message, Toast.LENGTH_LONG).show()
        }
    }

    //This code handles the 'up button' click
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow, android.R.id.home, finishes this screen and marks the item as handled.
        // Other items go to the superclass.
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * NO_VALUE is 0 and only gives selectedPosition its starting value before any tap.
     */
    companion object {
        const val DEFAULT_INDEX = 0
        const val DEFAULT_INT = 0
        private val NO_VALUE = 0
    }
}
