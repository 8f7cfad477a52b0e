/*
 * Lists the items the current user has sold. onCreate works out the user id and builds the
 * sold-items URL from it and the language. It then sets up a vertical RecyclerView and queues a
 * Volley request, with JsonResponseHandler as the success listener and ProductDetailsCallback as
 * the error listener. A completed single tap on a row is caught by a GestureDetector inside an
 * item touch listener. That tap opens EditProductActivity with the row's id and title from items.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.galrerex.ui.JsonResponseHandler
import app.galrerex.ui.ListItem
import app.galrerex.ui.ProductDetailsCallback
import app.galrerex.ui.SoldItemsAdapter
import app.galrerex.ui.SoldItemsRetryPolicy
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.toolbox.JsonArrayRequest

class SoldItemsActivity : AppCompatActivity() {

    lateinit var request: JsonArrayRequest
    lateinit var recyclerView: RecyclerView
    lateinit var layoutManager: LinearLayoutManager
    var childView: View? = null
    lateinit var progressBar: ProgressBar
    var selectedPosition = 0
    @JvmField var items : ArrayList<ListItem>? = null
    @JvmField var adapter: SoldItemsAdapter? = null
    var pictureKey = "pic1"
    /**
     * Copied from pictureKey once at construction; reassigning pictureKey later leaves imageKey
     * unchanged.
     */
    @JvmField val imageKey = pictureKey

    lateinit var soldItemsUrl: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sold_items)
        supportActionBar!!.hide()
        supportActionBar!!.show()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // The stored login_id is read only when loginStatus is "loggedin"; MainActivity.userId
        // wins whenever userLoggedIn is true. For example, if both flags are set the result is
        // MainActivity.userId, and if neither is set it is "".
        val loginId: String? =
                if (MainActivity.loginStatus=="loggedin"){
                    MainActivity.PreferencesHolder.getPreferences().getString("login_id","")
                }
                else{
                    ""
                }

        val userId =
                if (MainActivity.userLoggedIn ){
                    MainActivity.userId
                }
                else{
                    loginId
                }

        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            // userId goes into the no parameter without encoding; the HTTPS form is used from API
            // 21 and plain HTTP below.
            soldItemsUrl = "https://store.example/api/?getSoldItems&no=$userId&lang=${MainActivity.language}"

        }
        else{
            soldItemsUrl = "http://store.example/api/?getSoldItems&no=$userId&lang=${MainActivity.language}"
        }
        setTitle(R.string.my_sold_items)

        // Created before the touch listener is installed, so items!! in the tap handler never
        // meets null.
        items = ArrayList()

        recyclerView = findViewById(R.id.recyclerview1)
        progressBar = findViewById(R.id.proCollageList)
        recyclerView.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager

        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {

            internal var gestureDetector: GestureDetector = GestureDetector(this@SoldItemsActivity, SoldItemsTapListener())
            override fun onInterceptTouchEvent(Recyclerview: RecyclerView, motionEvent: MotionEvent): Boolean {

                // The final false leaves scrolling to the RecyclerView; only the up event of a
                // single tap opens the edit screen for the row under the finger.
                childView = Recyclerview.findChildViewUnder(motionEvent.x, motionEvent.y)
                if (childView != null && gestureDetector.onTouchEvent(motionEvent)) {
                    selectedPosition = Recyclerview.getChildAdapterPosition(childView!!)
                    val intent = Intent(this@SoldItemsActivity, EditProductActivity::class.java)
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
                soldItemsUrl,
                JsonResponseHandler(17,this),
                ProductDetailsCallback(12)
        )
        // retry policy
        request.retryPolicy = SoldItemsRetryPolicy()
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
