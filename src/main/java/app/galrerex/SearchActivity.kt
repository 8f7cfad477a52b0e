package app.galrerex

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
import d.j_2
import i1.h_2
import i1.l_2

class SearchActivity : j_2() {

    var locationNameKey = "locationName"
    var locationIdKey = "locationID"
    var shortDescriptionKey = "shortDescription"
    var logoKey = "logo"
    var companyNameKey = "companyName"

    lateinit var request: h_2
    lateinit var recyclerView: RecyclerView
    lateinit var layoutManager: LinearLayoutManager
    var childView: View? = null
    lateinit var progressBar: ProgressBar
    var selectedPosition = 0
    var items : ArrayList<ListItem>? = null
    lateinit var searchUrl: String
    var adapter: SearchResultAdapter? = null
    var longitudeKey = "longitude"
    var latitudeKey ="latitude"
    var distanceKm = 0f
    var touchX: Float = 0.toFloat()
    var touchY: Float = 0.toFloat()
    lateinit var fusedLocationClient: g2.a_2


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        w()!!.n()
        w()!!.q()
        w()!!.m(true)

        val intent = intent
        val search = intent.getStringExtra("search")
        val where = intent.getStringExtra("where")
        title = "Search $search in $where"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            searchUrl = "https://store.example/api/?getSearchResults&search=${Uri.encode(search)}&where=${Uri.encode(where)}&lang=${MainActivity.language}"
        } else {
            searchUrl = "http://store.example/api/?getSearchResults&search=${Uri.encode(search)}&where=${Uri.encode(where)}&lang=${MainActivity.language}"
        }

        fusedLocationClient = g2.a_2(this)
        recyclerView = findViewById(R.id.recyclerview1)
        progressBar = findViewById(R.id.proCollageList)
        recyclerView.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(1)
        recyclerView.layoutManager = layoutManager

        recyclerView.h(object : RecyclerView.o_2 {

            internal var gestureDetector : GestureDetector = GestureDetector(this@SearchActivity, SearchTapListener())
            override fun a(Recyclerview: RecyclerView, motionEvent: MotionEvent): Boolean {

                childView = Recyclerview.findChildViewUnder(motionEvent.x, motionEvent.y)
                if (childView != null && gestureDetector.onTouchEvent(motionEvent)) {
                    selectedPosition = RecyclerView.J(childView!!)
                    val intent = Intent(this@SearchActivity, LocationActivity::class.java)
                    intent.putExtra("id", items!![selectedPosition].Id)
                    intent.putExtra("title", items!![selectedPosition].title)
                    startActivity(intent)

                }
                return false
            }

            override fun b(Recyclerview: RecyclerView, motionEvent: MotionEvent) {

            }

            override fun c() {

            }
        })

        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            fusedLocationClient.c().a(this, LocationSearchListener(this))
        } else {
            Toast.makeText(this, "Please Enable GPS First", Toast.LENGTH_LONG).show()
        }

        request = h_2(
                searchUrl,
                ResponseCallback(16,this),
                LocationSearchListener(this)
        )
        // retry policy
        request.n_3 = SearchRetryPolicy()
        l_2.a(this).a(request)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == android.R.id.home) {
            this.finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    object DistanceFormatter {
        // Distance between the two points in kilometres, with two decimals.
        fun formatDistance(myPosition: LatLng, otherPosition: LatLng): String {
            val pointA = Location("point A")
            pointA.latitude = myPosition.latitude
            pointA.longitude = myPosition.longitude

            val pointB = Location("point B")
            pointB.latitude = otherPosition.latitude
            pointB.longitude = otherPosition.longitude
            val distance = pointA.distanceTo(pointB) / 1000

            return String.format("%.2f", distance)
        }
    }
}
