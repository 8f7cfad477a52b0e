/*
 * Shows one job's details. It takes the job id and title from the extras that JobActivity puts in,
 * binds eight labels from the layout, and queues one JSON-array request for the job. The response
 * goes to a JsonResponseHandler built with this activity. The labels are bound before the request
 * is queued.
 */
package app.galrerex

import app.galrerex.ui.RequestQueueHolder
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.toolbox.JsonArrayRequest
import app.galrerex.ui.JsonResponseHandler
import app.galrerex.ui.ProductDetailsCallback
import app.galrerex.ui.JobDetailsRetryPolicy
import java.util.ArrayList

class JobDetailsActivity : AppCompatActivity() {

    lateinit var itemLabel: TextView
    lateinit var hoursLabel: TextView
    lateinit var datePostedLabel: TextView
    lateinit var salaryLabel: TextView
    lateinit var phoneLabel: TextView
    lateinit var phone2Label: TextView
    lateinit var emailLabel: TextView
    lateinit var email2Label: TextView

    /**
     * Null when the "id" extra is absent; it then appears as the text "null" in the URL.
     */
    var jobId: String? = null
    lateinit var detailsUrl: String
    lateinit var detailsRequest: JsonArrayRequest

    companion object {
        const val DEFAULT_INT = 0
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_details)
        supportActionBar!!.show()
        supportActionBar!!.hide()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val intent = intent
        jobId = intent.getStringExtra("id")
        // A missing "title" extra leaves the screen title null.
        title = intent.getStringExtra("title")
        ArrayList<Any>()

        itemLabel = findViewById(R.id.textView_item) as TextView
        // The hours label is bound to the lblMondayFriday view.
        hoursLabel = findViewById(R.id.lblMondayFriday) as TextView
        phoneLabel = findViewById(R.id.lblPhone) as TextView
        phone2Label = findViewById(R.id.lblPhone2) as TextView
        emailLabel = findViewById(R.id.lblEmail) as TextView
        email2Label = findViewById(R.id.lblEmail2) as TextView
        datePostedLabel = findViewById(R.id.lblDatePosted) as TextView
        salaryLabel = findViewById(R.id.lblSalary) as TextView

        var scheme = "http://"
        detailsUrl = scheme + "marketplace.example/api/?getJobDetails&no=" +
                jobId + "&lang=" + MainActivity.language

        // Android 5.0 (API 21) and later use https; older devices keep http.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scheme = "https://"
        }
        // For jobId "7" and language "en", this ends in "?getJobDetails&no=7&lang=en".
        detailsUrl = scheme + "marketplace.example/api/?getJobDetails&no=" + jobId + "&lang=" + MainActivity.language

        detailsRequest = JsonArrayRequest(detailsUrl,
                JsonResponseHandler(7, this), ProductDetailsCallback(6))
        // Replaces Volley's default retry policy for this request only.
        detailsRequest.retryPolicy = JobDetailsRetryPolicy()
        val queue = RequestQueueHolder.getInstance(this).requestQueue
        queue.add(detailsRequest)
    }

    /**
     * The up arrow returns to the job list by finishing this screen.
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
}
