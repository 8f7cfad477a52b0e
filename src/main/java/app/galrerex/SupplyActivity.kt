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
import app.galrerex.ui.SupplyAdapter
import app.galrerex.ui.SupplyRetryPolicy
import d.j_2
import i1.h_2
import i1.l_2

class SupplyActivity : j_2() {

    var companyNameKey = "companyName"
    var logoKey = "logo"
    var adapter: SupplyAdapter? = null
    var items: ArrayList<ListItem>? = null
    var childView: View? = null
    var selectedPosition = 0
    lateinit var recyclerView: RecyclerView
    lateinit var layoutManager: LinearLayoutManager
    lateinit var progressBar: ProgressBar
    lateinit var suppliersUrl :String
    lateinit var request: h_2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_supply)
        w()!!.n()
        w()!!.q()
        w()!!.m(true)

        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            suppliersUrl = "https://store.example/api/?getSupplierCompanies&lang=${MainActivity.language}"
        }
        else{
            suppliersUrl =  "http://store.example/api/?getSupplierCompanies&lang=${MainActivity.language}"
        }
        setTitle(R.string.companies_looking_for_suppliers)

        items = ArrayList()

        g2.a_2(this)
        recyclerView = findViewById(R.id.recyclerview1)
        progressBar = findViewById(R.id.proCollageList)
        recyclerView.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(1)
        recyclerView.layoutManager = layoutManager

        recyclerView.h(object : RecyclerView.o_2 {

            internal val gestureDetector = GestureDetector(this@SupplyActivity, SupplyTapListener())
            override fun a(Recyclerview: RecyclerView, motionEvent: MotionEvent): Boolean {

                childView = Recyclerview.findChildViewUnder(motionEvent.x, motionEvent.y)
                if (childView != null && gestureDetector.onTouchEvent(motionEvent)) {
                    selectedPosition = RecyclerView.J(childView!!)
                    val intent = Intent(this@SupplyActivity, SupplyCompanyActivity::class.java)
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
                suppliersUrl,
                JsonResponseHandler(18,this),
                ProductDetailsCallback(13)
        )
        // retry policy
        request.n_3 = SupplyRetryPolicy()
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
