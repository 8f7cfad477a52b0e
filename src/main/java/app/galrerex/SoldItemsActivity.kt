package app.galrerex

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
import d.j_2
import i1.h_2
import i1.l_2

class SoldItemsActivity : j_2() {

    lateinit var request: h_2
    lateinit var recyclerView: RecyclerView
    lateinit var layoutManager: LinearLayoutManager
    var childView: View? = null
    lateinit var progressBar: ProgressBar
    var selectedPosition = 0
    var items : ArrayList<ListItem>? = null
    var adapter: SoldItemsAdapter? = null
    var pictureKey = "pic1"

    lateinit var soldItemsUrl: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sold_items)
        w()!!.n()
        w()!!.q()
        w()!!.m(true)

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
            soldItemsUrl = "https://store.example/api/?getSoldItems&no=$userId&lang=${MainActivity.language}"

        }
        else{
            soldItemsUrl = "http://store.example/api/?getSoldItems&no=$userId&lang=${MainActivity.language}"
        }
        setTitle(R.string.my_sold_items)

        items = ArrayList()

        recyclerView = findViewById(R.id.recyclerview1)
        progressBar = findViewById(R.id.proCollageList)
        recyclerView.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(1)
        recyclerView.layoutManager = layoutManager

        recyclerView.h(object : RecyclerView.o_2 {

            internal var gestureDetector: GestureDetector = GestureDetector(this@SoldItemsActivity, SoldItemsTapListener())
            override fun a(Recyclerview: RecyclerView, motionEvent: MotionEvent): Boolean {

                childView = Recyclerview.findChildViewUnder(motionEvent.x, motionEvent.y)
                if (childView != null && gestureDetector.onTouchEvent(motionEvent)) {
                    selectedPosition = RecyclerView.J(childView!!)
                    val intent = Intent(this@SoldItemsActivity, EditProductActivity::class.java)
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

        request = h_2(
                soldItemsUrl,
                JsonResponseHandler(17,this),
                ProductDetailsCallback(12)
        )
        // retry policy
        request.n_3 = SoldItemsRetryPolicy()
        l_2.a(this).a(request)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
