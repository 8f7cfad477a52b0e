/*
 * Shows promotion categories in an auto-fitting grid and opens PromoActivity for the category
 * tapped. onCreateView builds the request URL with the current MainActivity language and starts
 * with an empty categories list. It then sets up the grid and a touch listener, and queues a
 * Volley JSON array request whose response and error callbacks both receive this fragment. The
 * public fields stay open to those callbacks. A tap reads categories at the tapped row's adapter
 * position, so categories must stay in the same order as the rows.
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
import app.galrerex.MainActivity
import app.galrerex.PromoActivity
import app.galrerex.R
import app.galrerex.callbacks.ResponseCallback
import com.android.volley.toolbox.JsonArrayRequest as ApiRequest

class PromoCategoryFragment : Fragment() {

    @JvmField var recyclerView: RecyclerView? = null
    private var layoutManager: AutoFitGridLayoutManager? = null
    @JvmField var adapter: RecyclerView.Adapter<*>? = null
    @JvmField var categories: ArrayList<ListItem>? = null
    /**
     * Rebuilt in onCreateView, so the language read there is the one the request uses.
     */
    private var requestURL = "https://marketplace.example/api/?getPromoCategories&lang=" + MainActivity.Companion.language
    private val TAG_CATEGORY = "categoryName"
    private val TAG_IMAGE_URL = "picURL"
    private val TAG_ID = "id"
    /**
     * Public copies of the JSON key names, for code outside this class that reads the response.
     */
    @JvmField val nameKey = TAG_CATEGORY
    @JvmField val imageKey = TAG_IMAGE_URL
    @JvmField val idKey = TAG_ID
    private var jsonRequest: ApiRequest? = null
    @JvmField var progressBar: ProgressBar? = null
    /**
     * Set on every intercepted touch to the row under it; null when the touch misses all rows.
     */
    private var selectedView: View? = null // Stores the currently selected view
    private var selectedPosition = 0 // Position of the selected view

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreate(savedInstanceState)

        val rootView = inflater.inflate(R.layout.activity_promo_category, container, false)

        requestURL = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            "https://marketplace.example/api/?getPromoCategories&lang="
        } else {
            "http://marketplace.example/api/?getPromoCategories&lang="
        } + MainActivity.Companion.language
        categories = ArrayList()
        recyclerView = rootView.findViewById<View>(R.id.recyclerview1) as RecyclerView
        progressBar = rootView.findViewById<View>(R.id.proCollageList) as ProgressBar
        recyclerView!!.setHasFixedSize(true)
        context
        layoutManager = AutoFitGridLayoutManager(context)
        recyclerView!!.layoutManager = layoutManager
        recyclerView!!.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            // Its listener returns true only from onSingleTapUp, so onTouchEvent here is true when
            // a single tap lifts, not for scrolls or long presses.
            var gestureDetector = GestureDetector(context, PromoCategoryFragment.MyGestureListener())

            /**
             * Intercepts touch events before they are dispatched to child views
             */
            override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
                // Gets the tapped view using x and y coordinates
                selectedView = recyclerView.findChildViewUnder(motionEvent.x, motionEvent.y)

                // Detects tap event and restricts this to the selectedView i.e root of row item.
                if (selectedView != null && gestureDetector.onTouchEvent(motionEvent)) {
                    // Stores the position of the selected view
                    selectedPosition = recyclerView.getChildAdapterPosition(selectedView!!)
                    val intent = Intent(context, PromoActivity::class.java)
                    // The tapped row's adapter position indexes categories; for example, a tap on
                    // the third row sends the id and title of categories[2].
                    intent.putExtra("id", categories!![selectedPosition].getId())
                    intent.putExtra("title", categories!![selectedPosition].getTitle())
                    startActivity(intent)
                }
                // Returning false never claims the gesture, so RecyclerView keeps scrolling and
                // passing events to its rows, even after a tap has opened PromoActivity.
                return false
            }

            override fun onTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })

        // Queued last, after categories, recyclerView and progressBar are assigned, so the
        // callbacks given this fragment find them set.
        jsonRequest = ApiRequest(requestURL, ResponseCallback(13, this), JsonResponseHandler(14, this))
        jsonRequest!!.retryPolicy = PromoCategoryRetryPolicy()
        RequestQueueHolder.getInstance(requireContext()).addToRequestQueue(jsonRequest!!)
        setHasOptionsMenu(true)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sets the host activity's title once the view exists.
        requireActivity().setTitle(R.string.menu_promotion)
    }

    private class MyGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Detects single tap
         */
        override fun onSingleTapUp(motionEvent: MotionEvent): Boolean {
            // Returning true is what makes the detector report a tap to the touch listener above.
            return true
        }
    }

    companion object {
        const val DEFAULT_INT = 0
        const val DEFAULT_INDEX = 0
    }
}
