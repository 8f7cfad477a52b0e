/*
 * Adapts ListItem rows for the sold-items list, inflating recyclerview_sold_items for each holder.
 * Each holder is filled with an HTML-rendered name and short description, a price and a network
 * image. The adapter takes a SoldItemsActivity but keeps it only as a Context. On the first bind,
 * if no shared RequestManager exists yet, that context is used to create one, and its ImageLoader
 * then serves every row's image.
 */
package app.galrerex.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.galrerex.R
import app.galrerex.SoldItemsActivity

import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.NetworkImageView

class SoldItemsAdapter(
    items: ArrayList<ListItem>,
    context: SoldItemsActivity
) : RecyclerView.Adapter<SoldItemsAdapter.SoldItemsViewHolder>() {
    /**
     * Overwritten with the shared loader on each bind, so it carries nothing specific to a row.
     */
    var imageLoader: ImageLoader? = null
    var items: List<ListItem> = items
    var context: Context = context

    override fun onBindViewHolder(holder: SoldItemsViewHolder, position: Int) {
        val item = items[position]
        if (RequestManager.instance == null) {
            RequestManager.instance = RequestManager(context)
        }
        imageLoader = RequestManager.instance!!.imageLoader
        // placeholder_photo serves as both the default and the error image, and a width and height
        // of 0 mean the bitmap is not scaled.
        imageLoader!!.get(item.imageUrl, ImageLoader.getImageListener(holder.imageView, R.drawable.placeholder_photo, R.drawable.placeholder_photo), 0, 0)
        // NetworkImageView also requests this URL and cancels its earlier request when a recycled
        // holder is bound to a different URL.
        holder.imageView.setImageUrl(item.imageUrl, imageLoader)
        holder.nameView.text = HtmlCompat.fromHtml(item.name, HtmlCompat.FROM_HTML_MODE_LEGACY)

        // A null short description becomes an empty string, so the row shows blank text instead of
        // passing null to fromHtml.
        holder.shortDescriptionView.text = HtmlCompat.fromHtml(item.shortDescription ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

        holder.distanceView.apply {
            // The view bound as distanceView receives the item's price string unchanged, without
            // HTML parsing.
            text = item.price
        }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            SoldItemsViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recyclerview_sold_items, parent, false)
        return SoldItemsViewHolder(view)
    }

    inner class SoldItemsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var nameView: TextView = view.findViewById(R.id.textView_item)
        var imageView: NetworkImageView = view.findViewById(R.id.VollyNetworkImageView1)
        var shortDescriptionView: TextView = view.findViewById(R.id.textView_shortDescription)
        var distanceView: TextView = view.findViewById(R.id.textView_distance)
    }
}
