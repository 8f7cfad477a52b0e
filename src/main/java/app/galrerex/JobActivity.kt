/*
 * Lists jobs. onCreate builds the jobs URL from MainActivity.language, creates an empty jobs list
 * and queues one JSON-array request whose response goes to a JsonResponseHandler built with this
 * activity. A touch listener on the list turns a single tap on a row into a JobDetailsActivity
 * launch carrying that job's id and title, read from jobs by adapter position. jobs must therefore
 * line up with the rows shown.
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
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.toolbox.JsonArrayRequest
import app.galrerex.ui.JobAdapter
import app.galrerex.ui.JsonResponseHandler
import app.galrerex.ui.ListItem
import app.galrerex.ui.ProductDetailsCallback
import app.galrerex.ui.JobRetryPolicy
import java.util.ArrayList

class JobActivity : AppCompatActivity() {

    /**
     * Read by the tap handler by adapter position; created empty in onCreate before the request is
     * queued.
     */
    lateinit var jobs: ArrayList<ListItem>
    lateinit var jobsUrl: String
    lateinit var jobsRequest: JsonArrayRequest
    lateinit var adapter: JobAdapter
    lateinit var jobsRecyclerView: RecyclerView
    lateinit var loadingBar: ProgressBar
    var layoutManager: LinearLayoutManager? = null
    var selectedChildView: View? = null
    var selectedPosition: Int = 0

    companion object {
        const val DEFAULT_INT = 0
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.job_activity)
        supportActionBar!!.show()
        supportActionBar!!.hide()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        var scheme = "http://"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scheme = "https://"
        }
        // With language "en", the URL ends in "?getJobs&lang=en".
        jobsUrl = scheme + "marketplace.example/api/?getJobs&lang=" + MainActivity.language

        setTitle(R.string.find_a_job)
        jobs = ArrayList()
        // The services client is built here but not kept
        LocationServices.API
        LocationServices.getFusedLocationProviderClient(this)
        jobsRecyclerView =
                findViewById(R.id.recyclerview1) as RecyclerView
        loadingBar = findViewById(R.id.proCollageList) as ProgressBar

        jobsRecyclerView.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(this)
        jobsRecyclerView.layoutManager = layoutManager

        jobsRecyclerView.addOnItemTouchListener(
                object : RecyclerView.OnItemTouchListener {
                    // JobTapListener makes the detector return true on the up event of a single
                    // tap.
                    var gestureDetector = GestureDetector(this@JobActivity, JobTapListener())

                    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                        // Set to null when the touch is not over a row, which skips the launch
                        // below.
                        setChildView(rv.findChildViewUnder(e.x, e.y))

                        if (selectedChildView != null && gestureDetector.onTouchEvent(e)) {
                            selectedPosition = rv.getChildAdapterPosition(selectedChildView!!)

                            val intent = Intent(this@JobActivity, JobDetailsActivity::class.java)
                            // JobDetailsActivity reads these two extras as "id" and "title".
                            intent.putExtra("id", jobs[selectedPosition].id)
                            intent.putExtra("title", jobs[selectedPosition].title)
                            startActivity(intent)
                        }

                        // Always false, so the list keeps handling scrolling and onTouchEvent
                        // never receives events.
                        return false
                    }

                    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

                    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
                }
        )
        // The integers given to the handler and the error callback are the only things that set
        // them apart from those of other screens.
        jobsRequest = JsonArrayRequest(jobsUrl, JsonResponseHandler(6, this), ProductDetailsCallback(5))
        // Replaces Volley's default retry policy for this request only.
        jobsRequest.retryPolicy = JobRetryPolicy()
        val queue = RequestQueueHolder.getInstance(this).requestQueue
        queue.add(jobsRequest)
    }

    /**
     * The up arrow closes the list.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun setChildView(view: View?) {
        selectedChildView = view
    }
}
