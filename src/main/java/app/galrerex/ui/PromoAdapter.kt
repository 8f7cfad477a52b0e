/*
 * Fills promotion rows from ListItem entries with a remote image, a title, a plain description and
 * HTML-rendered date range, price and promotion name. RecyclerView inflates the promo item layout
 * and caches six views in PromoViewHolder. onBindViewHolder then overwrites them for each
 * position, clearing the price before it sets a value. Images use the ImageLoader of the shared
 * RequestManager.instance, created from the activity while it is still null.
 */
package app.galrerex.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.galrerex.PromoActivity
import app.galrerex.R

import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.NetworkImageView

import android.text.Html as HtmlUtils

class PromoAdapter(items : ArrayList<ListItem>, activity: PromoActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items : List<ListItem> = items
    /**
     * Typed as PromoActivity, so only that activity can construct this adapter; it is used only as
     * the context for the shared request manager.
     */
    var activity : PromoActivity = activity

    var imageLoader : ImageLoader? = null

    inner class PromoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title = view.findViewById(R.id.textView_item) as TextView
        val image = view.findViewById(R.id.VollyNetworkImageView1) as NetworkImageView
        val shortDescription = view.findViewById(R.id.textView_shortDescription) as TextView
        val fromTo = view.findViewById(R.id.textView_from_to) as TextView
        val price = view.findViewById(R.id.textView_price) as TextView
        val promotionName = view.findViewById(R.id.textView_promotionName) as TextView
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view : View = LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_promo_items, parent,false)
        return PromoViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder as PromoViewHolder) {

        val item = items[position]

        // The shared request manager is created on first use
        if (RequestManager.instance == null) {
            RequestManager.instance = RequestManager(activity)
        }
        imageLoader = RequestManager.instance!!.imageLoader
        // Width and height 0 request the full-size image; placeholder_photo appears while loading
        // and when the request fails.
        imageLoader!!.get(item.imageUrl, ImageLoader.getImageListener(image, R.drawable.placeholder_photo, R.drawable.placeholder_photo), 0, 0)
        image.setImageUrl(item.imageUrl, imageLoader)
        title.text = item.title
        // Unlike fromTo, price and promotionName, the description is shown as plain text without
        // HTML parsing.
        shortDescription.text = item.description
        fromTo.text = HtmlUtils.fromHtml(item.fromTo)

        // Recycled holders keep the previous row's price, so the text is cleared before the
        // optional value is applied.
        holder.price.text = ""
        // The price is HTML markup rendered through HtmlUtils. A null price skips the assignment,
        // and the view keeps the empty text set above.
        item.price?.let { holder.price.text = HtmlUtils.fromHtml(it) }

        // The promotion name is parsed as HTML like fromTo, so its markup appears as formatting.
        promotionName.text = HtmlUtils.fromHtml(item.promotionName)

    }

}
