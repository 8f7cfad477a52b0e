package app.galrerex

import app.galrerex.ui.RequestQueueHolder
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.FusedLocationProviderClient
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.galrerex.callbacks.ResponseCallback
import com.google.android.gms.maps.model.LatLng
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.toolbox.JsonArrayRequest
import app.galrerex.ui.PartnerRetryPolicy
import app.galrerex.ui.JsonResponseHandler
import app.galrerex.ui.ListItem
import app.galrerex.ui.PartnerAdapter
import app.galrerex.ui.ProductDetailsCallback
import java.util.ArrayList

/**
 * Lists the partners for the category given by the "id" extra. Tapping a row opens
 * PartnerLocationActivity for that partner.
 */
class PartnerActivity : AppCompatActivity()
{
    object DistanceFormatter {
        /**
         * Takes two points and returns the straight-line distance between them in kilometres, as
         * text with two decimals.
         */
        @JvmStatic
        fun formatDistance(pointA: LatLng, pointB: LatLng): String {
            val locationA = Location("point A")
            locationA.latitude = pointA.latitude
            locationA.longitude = pointA.longitude

            val locationB = Location("point B")
            locationB.latitude = pointB.latitude
            locationB.longitude = pointB.longitude

            // distanceTo returns metres as a Float.
            val distance = locationA.distanceTo(locationB)

            // Example: 1234.5 m becomes 1.2345 km, formatted as "1.23". String.format uses the
            // default locale, so the separator may be a comma, as in "1,23".
            return String.format("%.2f", distance / 1000) // Distance in kilometers
        }

    }

    /**
     * Keys for retrieving partner data.
     */


    @JvmField
    var companyNameKey = "companyName"

    @JvmField
    var logoKey = "logo"

    @JvmField
    var locationIdKey = "locationID"

    @JvmField
    var locationNameKey = "locationName"

    @JvmField
    var longitudeKey = "longitude"

    @JvmField
    var latitudeKey = "latitude"
    // The names the shared response handler reads these keys under.
    @JvmField val nameKey = companyNameKey
    @JvmField val locationKey = locationNameKey
    @JvmField val idKey = locationIdKey


    /**
     * A reference to partner category request.
     */
    lateinit var request: JsonArrayRequest

    /**
     * A reference to selected view when clicked.
     */
    @JvmField var selectedView: View? = null

    /**
     * A reference to selected view position.
     */
    @JvmField var selectedPosition: Int = DEFAULT_INT

    /**
     * Latitude & Longitude & distance Float variables.
     */

    @JvmField var unusedLatitude: Float = DEFAULT_INT.toFloat()
    @JvmField var unusedLongitude: Float = DEFAULT_INT.toFloat()
    @JvmField var unusedDistance: Float = DEFAULT_INT.toFloat()

    /**
     * A reference to fusedLocationClient for handling location data.
     */
    lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * partners holds the item data.
     */
    lateinit var partners: ArrayList<ListItem>

    /**
     * A reference to recyclerView & layoutManager/adapter for recycler view.
     */
    lateinit var recyclerView : RecyclerView
    lateinit var layoutManager : LinearLayoutManager
    lateinit var adapter : PartnerAdapter

    /**
     * A reference to proCollageList for handling ProgressBar.
     */
    lateinit var progressBar : ProgressBar

    /**
     * A reference to url API address.
     */
    lateinit var url : String

    /**
     * Static value of zero (default).
     */

    companion object
    {
        const val DEFAULT_INDEX = 0
        /** An int value of 0 (default). */

        const val DEFAULT_INT: Int = 0
    }

    /** Nested Listener class. */
    class TapListener: GestureDetector.SimpleOnGestureListener()
    {
        /**
         * Returning true makes GestureDetector.onTouchEvent report true on the finger-up of a
         * single tap. The item-opening check below depends on that.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean
        {
            /** Return true onSingleTapUp Event. */

