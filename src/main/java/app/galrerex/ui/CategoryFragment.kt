/*
 * Shows the category grid: onCreateView inflates the layout, picks the categories URL for the
 * device's Android version and app language, sets up an auto-fitting grid, and queues a Volley
 * JSON-array request whose success and error handlers receive this fragment. Taps on a cell open
 * CompanyCategoryActivity with the id and title of the item at that position in GetDataAdapter1.
 * onViewCreated then resets the activity title to the app name.
 */
package app.galrerex.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.galrerex.AutoFitGridLayoutManager
import app.galrerex.CompanyCategoryActivity
import app.galrerex.MainActivity
import app.galrerex.R
import app.galrerex.callbacks.ResponseCallback
import com.android.volley.toolbox.JsonArrayRequest as ApiRequest
import app.galrerex.ui.SharedRetryPolicy

/**
 * Fragment showing the list of categories
 */
class CategoryFragment : Fragment() {
    lateinit var recyclerView: RecyclerView
    lateinit var layoutManager: AutoFitGridLayoutManager
    lateinit var GetDataAdapter1: MutableList<ListItem>
    @JvmField var adapter: CompanyListAdapter2? = null
    var childView: View? = null
    lateinit var progressBar: ProgressBar
    var childPosition: Int = 0
    /**
     * Only a starting value; onCreateView replaces it with a URL that carries the language
     * parameter.
     */
    var categoriesUrl: String = "https://shop.example/api/?getCategories"
    var categoryNameKey: String = "categoryName"
    var picUrlKey: String = "picURL"
    @JvmField var idKey: String = "id"
    /**
     * These copy the key strings once, when the fragment is constructed; reassigning
     * categoryNameKey or picUrlKey later does not change them.
     */
    @JvmField val nameKey = categoryNameKey
    @JvmField val imageKey = picUrlKey
    lateinit var request: ApiRequest

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreate(savedInstanceState)
        val root = inflater.inflate(R.layout.activity_category, container, false)
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            categoriesUrl = "https://shop.example/api/?getCategories&lang=${MainActivity.language}"
        } else {
            categoriesUrl = "http://shop.example/api/?getCategories&lang=${MainActivity.language}"
        }

        // A fresh empty list on each view creation; tap handling indexes into it by adapter
        // position, so it must match the grid's order.
        GetDataAdapter1 = ArrayList()
        recyclerView = root.findViewById(R.id.recyclerview1)
        progressBar = root.findViewById(R.id.proCollageList)
        recyclerView.setHasFixedSize(true)
        // the container is required from here on
        container!!.context
        layoutManager = AutoFitGridLayoutManager(container.context)
        recyclerView.layoutManager = layoutManager
        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            var gestureDetector = GestureDetector(container.context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(m: MotionEvent): Boolean {
                    return true
                }
            })

            // Returns false so the grid still scrolls; a tap is recognised when the detector
            // reports a completed single tap over a child view.
            override fun onInterceptTouchEvent(rv: RecyclerView, m: MotionEvent): Boolean {
                childView = rv.findChildViewUnder(m.x, m.y)

                if (childView != null && gestureDetector.onTouchEvent(m)) {
                    childPosition = rv.getChildAdapterPosition(childView!!)
                    
                    // Both extras come from the same list entry, so the opened activity gets a
                    // matching id and title.
                    val intent = Intent(container.context, CompanyCategoryActivity::class.java)
                    intent.putExtra("id", GetDataAdapter1[childPosition].id)
                    intent.putExtra("title", GetDataAdapter1[childPosition].title)
                    startActivity(intent)
                }

                return false
            }

            override fun onTouchEvent(rv: RecyclerView, m: MotionEvent) {

            }

            override fun onRequestDisallowInterceptTouchEvent(b: Boolean) {}

        })

        //requesting response from server
        request = ApiRequest(categoriesUrl, ResponseCallback(2,this), JsonResponseHandler(1,this))
        // Volley takes the URL, then the success listener, then the error listener;
        // SharedRetryPolicy replaces the default retry behaviour for this request.
        request.retryPolicy = SharedRetryPolicy()

        RequestQueueHolder.getInstance(requireContext()).addToRequestQueue(request)

        setHasOptionsMenu(true)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity()
        activity.setTitle(R.string.app_name)
    }

    companion object {
        const val DEFAULT_SPAN = 0
    }
}
