/*
 * Shows a list of items as rows with a thumbnail, an HTML-formatted title and a company count.
 * onCreateViewHolder inflates each row and BusinessViewHolder holds its three views.
 * onBindViewHolder then fills those views from the item at that position. It fetches the thumbnail
 * through the image loader of the shared RequestManager, which the first bind creates from the
 * activity when none exists yet.
 */
package app.galrerex.ui

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.galrerex.BusinessInvestActivity
import app.galrerex.R
import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.NetworkImageView

class BusinessInvestAdapter(private val items: List<ListItem>, private val activity: BusinessInvestActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Same adapter with the arguments swapped, so callers may pass the activity first.
     */
    constructor(activity: BusinessInvestActivity, items: List<ListItem>) : this(items, activity)

    private var imageLoader: ImageLoader? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.recyclerview_items, parent, false)
        return BusinessViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns BusinessViewHolder.
        val itemHolder = viewHolder as BusinessViewHolder
        val item = items[position]
        if (RequestManager.instance == null) {
            RequestManager.instance = RequestManager(activity)
        }
        val rm = RequestManager.instance
        imageLoader = rm!!.imageLoader
        val imageUrl: String = item.getImageUrl()
        // The listener shows placeholder_photo both while loading and on error; a max width and
        // height of 0 ask Volley for the image without downscaling.
        imageLoader!!.get(imageUrl, ImageLoader.getImageListener(itemHolder.thumbnailView, R.drawable.placeholder_photo, R.drawable.placeholder_photo), 0, 0)
        itemHolder.thumbnailView.setImageUrl(imageUrl, imageLoader)

        val title = item.getTitle()
        // FROM_HTML_MODE_LEGACY exists from API 24 (N); older devices use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            itemHolder.titleView.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY))
        } else {
            itemHolder.titleView.setText(Html.fromHtml(title))
        }

        itemHolder.companiesCountView.text = item.getCompaniesCount()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Looks up the row's views once, when the row is inflated, so each rebind skips findViewById.
     */
    inner class BusinessViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var titleView: TextView
        var companiesCountView: TextView
        var thumbnailView: NetworkImageView

        init {
            titleView = itemView.findViewById<View>(R.id.textView_item) as TextView
            thumbnailView = itemView.findViewById<View>(R.id.VollyNetworkImageView1) as NetworkImageView
            companiesCountView = itemView.findViewById<View>(R.id.no_of_companies) as TextView
        }
    }
}
