/*
 * Fills job rows from ListItem entries with a remote image, a title, an HTML-rendered description
 * and a deadline line. RecyclerView inflates a row from the job item layout and caches its views
 * in JobViewHolder. It then calls onBindViewHolder for each position to overwrite those views.
 * Images go through the ImageLoader of the shared RequestManager.instance, created from the stored
 * context while it is still null.
 */
package app.galrerex.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.galrerex.JobActivity
import app.galrerex.R

import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.NetworkImageView

import android.text.Html as HtmlUtils

class JobAdapter(items : ArrayList<ListItem>, context: JobActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items : List<ListItem> = items
    var context : Context = context

    var imageLoader : ImageLoader? = null

    inner class JobViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title = view.findViewById(R.id.textView_item) as TextView
        val image = view.findViewById(R.id.VollyNetworkImageView1) as NetworkImageView
        val shortDescription = view.findViewById(R.id.textView_shortDescription) as TextView
        /**
         * The deadline is shown in the view whose id is textView_distance.
         */
        val deadline = view.findViewById(R.id.textView_distance) as TextView
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view : View = LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_job_items, parent,false)
        return JobViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder as JobViewHolder) {

        val item = items[position]

        // The shared request manager is created on first use
        if (RequestManager.instance == null) {
            RequestManager.instance = RequestManager(context)
        }
        imageLoader = RequestManager.instance!!.imageLoader
        // Width and height 0 request the full-size image; placeholder_photo shows while loading
        // and on failure.
        imageLoader!!.get(item.imageUrl, ImageLoader.getImageListener(image, R.drawable.placeholder_photo, R.drawable.placeholder_photo), 0, 0)
        image.setImageUrl(item.imageUrl, imageLoader)
        title.text = item.title
        // The description is parsed as HTML, so its tags appear as formatting rather than as raw
        // text.
        shortDescription.text = HtmlUtils.fromHtml(item.description)
        // The deadline is appended unchanged after the fixed "Deadline: " label, with no parsing
        // or formatting.
        deadline.text = "Deadline: " + item.deadline


    }

}