            return true
        }
    }
    /**
     * Overriding onCreate function for our activity.
     *
     * @param savedInstanceState.
     */

    override fun onCreate(savedInstanceState: Bundle?)
    {
        // Here we call the super class' counterpart.

        super.onCreate(savedInstanceState)

        // Now we show our activity on the screen.

        setContentView(R.layout.activity_partner_category)

        supportActionBar!!.hide()
        supportActionBar!!.show()
        // Set up the action bar back button.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // A reference to the received intent.

        val intentID: Intent = intent

        // Here we get the extra added to the intent.

        val id: String? = intentID.getStringExtra("id")
        // Either extra may be null. The id then appears as "no=null" in the URL.
        val title: String? = intentID.getStringExtra("title")

        url =  "https://shop.example/api/?getPartnerCategory&no=$id&lang="+ MainActivity.language

        // MainActivity.language is read once here, when the activity is created.
        url = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            "https://shop.example/api/?getPartnerCategory&no=$id&lang="+MainActivity.language
        } else {
            "http://shop.example/api/?getPartnerCategory&no=$id&lang="+MainActivity.language
        }

        // Here we set the parameter as the activity's title label.

        setTitle(title)

        // Array variable to hold the item data.

        partners = arrayListOf()

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // A reference to the recyclerView & progressBar in the layout.

        recyclerView = findViewById(R.id.recyclerview1)
        progressBar = findViewById(R.id.proCollageList)


        // Here we set the views size to fixed to our collage (isn't resized by the images inside).

        recyclerView.setHasFixedSize(true)

        // Here we define the layout manager to be linear as the type for our layout.

        layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // Now we set the created layoutManager to the recycler view.

        recyclerView.layoutManager = layoutManager

        // Here we check if the view ha been touched by the user.

        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener
        {
            /** Declaring variable for gesture detector. */

            private val mGestureDetector : GestureDetector = GestureDetector(this@PartnerActivity, TapListener())

            /**
             * Overriding onTouchEvent function for our listener.
             *
             * @param rv
             * @param e is MotionEvent.
             */

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent)
            {
                // This function is not required for implementation but we need it to instantiate the interface.
            }

            /**
             * Overriding onInterceptTouchEvent function for our listener.
             *
             * @param view
             * @param event is MotionEvent.
             */

            override fun onInterceptTouchEvent(view: RecyclerView, event: MotionEvent) : Boolean
            {
                // Here we get the view the user has just clicked.

                setChildView(view.findChildViewUnder(event.x, event.y))

                // Check if the view is relevant on our types of clicks.

                if (selectedView != null && mGestureDetector.onTouchEvent(event))
                {
                    // Call the adapters position of the current item (ViewHolder of the new clicked view).

                    selectedPosition = view.getChildAdapterPosition(selectedView!!)


                    // partners must stay in the same order as the adapter's items, because the
                    // adapter position indexes it directly.
                    val intent = Intent(this@PartnerActivity, PartnerLocationActivity::class.java)
                    // These keys must match what PartnerLocationActivity reads: "id", "title" and
                    // "partner_id".
                    intent.putExtra("id", partners[selectedPosition].id)
                    intent.putExtra("title", partners[selectedPosition].title)
                    intent.putExtra("partner_id", partners[selectedPosition].partnerId)
                    startActivity(intent)
                }

                // The click didn't trigger any relevant function.

                return false
            }

            /**
             * Overriding onRequestDisallowInterceptTouchEvent function for our listener.
             *
             * @param disallowIntercept is Boolean.
             */

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean)
            {
                // This function is not required for implementation but we need it to instantiate the interface.
            }
        })

        val locationService = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // Only the GPS provider is checked. A device with network location on but GPS off takes
        // the toast branch.
        val checkGPS = locationService.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)

        if(checkGPS)
        {
            // The location lookup starts only when GPS is on. The partner request below is sent in
            // either case.
            fusedLocationClient.lastLocation.addOnSuccessListener(this, ResponseCallback(9, this))

        }
        else
        {
            // Showing the toast does not stop onCreate, so the partner list still loads without a
            // location.
            Toast.makeText(this, "Please Enable GPS First", Toast.LENGTH_LONG).show()
        }
        // Here we create the partner category request.

        request = JsonArrayRequest(
            url,                                          // API URL.
            JsonResponseHandler(11, this),                // Callback for result.
            ProductDetailsCallback(8))                    // Callback for errors.

        // Here we set the request's retry policy.

        request.retryPolicy = PartnerRetryPolicy()

        // Add the request to our network's request queue.

        RequestQueueHolder.getInstance(this).addToRequestQueue(request)
    }

    /**
     * Overriding onOptionsItemSelected function for our menu item.
     *
     * @param item is MenuItem.
     * @return true if the item was handled.
     */

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        /** Respond to a click on the "Up" arrow button in the app bar. */

        return if (item.itemId == android.R.id.home)
        {
            /** Close this activity as if the user had hit the device's back button. */

            finish()
            // Returning true marks the event as consumed.
            true
        }
        else
        {
            /** If we got here, the user's action was not recognized. */

            /** Invoke the superclass to handle it. */

            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Function to set the child view.
     *
     * @param view is View.
     */

    fun setChildView(view: View?)
    {
        // Set to null when the touch falls outside every row. The null check before opening an
        // item relies on that.
        selectedView = view
    }
}
