/*
 * Fills product rows from ListItem entries with a remote image, a title, a price taken from the
 * item's description and an optional wholesale price rendered from HTML. RecyclerView inflates a
 * row from the distributor product layout, and DistributorProductViewHolder caches its views.
 * onBindViewHolder then rewrites each view for the row's position, so a recycled row shows only
 * the new item's data. Images use the ImageLoader of the shared RequestManager.instance, created
 * from the stored context while it is still null.
 */
package app.galrerex.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import androidx.appcompat.app.AppCompatActivity
import app.galrerex.R

import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.NetworkImageView

import android.text.Html as HtmlUtils

class DistributorProductAdapter(items : ArrayList<ListItem>, context: AppCompatActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items : List<ListItem> = items
    /**
     * Stored as a plain Context although the constructor requires an AppCompatActivity; it is only
     * used to create the shared request manager.
     */
    var context : Context = context

    var imageLoader : ImageLoader? = null

    inner class DistributorProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title = view.findViewById(R.id.textView_item) as TextView
        val image = view.findViewById(R.id.VollyNetworkImageView1) as NetworkImageView
        val price = view.findViewById(R.id.textView_price) as TextView
        val wholesalePrice = view.findViewById(R.id.textView_wholesale_price) as TextView
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view : View = LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_distributor_product_items, parent,false)
        return DistributorProductViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int): Unit = with(holder as DistributorProductViewHolder) {

        val item = items[position]

        // The shared request manager is created on first use
        if (RequestManager.instance == null) {
            RequestManager.instance = RequestManager(context)
        }
        imageLoader = RequestManager.instance!!.imageLoader
        // Width and height 0 request the full-size image, with placeholder_photo shown while
        // loading and on failure.
        imageLoader!!.get(item.imageUrl, ImageLoader.getImageListener(image, R.drawable.placeholder_photo, R.drawable.placeholder_photo), 0, 0)
        image.setImageUrl(item.imageUrl, imageLoader)
        title.text = item.title
        // The price view shows the item's description field, not a separate price field.
        price.text = item.description
        // Recycled holders keep the text of the row they showed before, so clearing it first stops
        // a product without a wholesale price from showing another product's value.
        holder.wholesalePrice.text = ""
        // The wholesale price is HTML markup rendered through HtmlUtils. A null value skips the
        // assignment, and the view keeps the empty text set above.
        item.wholesalePrice?.let { holder.wholesalePrice.text = HtmlUtils.fromHtml(it) }

    }
}
