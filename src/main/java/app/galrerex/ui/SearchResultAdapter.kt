/*
 * Shows search results as rows with a thumbnail, an HTML title, an HTML description and a distance
 * in kilometres. Rows are inflated from recyclerview_category_items, and SearchResultViewHolder
 * keeps their four views. Binding reads the item at the given position and loads the thumbnail
 * through the shared RequestManager's image loader. The first bind creates that RequestManager
 * from the activity if none exists yet.
 */
package app.galrerex.ui

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.galrerex.R
import app.galrerex.SearchActivity
import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.NetworkImageView

class SearchResultAdapter(items: ArrayList<ListItem>, activity: SearchActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var imageLoader: ImageLoader? = null
    private val items: List<ListItem> = items
    /**
     * The activity is kept only as a Context, which is all RequestManager is given.
     */
    private val activity: Context = activity

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.recyclerview_category_items, parent, false)
        return SearchResultViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast is safe from failure here because onCreateViewHolder builds only
        // SearchResultViewHolder.
        val itemHolder = viewHolder as SearchResultViewHolder
        val item = items[position]
        if (RequestManager.instance == null) {
            RequestManager.instance = RequestManager(activity)
        }
        val rm = RequestManager.instance
        imageLoader = rm!!.imageLoader
        val imageUrl: String = item.getImageUrl()
        // Volley shows placeholder_photo until the image arrives or if it fails; max sizes of 0
        // mean no scaling limit.
        imageLoader!!.get(imageUrl, ImageLoader.getImageListener(itemHolder.thumbnailView, R.drawable.placeholder_photo, R.drawable.placeholder_photo), 0, 0)
        itemHolder.thumbnailView.setImageUrl(imageUrl, imageLoader)

        val title = item.getTitle()
        // Title and description both go through Html.fromHtml, using the mode argument on API 24+
        // and the older single-argument call below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            itemHolder.titleView.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY))
        } else {
            itemHolder.titleView.setText(Html.fromHtml(title))
        }
        val description = item.getDescription()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            itemHolder.descriptionView.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY))
        } else {
            itemHolder.descriptionView.setText(Html.fromHtml(description))
        }
        // The distance is shown as given plus " km"; for example 2.5 becomes "2.5 km", with no
        // rounding here.
        itemHolder.distanceView.text = "${item.getDistance()} km"
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Looks up the four views once per inflated row, so binding only sets their contents.
     */
    inner class SearchResultViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var titleView: TextView
        var descriptionView: TextView
        var distanceView: TextView
        var thumbnailView: NetworkImageView

        init {
            titleView = itemView.findViewById<View>(R.id.textView_item) as TextView
            thumbnailView = itemView.findViewById<View>(R.id.VollyNetworkImageView1) as NetworkImageView
            descriptionView = itemView.findViewById<View>(R.id.textView_shortDescription) as TextView
            distanceView = itemView.findViewById<View>(R.id.textView_distance) as TextView
        }
    }
}
