/*
 * Lists the promotions for one category and opens the location screen for a tapped row. onCreate
 * builds the request URL from the id and title extras plus MainActivity.language, sets up a
 * vertical RecyclerView, and queues a JSON array request that is handed to two helper objects.
 * Taps are caught by an item touch listener rather than by the rows. The listener records the
 * child under each touch through setChildView. When TapGestureListener reports a single tap, it
 * reads that row's data from promos by adapter position.
 */
package app.galrerex

import app.galrerex.ui.RequestQueueHolder
import android.content.Intent
import android.view.GestureDetector
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.appcompat.app.AppCompatActivity

import app.galrerex.ui.ListItem
import app.galrerex.ui.PromoAdapter
import app.galrerex.ui.PromoRetryPolicy
import app.galrerex.ui.JsonResponseHandler
import app.galrerex.callbacks.ResponseCallback

import com.android.volley.toolbox.JsonArrayRequest

class PromoActivity : AppCompatActivity() {
    /**
     * Indexed by adapter position in the touch listener, so it must hold rows in the same order
     * the adapter shows them.
     */
    @JvmField var promos: ArrayList<ListItem>? = null
    @JvmField var keyCompanyName: String
    @JvmField var keyPicUrl :String
    @JvmField var keyId :String
    lateinit var promosUrl : String
    @JvmField var keyDescription :String
    lateinit var progressBar: ProgressBar
    lateinit var promosRequest: JsonArrayRequest
    @JvmField var selectedChild : View? = null
    @JvmField var selectedPosition : Int = 0
    @JvmField var recyclerView: RecyclerView? = null
    lateinit var adapter: PromoAdapter
    lateinit var layoutManager: LinearLayoutManager

    init {
        keyCompanyName = "companyName"
        keyPicUrl = "pic_url"
        keyId = "id"
        keyDescription = "description"
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_promo)
        supportActionBar!!.hide()
        supportActionBar!!.show()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val intent = getIntent()
        val id: String? = intent.getStringExtra("id")
        // A missing title extra gives "Promotions - null", because Kotlin string concatenation
        // prints null as text.
        title = ("Promotions - " + intent.getStringExtra("title"))
        promos = ArrayList();
        val stringBuilder =
                StringBuilder()
        var endpoint: String
        endpoint =
                "https://shop.example/api/?getPromotions&cat="
        // For id "5" and language "en" the endpoint gains &cat=5&lang=en; a null id is appended as
        // the text null.
        promosUrl = stringBuilder.append(endpoint).append(id).append("&lang=").append(MainActivity.language).toString();
        recyclerView = findViewById<RecyclerView>(R.id.recyclerview1)
        progressBar = findViewById<ProgressBar>(R.id.proCollageList);
        // Declares that adapter changes do not alter the RecyclerView's own size, which lets it
        // skip full re-layouts.
        recyclerView!!.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView!!.setLayoutManager(layoutManager)
        recyclerView!!.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            val gestureDetector = GestureDetector(this@PromoActivity, TapGestureListener())
            override fun onTouchEvent(Recyclerview: RecyclerView, motionEvent: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

            }

            // Runs for every touch event, so selectedChild always reflects the latest touch point
            // and is null over empty space. Returning false leaves scrolling and row handling to
            // the RecyclerView.
            override fun onInterceptTouchEvent(Recyclerview: RecyclerView, motionEvent: MotionEvent): Boolean {
                setChildView(Recyclerview.findChildViewUnder(motionEvent.x, motionEvent.y))
                if (selectedChild != null && gestureDetector.onTouchEvent(motionEvent)) {
                    selectedPosition = Recyclerview.getChildAdapterPosition(selectedChild!!)
                    val intent = Intent(this@PromoActivity, PromoLocationActivity::class.java)
                    intent.putExtra("id", promos!![selectedPosition].id)
                    intent.putExtra("title", promos!![selectedPosition].title)
                    intent.putExtra("promoId", promos!![selectedPosition].promoId)
                    startActivity(intent)
                }
                return false
            }
        });




        promosRequest = JsonArrayRequest(
                promosUrl,
                ResponseCallback(12, this),
                JsonResponseHandler(13, this)
                )
        promosRequest.retryPolicy = PromoRetryPolicy()
        RequestQueueHolder.getInstance(this).addToRequestQueue(promosRequest)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        return if (id == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }
    /**
     * Stores the row under the current touch; the touch listener calls this before each tap check.
     */
    fun setChildView(childView: View?):Unit {
        selectedChild = childView;
    }

    companion object {
        const val DEFAULT_INDEX = 0
        const val DEFAULT_INT = 0
    }
}
