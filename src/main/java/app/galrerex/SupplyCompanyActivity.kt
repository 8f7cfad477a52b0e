/*
 * Shows one supply company: onCreate reads the company id and title from the launching intent,
 * sets up the action bar, contact labels and a vertical product list, then queues two Volley
 * JSON-array requests, one for contact details and one for products, whose listeners are handed
 * this activity. Tapping a list row opens a dialog with the details of the product at that
 * position in products. onMapReady marks the map with the company title, and the action bar's up
 * arrow closes the activity.
 */
package app.galrerex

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MarkerOptions
import com.android.volley.toolbox.JsonArrayRequest as ApiRequest
import app.galrerex.ui.RequestQueueHolder
import com.google.android.gms.maps.CameraUpdateFactory
import app.galrerex.ui.ActionClickListener
import app.galrerex.ui.DistributorProductAdapter
import app.galrerex.ui.ListItem
import app.galrerex.ui.ProductDetailsCallback
import app.galrerex.ui.SupplyCompanyCallback
import app.galrerex.ui.SupplyCompanyRetryPolicy

class SupplyCompanyActivity : AppCompatActivity(), OnMapReadyCallback {
    lateinit var picturesList: RecyclerView
    lateinit var layoutManager: LinearLayoutManager
    lateinit var products: ArrayList<ListItem>
    lateinit var hoursLabel: TextView
    lateinit var phoneLabel: TextView
    lateinit var emailLabel: TextView
    @JvmField var productsAdapter2: DistributorProductAdapter? = null
    lateinit var googleMap: GoogleMap
    var companyId: String? = null

    var companyTitle: String? = null
    @JvmField var description: Spanned? = null
    var childView: View? = null
    var childPosition: Int = 0
    lateinit var contactUrl: String
    lateinit var productsUrl: String
    lateinit var contactRequest: ApiRequest
    lateinit var productsRequest: ApiRequest

    /**
     * Keeps the map and drops one marker titled with companyTitle at the fixed position below;
     * newLatLng centres the camera there without changing zoom.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        val latLng = LatLng(0.0, 0.0)
        val markerOptions = MarkerOptions().apply {
            position(latLng)
            title(companyTitle)
        }
        googleMap.addMarker(markerOptions)
        val cameraUpdate = CameraUpdateFactory.newLatLng(latLng)
        googleMap.moveCamera(cameraUpdate)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_supply_company)

        // The !! makes onCreate throw under a theme with no action bar; the up arrow enabled here
        // is handled in onOptionsItemSelected.
        supportActionBar!!.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        // A missing extra comes back null; a null id ends up as the text "null" inside both
        // request URLs.
        val intent = getIntent()
        companyId = intent.getStringExtra("id")
        companyTitle = intent.getStringExtra("title")
        setTitle(companyTitle)

        products = ArrayList()

        hoursLabel = findViewById(R.id.lblMondayFriday)
        phoneLabel = findViewById(R.id.lblPhone)
        emailLabel = findViewById(R.id.lblEmail)

        val btnProducts = findViewById<Button>(R.id.btnCompanyProducts)
        btnProducts.setOnClickListener(ActionClickListener(this, 7))

        picturesList = findViewById<RecyclerView>(R.id.recyclerviewPics)
        picturesList.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        picturesList.layoutManager = layoutManager
        picturesList.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            // The detector reports true for a completed single tap, so presses that turn into
            // scrolls don't open the dialog.
            var gestureDetector = GestureDetector(this@SupplyCompanyActivity, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(m: MotionEvent): Boolean {
                    return true
                }
            })

            override fun onInterceptTouchEvent(rv: RecyclerView, m: MotionEvent): Boolean {
                childView = rv.findChildViewUnder(m.x, m.y)
                if (childView != null && gestureDetector.onTouchEvent(m)) {
                    // The adapter position indexes products directly, so products must hold the
                    // items in the order the list shows them.
                    childPosition = rv.getChildAdapterPosition(childView!!)

                    val builder = AlertDialog.Builder(this@SupplyCompanyActivity)
                    builder.setTitle("Product Details")
                    builder.setMessage(products[childPosition].details)
                    builder.setPositiveButton(R.string.ok, null)
                    builder.create().show()
                }

                // Returning false leaves the touch to the list, so scrolling keeps working after a
                // tap is spotted.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, m: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(b: Boolean) {}
        })

        val prefix: String
        contactUrl = "https://shop.example/api/?getSupplyContact&no=$companyId&lang=${MainActivity.language}"
        prefix = "https://shop.example/api/?getSupplyProducts&no="
        productsUrl = "$prefix$companyId&lang=${MainActivity.language}"
        // Lollipop and later get https URLs, older versions http; either way the values assigned
        // just above are replaced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contactUrl = "https://shop.example/api/?getSupplyContact&no=$companyId&lang=${MainActivity.language}"
            productsUrl = "https://shop.example/api/?getSupplyProducts&no=$companyId&lang=${MainActivity.language}"
        } else {
            contactUrl = "http://shop.example/api/?getSupplyContact&no=$companyId&lang=${MainActivity.language}"
            productsUrl = "http://shop.example/api/?getSupplyProducts&no=$companyId&lang=${MainActivity.language}"
        }

        // JsonArrayRequest takes the URL, a success listener and an error listener; only the
        // contact request gets a custom retry policy, and the products request keeps Volley's
        // default.
        contactRequest = ApiRequest(contactUrl, SupplyCompanyCallback(this, 1), ProductDetailsCallback(15))
        contactRequest.retryPolicy = SupplyCompanyRetryPolicy()

        // Both requests are queued back to back, and nothing here orders their responses.
        RequestQueueHolder.getInstance(this).addToRequestQueue(contactRequest)
        productsRequest = ApiRequest(productsUrl, SupplyCompanyCallback(this, 0), ProductDetailsCallback(14))
        RequestQueueHolder.getInstance(this).addToRequestQueue(productsRequest)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()

        // Returning true marks the up-arrow press as handled; any other item falls through to the
        // default handling.
        if (id == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val DEFAULT_INDEX = 0
        const val DEFAULT_TYPE_CODE = 0
    }
}
