/*
 * Binds category list items into grid rows: each row shows the item's picture, title, short
 * description and distance in kilometres. Pictures are loaded through the image loader of a shared
 * RequestManager instance, which the adapter builds on first bind if none exists yet.
 */
package app.galrerex.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.galrerex.CompanyCategoryActivity
import app.galrerex.R
import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.NetworkImageView

class CategoryAdapter(var items: List<ListItem>, var activity: CompanyCategoryActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Same as the primary constructor with the arguments swapped.
     */
    constructor(activity: CompanyCategoryActivity, items: List<ListItem>) : this(items, activity)

    lateinit var imageLoader: ImageLoader

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vHolder = holder as CategoryViewHolder
        val item = items[position]
        // The shared instance is built from the activity only when absent, and every later bind
        // reuses it.
        if (RequestManager.instance == null) {
            RequestManager.instance = RequestManager(activity)
        }
        imageLoader = RequestManager.instance!!.imageLoader
        val pictureUrl = item.pictureUrl
        // The placeholder is shown both while loading and on error; width and height 0 ask Volley
        // not to scale the decoded bitmap.
        imageLoader.get(pictureUrl, ImageLoader.getImageListener(vHolder.pictureView, R.drawable.placeholder_photo, R.drawable.placeholder_photo), 0, 0)
        vHolder.pictureView.setImageUrl(pictureUrl, imageLoader)
        val title = item.title
        vHolder.titleView.text = title
        val shortDescription = item.shortDescription
        vHolder.descriptionView.text = shortDescription
        // distance is shown as given with a km suffix, e.g. 2.5 becomes "2.5 km".
        vHolder.distanceView.text = "${item.distance} km"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val listItem = inflater.inflate(R.layout.recyclerview_category_items, parent, false)

        return CategoryViewHolder(listItem)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView = itemView.findViewById(R.id.textView_item)
        var pictureView: NetworkImageView = itemView.findViewById(R.id.VollyNetworkImageView1)
        var descriptionView: TextView = itemView.findViewById(R.id.textView_shortDescription)
        var distanceView: TextView = itemView.findViewById(R.id.textView_distance)
    }
}
