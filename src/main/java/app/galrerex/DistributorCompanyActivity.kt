/*
 * Shows one distributor's page. It reads the company id and title from the launching intent, binds
 * the contact labels and a product list, and queues two Volley JSON-array requests, one for
 * contact data and one for products. Each request's loader is given this activity. A touch
 * listener on the list turns a single tap on a row into a dialog showing that row's entry from
 * products. When the map is ready, it gets one marker titled with the company name.
 */
package app.galrerex

import app.galrerex.ui.RequestQueueHolder
import android.os.Build
import android.os.Bundle
import android.text.Spanned
import android.view.GestureDetector
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.android.volley.toolbox.JsonArrayRequest
import app.galrerex.ui.DistributorCompanyLoader
import app.galrerex.ui.DistributorProductAdapter
import app.galrerex.ui.ActionClickListener
import app.galrerex.ui.DistributorCompanyRetryPolicy
import app.galrerex.ui.ListItem
import app.galrerex.ui.ProductDetailsCallback

class DistributorCompanyActivity : AppCompatActivity(), OnMapReadyCallback {

    /**
     * Bound from the layout in onCreate; these are lateinit, so reading them before that throws.
     */
    lateinit var emailLabel: TextView
    lateinit var phoneLabel: TextView
    lateinit var mondayFridayLabel: TextView

    /**
     * Comes from the "title" extra and is also the map marker title; it is null when the extra is
     * absent.
     */
    var companyTitle: String? = null
    /**
     * Comes from the "id" extra and goes into both request URLs as the no parameter; a missing
     * extra becomes the text "null" in the URL.
     */
    var companyId: String? = null
    lateinit var productsUrl: String
    lateinit var contactUrl: String
    lateinit var contactRequest: JsonArrayRequest
    lateinit var productsRequest: JsonArrayRequest
    @JvmField var spannedText: Spanned? = null

    var layoutManager: LinearLayoutManager? = null
    @JvmField var picsRecyclerView: RecyclerView? = null
    /**
     * Overwritten on every intercepted touch with the row under the finger, or null.
     */
    var selectedChildView: View? = null
    /**
     * Adapter position of the last tapped row, used to index products.
     */
    var selectedPosition: Int = 0
    var googleMap: GoogleMap? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_distributor_company)
        // hide runs after show, so the bar ends up hidden; the home-as-up flag still makes
        // android.R.id.home reach onOptionsItemSelected.
        supportActionBar!!.show()
        supportActionBar!!.hide()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val intent = intent
        companyId = intent.getStringExtra("id")
        companyTitle = intent.getStringExtra("title")

        title = companyTitle
        // Created before any request is queued, because the tap handler indexes into it.
        products = ArrayList()

        mondayFridayLabel = findViewById(R.id.lblMondayFriday) as TextView
        phoneLabel = findViewById(R.id.lblPhone) as TextView
        emailLabel = findViewById(R.id.lblEmail) as TextView

        val btnCompanyProducts = findViewById<Button>(R.id.btnCompanyProducts)
        btnCompanyProducts.setOnClickListener(ActionClickListener(this, DEFAULT_INDEX))

        picsRecyclerView = findViewById(R.id.recyclerviewPics) as RecyclerView
        picsRecyclerView!!.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(this)
        picsRecyclerView!!.layoutManager = layoutManager

        picsRecyclerView!!.addOnItemTouchListener(
                object : RecyclerView.OnItemTouchListener {
                    // DistributorTapListener returns true from onSingleTapUp, so onTouchEvent
                    // reports true on the up event of a single tap.
                    var gestureDetector = GestureDetector(this@DistributorCompanyActivity, DistributorTapListener())

                    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                        // findChildViewUnder returns null when the touch falls between or outside
                        // rows.
                        setChildView(rv.findChildViewUnder(e.x, e.y))

                        // A dialog opens only for a touch over a row that the detector recognises
                        // as a single tap.
                        if (selectedChildView != null && gestureDetector.onTouchEvent(e)) {
                            // products must hold the rows in adapter order for this position to
                            // pick the right entry.
                            selectedPosition = rv.getChildAdapterPosition(selectedChildView!!)

                            val alertDialogBuilder = AlertDialog.Builder(this@DistributorCompanyActivity)
                            alertDialogBuilder.setTitle(getString(R.string.product_details))
                            alertDialogBuilder.setMessage((products[selectedPosition].details)).setPositiveButton(R.string.ok, null)
                            alertDialogBuilder.create().show()
                            return false
                        }

                        // Returning false on every path leaves the gesture with the list, so
                        // scrolling still works, and onTouchEvent below never receives events.
                        return false
                    }

                    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

                    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
                }
        )

        // For companyId "12" and language "en", this gives "&no=12&lang=en".
        val contactUrlExt = ("&no=" + companyId + "&lang=" + MainActivity.language)
        val sdkVersion = Build.VERSION.SDK_INT
        var scheme = "http://"
        // Android 5.0 (API 21) and later use https; older devices use plain http.
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            scheme = "https://"
        }

        productsUrl = scheme + "marketplace.example/api/?getDistributorProducts"
        contactUrl = scheme + "marketplace.example/api/?getDistributorContact" + contactUrlExt

        // The products request uses the same no and lang parameters as the contact request.
        productsUrl = scheme + "marketplace.example/api/?getDistributorProducts" + contactUrlExt

        // The two requests differ only in URL, in the integer given to the loader and error
        // callback, and in whether a retry policy is set.
        contactRequest = JsonArrayRequest(contactUrl, DistributorCompanyLoader(this, 1),
                ProductDetailsCallback(3))
        // Only the contact request gets this policy; the products request keeps Volley's default
        // retry policy.
        contactRequest.retryPolicy = DistributorCompanyRetryPolicy()

        var queue = RequestQueueHolder.getInstance(this).requestQueue
        // Both requests are queued without waiting for each other, so their responses may arrive
        // in either order.
        queue.add(contactRequest)

        productsRequest = JsonArrayRequest(productsUrl,
                DistributorCompanyLoader(this, 0), ProductDetailsCallback(2))
        queue = RequestQueueHolder.getInstance(this).requestQueue
        queue.add(productsRequest)
    }

    lateinit var products: java.util.ArrayList<ListItem>
    lateinit var adapter: DistributorProductAdapter

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        val sydney = LatLng(0.0, 0.0)
        val markerOptions = MarkerOptions()
        markerOptions.position(sydney)
        markerOptions.title(companyTitle)
        this.googleMap!!.addMarker(markerOptions)
        this.googleMap!!.moveCamera(CameraUpdateFactory.newLatLng(sydney))
    }

    /**
     * The up arrow closes this screen; other items go to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Called by the list's touch listener on each intercepted event.
     */
    fun setChildView(view: View?) {
        selectedChildView = view
    }
}
