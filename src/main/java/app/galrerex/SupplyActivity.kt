/*
 * Lists companies fetched from the supplier-companies endpoint for the current language. onCreate
 * builds the URL, sets up a vertical RecyclerView and queues a Volley request. JsonResponseHandler
 * is that request's success listener and ProductDetailsCallback its error listener. An item touch
 * listener passes events to a GestureDetector. On a completed single tap it opens
 * SupplyCompanyActivity with the id and title of the tapped entry in items.
 */
package app.galrerex

import app.galrerex.ui.RequestQueueHolder
import com.google.android.gms.location.LocationServices
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.galrerex.ui.JsonResponseHandler
import app.galrerex.ui.ListItem
import app.galrerex.ui.ProductDetailsCallback
import app.galrerex.ui.SupplyAdapter
import app.galrerex.ui.SupplyRetryPolicy
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.toolbox.JsonArrayRequest

class SupplyActivity : AppCompatActivity() {

    var companyNameKey = "companyName"
    var logoKey = "logo"
    /**
     * Both are snapshots of companyNameKey and logoKey taken at construction, so changing those
     * vars later leaves these vals unchanged.
     */
    @JvmField val nameKey = companyNameKey
    @JvmField val imageKey = logoKey
    @JvmField var adapter: SupplyAdapter? = null
    @JvmField var items: ArrayList<ListItem>? = null
    var childView: View? = null
    var selectedPosition = 0
    lateinit var recyclerView: RecyclerView
    lateinit var layoutManager: LinearLayoutManager
    lateinit var progressBar: ProgressBar
    lateinit var suppliersUrl :String
    lateinit var request: JsonArrayRequest

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_supply)
        supportActionBar!!.hide()
        supportActionBar!!.show()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            // The HTTPS form is used from API 21 and plain HTTP below; only the language goes into
            // the query.
            suppliersUrl = "https://store.example/api/?getSupplierCompanies&lang=${MainActivity.language}"
        }
        else{
            suppliersUrl =  "http://store.example/api/?getSupplierCompanies&lang=${MainActivity.language}"
        }
        setTitle(R.string.companies_looking_for_suppliers)

        // Created before the touch listener is installed, so items!! in the tap handler never
        // meets null.
        items = ArrayList()

        LocationServices.getFusedLocationProviderClient(this)
        recyclerView = findViewById(R.id.recyclerview1)
        progressBar = findViewById(R.id.proCollageList)
        recyclerView.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager

        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {

            internal val gestureDetector = GestureDetector(this@SupplyActivity, SupplyTapListener())
            override fun onInterceptTouchEvent(Recyclerview: RecyclerView, motionEvent: MotionEvent): Boolean {

                // The final false keeps scrolling with the RecyclerView; only the up event of a
                // single tap opens the company screen for the row under the finger.
                childView = Recyclerview.findChildViewUnder(motionEvent.x, motionEvent.y)
                if (childView != null && gestureDetector.onTouchEvent(motionEvent)) {
                    selectedPosition = Recyclerview.getChildAdapterPosition(childView!!)
                    val intent = Intent(this@SupplyActivity, SupplyCompanyActivity::class.java)
                    intent.putExtra("id", items!![selectedPosition].id)
                    intent.putExtra("title", items!![selectedPosition].title)
                    startActivity(intent)

                }
                return false
            }

            override fun onTouchEvent(Recyclerview: RecyclerView, motionEvent: MotionEvent) {

            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

            }
        })

        // JsonArrayRequest takes the success listener second and the error listener third.
        request = JsonArrayRequest(
                suppliersUrl,
                JsonResponseHandler(18,this),
                ProductDetailsCallback(13)
        )
        // retry policy
        request.retryPolicy = SupplyRetryPolicy()
        RequestQueueHolder.getInstance(this).addToRequestQueue(request)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val id = item.itemId
        // The up arrow arrives as android.R.id.home; finishing goes back, and true consumes the
        // event.
        if (id == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val DEFAULT_INDEX = 0
        const val DEFAULT_INT = 0
    }
}
