/*
 * Lists the companies in one category and starts LocationActivity for the company that is tapped.
 * The category number and screen title come from the "id" and "title" intent extras. onCreate puts
 * the category number and language into the URL. It then asks the fused location client for the
 * last known position, but only when the GPS provider is on, and queues a JsonArrayRequest with a
 * custom retry policy. The location lookup and the data request run at the same time, and neither
 * waits for the other. The user's position is kept in startLatitude and startLongitude, and
 * DistanceFormatter turns two coordinates into a kilometre string.
 */
package app.galrerex

import app.galrerex.ui.RequestQueueHolder
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.galrerex.ui.CategoryAdapter
import app.galrerex.ui.ListItem
import app.galrerex.ui.ProductDetailsCallback
import com.android.volley.Response
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnSuccessListener
import com.android.volley.toolbox.JsonArrayRequest
import org.json.JSONException
import org.json.JSONObject
import app.galrerex.ui.RequestRetryPolicy
import java.math.BigDecimal
import java.math.RoundingMode

class CompanyCategoryActivity : AppCompatActivity() {
    private var request: JsonArrayRequest? = null
    /**
     * Null until onCreate builds it from the intent's category number.
     */
    private var url: String? = null

    private val companyNameKey = "companyName"
    @JvmField val logoKey = "logo"
    private val locationIdKey = "locationID"
    private val locationNameKey = "locationName"
    private val shortDescriptionKey = "shortDescription"
    @JvmField val longitudeKey = "longitude"
    @JvmField val latitudeKey = "latitude"
    // The names the shared response handler reads these keys under.
    @JvmField val nameKey = companyNameKey
    @JvmField val locationKey = locationNameKey
    @JvmField val descriptionKey = shortDescriptionKey
    @JvmField val idKey = locationIdKey

    /**
     * Created in onCreate. The tap listener dereferences it with !!, so a touch on a row needs
     * this list to exist and to match the adapter's order.
     */
    @JvmField var items : ArrayList<ListItem>? = null

    @JvmField var recyclerView : RecyclerView? = null
    lateinit var adapter: CategoryAdapter
    private var layoutManager: LinearLayoutManager? = null
    lateinit var progressBar: ProgressBar

    var childView: View? = null
    private var selectedPosition : Int = NO_VALUE

