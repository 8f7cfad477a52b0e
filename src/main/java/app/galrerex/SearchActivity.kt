/*
 * Shows search results for the "search" and "where" intent extras. onCreate builds the query URL
 * and sets up a vertical RecyclerView. When GPS is on it also asks the fused location client for
 * the last known location, and in every case it queues a Volley JSON-array request with
 * ResponseCallback and LocationSearchListener as listeners. An item touch listener feeds events to
 * a GestureDetector; on a completed single tap it opens LocationActivity with the id and title of
 * the matching resultList entry. DistanceFormatter turns two coordinates into a kilometre string.
 */
package app.galrerex

import app.galrerex.ui.RequestQueueHolder
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.FusedLocationProviderClient
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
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
import app.galrerex.ui.ListItem
import app.galrerex.ui.LocationSearchListener
import app.galrerex.ui.SearchRetryPolicy
import app.galrerex.ui.SearchResultAdapter
import com.google.android.gms.maps.model.LatLng
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.toolbox.JsonArrayRequest

class SearchActivity : AppCompatActivity() {

    @JvmField var townKey = "locationName"
    @JvmField var idKey = "locationID"
    @JvmField var descriptionKey = "shortDescription"
    @JvmField var imageKey = "logo"
    @JvmField var nameKey = "companyName"

    lateinit var request: JsonArrayRequest
    lateinit var recyclerView: RecyclerView
    lateinit var layoutManager: LinearLayoutManager
    var childView: View? = null
    lateinit var progressBar: ProgressBar
    var selectedPosition = 0
    /**
     * Entries behind the list rows; the tap handler indexes it by the tapped adapter position, so
     * its order must match the adapter's rows.
     */
    @JvmField var resultList : ArrayList<ListItem>? = null
    lateinit var searchUrl: String
    @JvmField var adapter: SearchResultAdapter? = null
    @JvmField var longitudeKey = "longitude"
    @JvmField var latitudeKey ="latitude"
    @JvmField var companyLatitude = 0f
    @JvmField var touchX: Float = 0.toFloat()
    @JvmField var touchY: Float = 0.toFloat()
    lateinit var fusedLocationClient: FusedLocationProviderClient


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        supportActionBar!!.hide()
        supportActionBar!!.show()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val intent = intent
        val search = intent.getStringExtra("search")
        val where = intent.getStringExtra("where")
        title = "Search $search in $where"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both extras are percent-encoded, e.g. "red shoes" becomes red%20shoes; API 21 and
            // later get the HTTPS form of the URL, older versions the plain HTTP one.
            searchUrl = "https://store.example/api/?getSearchResults&search=${Uri.encode(search)}&where=${Uri.encode(where)}&lang=${MainActivity.language}"
        } else {
            searchUrl = "http://store.example/api/?getSearchResults&search=${Uri.encode(search)}&where=${Uri.encode(where)}&lang=${MainActivity.language}"
        }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        recyclerView = findViewById(R.id.recyclerview1)
        progressBar = findViewById(R.id.proCollageList)
        recyclerView.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager

        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {

            // Created once per listener and given every intercepted event, so it can pair the down
            // and up events that make a tap.
            internal var gestureDetector : GestureDetector = GestureDetector(this@SearchActivity, SearchTapListener())
            override fun onInterceptTouchEvent(Recyclerview: RecyclerView, motionEvent: MotionEvent): Boolean {

                // The final false never claims the gesture, so the RecyclerView keeps scrolling;
                // the detector returns true only on the up event of a single tap, and only then is
                // the row under the finger opened.
                childView = Recyclerview.findChildViewUnder(motionEvent.x, motionEvent.y)
                if (childView != null && gestureDetector.onTouchEvent(motionEvent)) {
                    selectedPosition = Recyclerview.getChildAdapterPosition(childView!!)
                    val intent = Intent(this@SearchActivity, LocationActivity::class.java)
                    intent.putExtra("id", resultList!![selectedPosition].id)
                    intent.putExtra("title", resultList!![selectedPosition].title)
                    startActivity(intent)

                }
                return false
            }

            override fun onTouchEvent(Recyclerview: RecyclerView, motionEvent: MotionEvent) {

            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

            }
        })

        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The last-location lookup runs only while the GPS provider is enabled; otherwise a toast
        // asks the user to turn it on, but the search request below is queued either way.
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            fusedLocationClient.lastLocation.addOnSuccessListener(this, LocationSearchListener(this))
        } else {
            Toast.makeText(this, "Please Enable GPS First", Toast.LENGTH_LONG).show()
        }

        // Volley's JsonArrayRequest takes the success listener second and the error listener
        // third.
        request = JsonArrayRequest(
                searchUrl,
                ResponseCallback(16,this),
                LocationSearchListener(this)
        )
        // retry policy
        request.retryPolicy = SearchRetryPolicy()
        // Queued on the request queue returned by RequestQueueHolder.getInstance.
        RequestQueueHolder.getInstance(this).addToRequestQueue(request)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // The up arrow enabled in onCreate arrives as android.R.id.home; finishing returns to the
        // previous screen, and true marks the item as handled.
        if (id == android.R.id.home) {
            this.finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    object DistanceFormatter {
        // Distance between the two points in kilometres, with two decimals.
        @JvmStatic
        fun formatDistance(myPosition: LatLng, otherPosition: LatLng): String {
            val pointA = Location("point A")
            pointA.latitude = myPosition.latitude
            pointA.longitude = myPosition.longitude

            val pointB = Location("point B")
            pointB.latitude = otherPosition.latitude
            pointB.longitude = otherPosition.longitude
            // distanceTo returns metres as a Float, so dividing by 1000 gives kilometres; e.g.
            // 1534.7 m becomes 1.5347 and formats as "1.53", using the default locale's decimal
            // separator.
            val distance = pointA.distanceTo(pointB) / 1000

            return String.format("%.2f", distance)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
        const val defaultCode = 0
    }
}
