/*
 * Binds ListItem entries to rows inflated from the category item layout, each row showing a remote
 * image, a title, a short description and a distance in kilometres. RecyclerView calls
 * onCreateViewHolder to inflate a row and cache its four views in DistributorViewHolder. It then
 * calls onBindViewHolder for each shown position to refill those views from items. Images load
 * through the ImageLoader of the shared RequestManager.instance, which this adapter creates from
 * the activity while it is still null.
 */
package app.galrerex.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.galrerex.DistributorActivity
import app.galrerex.R

import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.NetworkImageView

class DistributorAdapter(items : ArrayList<ListItem>, activity: DistributorActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Accepts the same two arguments in reversed order and delegates to the primary constructor.
     */
    constructor(activity: DistributorActivity, items: ArrayList<ListItem>) : this(items, activity)


    /**
     * Reassigning items does not redraw the list; RecyclerView only rebinds after one of its
     * notify methods is called.
     */
    var items : List<ListItem> = items
    var activity : DistributorActivity = activity

    var imageLoader : ImageLoader? = null

    inner class DistributorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title = view.findViewById(R.id.textView_item) as TextView
        val image = view.findViewById(R.id.VollyNetworkImageView1) as NetworkImageView
        val shortDescription = view.findViewById(R.id.textView_shortDescription) as TextView
        val distance = view.findViewById(R.id.textView_distance) as TextView
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view : View = LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_category_items, parent,false)
        return DistributorViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder as DistributorViewHolder) {

        val item = items[position]

        // The shared request manager is created on first use
        if (RequestManager.instance == null) {
            RequestManager.instance = RequestManager(activity)
        }
        imageLoader = RequestManager.instance!!.imageLoader
        // A width and height of 0 ask Volley for the full-size image; the listener shows
        // placeholder_photo while loading and when the request fails.
        imageLoader!!.get(item.imageUrl, ImageLoader.getImageListener(image, R.drawable.placeholder_photo, R.drawable.placeholder_photo), 0, 0)
        image.setImageUrl(item.imageUrl, imageLoader)
        title.text = item.title
        shortDescription.text = item.description
        // A distance of 2.5 is shown as "2.5 km".
        distance.text = "${item.distance} km"

    }

}