    @JvmField var startLatitude: Float = 0f
    @JvmField var startLongitude: Float = 0f
    @JvmField var endLatitude: Float = 0f
    /**
     * Assigned in onCreate before the GPS branch uses it. Reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var locationClient: FusedLocationProviderClient


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_category)

        supportActionBar!!.hide()
        supportActionBar!!.show()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val intent = intent
        // getStringExtra returns null when the extra is missing, and the URL template then writes
        // the text null.
        var categoryNo = intent.getStringExtra("id")
        var title = intent.getStringExtra("title")

        // The category number goes in as no and the language as lang. Both are read once, when the
        // activity is created.
        url = if (Build.VERSION.SDK_INT >= 21)
            "https://marketplace.example/api/?getCategoryCompanies&no=$categoryNo&lang=${MainActivity.language}"
        else
            "https://marketplace.example/api/?getCategoryCompanies&no=$categoryNo&lang=${MainActivity.language}"


        // title may be null, and setTitle accepts null.
        setTitle(title)

        items = ArrayList()

        // This must come before the GPS check below, which uses the client.
        locationClient = LocationServices.getFusedLocationProviderClient(this)


        recyclerView = findViewById<View>(R.id.recyclerview1) as RecyclerView
        progressBar = findViewById<View>(R.id.proCollageList) as ProgressBar

        recyclerView!!.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView!!.layoutManager = layoutManager

        recyclerView!!.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            private val gestureDetector: GestureDetector = GestureDetector(this@CompanyCategoryActivity, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(motionEvent: MotionEvent): Boolean {
                    return true
                }
            })

            override fun onInterceptTouchEvent(Recyclerview: RecyclerView, motionEvent: MotionEvent): Boolean {
                childView = Recyclerview.findChildViewUnder(motionEvent.x, motionEvent.y)

                if (childView != null && gestureDetector.onTouchEvent(motionEvent)) {
                    selectedPosition = Recyclerview.getChildAdapterPosition(childView!!)

                    // Opening the Activity according to the selected item
                    val newIntent = Intent(this@CompanyCategoryActivity, LocationActivity::class.java)
                    // Sends the tapped company's id and title on to LocationActivity.
                    newIntent.putExtra("id", items!!.get(selectedPosition).id)
                    newIntent.putExtra("title", items!!.get(selectedPosition).title)
                    startActivity(newIntent)
                }
                return false
            }

            override fun onTouchEvent(Recyclerview: RecyclerView, motionEvent: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })

        //Check whether GPS tracking is enabled//
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is checked. If GPS is off, even with network location available,
        // the user sees a toast and no last-location lookup starts.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            //GPS ENABLED
            locationClient.lastLocation.addOnSuccessListener(this, app.galrerex.callbacks.ResponseCallback(3, this))

        } else {
            Toast.makeText(this, "Please Enable GPS First", Toast.LENGTH_LONG).show()
        }



        // Adding Volley Request
        request = JsonArrayRequest(url, app.galrerex.ui.JsonResponseHandler(2, this), ProductDetailsCallback(0)).apply {
            retryPolicy = RequestRetryPolicy()
        }
        // Queued once per onCreate. Recreating the activity sends the request again into a new
        // empty list.
        RequestQueueHolder.getInstance(this).addToRequestQueue(request)

    }

    private inner class JsonResponseHandler : Response.Listener<JSONObject> {

        override fun onResponse(response: JSONObject) {

            try {
                var jsonArray = response.getJSONArray("results")

                for (i in 0..jsonArray.length() - 1) {

                    val jsonObject = jsonArray.getJSONObject(i)

                    //Compute distance between User's location and Each Merchant//
                    val distance = jsonObject.getString(locationIdKey)
                    val distanceParts = distance.split(",")
                    endLatitude = distanceParts.get(0).toFloat()
                    var endLongitude = distanceParts.get(1).toFloat()

                    val endLatLng = LatLng(endLatitude.toDouble(), endLongitude.toDouble())

                    // The distance runs from the user's position, startLatitude and startLongitude,
                    // to the company.
                    val distanceVal = DistanceFormatter.formatDistance(endLatLng, LatLng(startLatitude.toDouble(), startLongitude.toDouble()))

                    Log.i("distancevalue", distanceVal)
                    val item = ListItem(jsonObject.getString(companyNameKey), distanceVal+" km", jsonObject.getString(logoKey))
                    items!!.add(item)

                }

                // Binding data to recyclerview

                adapter = CategoryAdapter(this@CompanyCategoryActivity, items!!)
                recyclerView!!.adapter = adapter

                progressBar.visibility = View.GONE

            } catch (e: JSONException) {

                Toast.makeText(this@CompanyCategoryActivity, e.message, Toast.LENGTH_LONG).show()
            }

        }
    }


    private inner class ResponseCallback : OnSuccessListener<Location> {
        override fun onSuccess(location: Location?) {
            if (location == null) return
            startLatitude = location!!.latitude.toFloat()
            startLongitude = location!!.longitude.toFloat()
        }
    }

    //This code handles the 'up button' click
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home, the up arrow, finishes this screen and reports the item as handled. Other items go
        // to the superclass.
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Turns two coordinates into a kilometre string with exactly two decimal places. The result is
     * the same if the two arguments are swapped.
     */
    object DistanceFormatter {
        @JvmStatic
        fun formatDistance(measuredFrom: LatLng, measuredTo: LatLng): String {

            // The provider names only label the Location objects. Only latitude and longitude feed
            // into distanceTo.
            val locationA = Location("point A")
            locationA.setLatitude(measuredFrom.latitude)
            locationA.setLongitude(measuredFrom.longitude)
            val locationB = Location("point B")
            locationB.setLatitude(measuredTo.latitude)
            locationB.setLongitude(measuredTo.longitude)
            // distanceTo gives metres as a Float, and dividing by 1000 converts to kilometres.
            // Example: 1234.567 m becomes about 1.234567 km.
            val distanceKilometers = locationA.distanceTo(locationB) / 1000

            // FLOOR cuts off digits beyond two places rather than rounding, because distances are
            // never negative. Example: 1.234567 km gives "1.23", and 2500 m gives "2.50", since
            // scale 2 always prints two digits.
            val distance = BigDecimal(distanceKilometers.toDouble()).setScale(2, RoundingMode.FLOOR).toString()


            return distance
        }
    }
    /**
     * NO_VALUE is 0 and only gives selectedPosition its starting value.
     */
    companion object {
        const val DEFAULT_INDEX = 0
        const val DEFAULT_INT = 0
        private val NO_VALUE = 0
    }
}
