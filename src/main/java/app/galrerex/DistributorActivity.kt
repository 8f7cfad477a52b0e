/*
 * Lists companies that are looking for distributors and starts DistributorCompanyActivity for the
 * company that is tapped. Unlike the category screen, the URL carries no category number, only the
 * language. onCreate sets up the list and its tap listener, starts a last-known-location lookup
 * when GPS is enabled, and queues a JsonArrayRequest. The two calls run concurrently, with no
 * ordering between them. The user's position is kept in startLatitude and startLongitude, and
 * DistanceFormatter turns two coordinates into a two-decimal kilometre string.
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
import app.galrerex.ui.ArgbColorEvaluator
import app.galrerex.ui.DistributorAdapter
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
import java.math.BigDecimal
import java.math.RoundingMode

class DistributorActivity : AppCompatActivity() {
    private var request: JsonArrayRequest? = null
    /**
     * Null until onCreate assigns the language-specific URL.
     */
    private var url: String? = null

    private val companyNameKey = "companyName"
    @JvmField val logoKey = "logo"
    private val locationNameKey = "locationName"
    private val shortDescriptionKey = "shortDescription"
    @JvmField val longitudeKey = "longitude"
    @JvmField val latitudeKey = "latitude"
    // The names the shared response handler reads these keys under.
    @JvmField val nameKey = companyNameKey
    @JvmField val locationKey = locationNameKey
    @JvmField val descriptionKey = shortDescriptionKey

    /**
     * Created in onCreate. The tap listener indexes it with !! at the tapped adapter position, so
     * it must exist and match the adapter's rows in order.
     */
    @JvmField var items : ArrayList<ListItem>? = null

    @JvmField var recyclerView : RecyclerView? = null
    lateinit var adapter: DistributorAdapter
    private var layoutManager: LinearLayoutManager? = null
    lateinit var progressBar: ProgressBar

    var childView: View? = null
    private var selectedPosition : Int = NO_VALUE

    @JvmField var startLatitude: Float = 0f
    @JvmField var startLongitude: Float = 0f
    @JvmField var endLatitude: Float = 0f

    /**
     * Assigned in onCreate before the GPS branch reads it. Any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var locationClient: FusedLocationProviderClient


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_distributors)

        supportActionBar!!.hide()
        supportActionBar!!.show()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // MainActivity.language is read once and added as lang. A later language change only shows
        // once this activity is created again.
        url = if (Build.VERSION.SDK_INT >= 21)
            "https://marketplace.example/api/?getDistributorCompanies&lang=${MainActivity.language}"
        else
            "https://marketplace.example/api/?getDistributorCompanies&lang=${MainActivity.language}"


        setTitle(R.string.companies_looking_for_distributors)

        // onCreate runs again on recreation, so each new instance starts with an empty list and
        // sends its own request.
        items = ArrayList()

        locationClient = LocationServices.getFusedLocationProviderClient(this)


        recyclerView = findViewById<View>(R.id.recyclerview1) as RecyclerView
        progressBar = findViewById<View>(R.id.proCollageList) as ProgressBar

        // A fixed size lets RecyclerView skip re-laying out itself when adapter contents change.
        recyclerView!!.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView!!.layoutManager = layoutManager

        recyclerView!!.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            private val gestureDetector: GestureDetector = GestureDetector(this@DistributorActivity, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(motionEvent: MotionEvent): Boolean {
                    return true
                }
            })

            override fun onInterceptTouchEvent(Recyclerview: RecyclerView, motionEvent: MotionEvent): Boolean {
                childView = Recyclerview.findChildViewUnder(motionEvent.x, motionEvent.y)

                // The detector returns true when a tap lifts, through onSingleTapUp. Scroll and
                // fling callbacks keep their default false, so a drag opens nothing.
                if (childView != null && gestureDetector.onTouchEvent(motionEvent)) {
                    selectedPosition = Recyclerview.getChildAdapterPosition(childView!!)

                    // Opening the Activity according to the selected item
                    val newIntent = Intent(this@DistributorActivity, DistributorCompanyActivity::class.java)
                    // Sends the tapped company's id and title to DistributorCompanyActivity, using
                    // the "id" and "title" keys the other screens in this package read.
                    newIntent.putExtra("id", items!!.get(selectedPosition).id)
                    newIntent.putExtra("title", items!!.get(selectedPosition).title)
                    startActivity(newIntent)
                }
                // Never claiming the gesture keeps scrolling working, and this listener's
                // onTouchEvent is never invoked.
                return false
            }

            override fun onTouchEvent(Recyclerview: RecyclerView, motionEvent: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })

        //Check whether GPS tracking is enabled//
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only GPS_PROVIDER is checked. When it is off, the user only sees a toast and no location
        // is requested.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            //GPS ENABLED
            locationClient.lastLocation.addOnSuccessListener(this, app.galrerex.callbacks.ResponseCallback(5, this))

        } else {
            Toast.makeText(this, "Please Enable GPS First", Toast.LENGTH_LONG).show()
        }



        // Adding Volley Request
        request = JsonArrayRequest(url, app.galrerex.ui.JsonResponseHandler(4, this), ProductDetailsCallback(1)).apply {
            // apply assigns the ArgbColorEvaluator instance as the request's retryPolicy before
            // the request is queued.
            retryPolicy = ArgbColorEvaluator()
        }
        RequestQueueHolder.getInstance(this).addToRequestQueue(request)

    }

    private inner class JsonResponseHandler : Response.Listener<JSONObject> {

        override fun onResponse(response: JSONObject) {

            try {
                var jsonArray = response.getJSONArray("results")



                for (i in 0..jsonArray.length() - 1) {

                    val jsonObject = jsonArray.getJSONObject(i)

                    //Compute distance between User's location and Each Merchant//
                    val endLatLng = LatLng(jsonObject.getDouble(latitudeKey), jsonObject.getDouble(longitudeKey))


                    val distanceVal = DistanceFormatter.formatDistance(endLatLng, LatLng(startLatitude.toDouble(), startLongitude.toDouble()))

                    val locationName = jsonObject.getString(locationNameKey)
                    // locationName splits into comma-separated parts. A part it lacks is shown
                    // empty. Spaces after commas are kept in the parts.
                    val locationNameParts = locationName.split(",")

                    Log.i("distancevalue", distanceVal)
                    val item = ListItem(jsonObject.getString(companyNameKey), distanceVal+" km "+locationNameParts.getOrElse(2) { "" }+", "+locationNameParts.getOrElse(3) { "" }, jsonObject.getString(logoKey))
                    items!!.add(item)

                }

                // Binding data to recyclerview

                adapter = DistributorAdapter(this@DistributorActivity, items!!)
                recyclerView!!.adapter = adapter

                progressBar.visibility = View.GONE

            } catch (e: JSONException) {

                Toast.makeText(this@DistributorActivity, e.message, Toast.LENGTH_LONG).show()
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
        // The up arrow, android.R.id.home, finishes this screen and reports the item as handled.
        // Other items fall through to the superclass.
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Measures the straight-line distance between two coordinates and returns kilometres as text
     * with two decimals. Swapping the arguments gives the same value.
     */
    object DistanceFormatter {
        @JvmStatic
        fun formatDistance(measuredFrom: LatLng, measuredTo: LatLng): String {

            // The provider names are only labels. Only the latitude and longitude set here affect
            // distanceTo.
            val locationA = Location("point A")
            locationA.setLatitude(measuredFrom.latitude)
            locationA.setLongitude(measuredFrom.longitude)
            val locationB = Location("point B")
            locationB.setLatitude(measuredTo.latitude)
            locationB.setLongitude(measuredTo.longitude)
            // distanceTo returns metres as a Float, and dividing by 1000 gives kilometres.
            // Example: 800 m becomes 0.8 km.
            val distanceKilometers = locationA.distanceTo(locationB) / 1000

            // FLOOR drops digits past the second decimal instead of rounding them, since the
            // distance is never negative. Example: 1234.567 m gives "1.23", and exactly 2500 m
            // gives "2.50".
            val distance = BigDecimal(distanceKilometers.toDouble()).setScale(2, RoundingMode.FLOOR).toString()


            return distance
        }
    }
    /**
     * NO_VALUE is 0 and only seeds selectedPosition before the first tap.
     */
    companion object {
        const val DEFAULT_INDEX = 0
        const val DEFAULT_INT = 0
        private val NO_VALUE = 0
    }
}
