/*
 * Binds a company's products into list rows showing picture, title, price and an optional
 * wholesale price rendered from HTML. Images come from the shared RequestManager's image loader,
 * built on first bind if absent, using the activity as context.
 */
package app.galrerex.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.galrerex.CompanyProductsActivity
import app.galrerex.R
import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.NetworkImageView
import android.text.Html as HtmlUtils

/**
 * Presents a list of products of a company
 */
class CompanyProductsAdapter(var items: List<ListItem>, activity: CompanyProductsActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    constructor(activity: CompanyProductsActivity, items: List<ListItem>) : this(items, activity)

    /**
     * Held as a Context so the shared RequestManager can be built from it on first bind.
     */
    var context: Context = activity
    lateinit var imageLoader: ImageLoader

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vHolder = holder as CompanyProductsViewHolder
        val item = items[position]
        if (RequestManager.instance == null) {
            RequestManager.instance = RequestManager(context)
        }
        imageLoader = RequestManager.instance!!.imageLoader
        val pictureUrl = item.pictureUrl
        // The placeholder shows while loading and on failure; 0 for both size limits leaves the
        // bitmap unscaled.
        imageLoader.get(pictureUrl, ImageLoader.getImageListener(vHolder.pictureView, R.drawable.placeholder_photo, R.drawable.placeholder_photo), 0, 0)
        vHolder.pictureView.setImageUrl(pictureUrl, imageLoader)
        val title = item.title
        vHolder.titleView.text = title
        val price = item.price
        // The price string is shown as received, with no formatting.
        vHolder.priceView.text = price

        val wholesalePrice = item.wholesalePrice
        // Rows are recycled, so the null case must clear the field; otherwise a row would keep a
        // previous product's wholesale price. Non-null text is parsed as HTML, so markup such as
        // bold tags shows as styling.
        if (wholesalePrice != null) {
            vHolder.wholesalePriceView.text = HtmlUtils.fromHtml(wholesalePrice)
        } else {
            vHolder.wholesalePriceView.text = ""
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val listItem = inflater.inflate(R.layout.recyclerview_company_products, parent, false)

        return CompanyProductsViewHolder(listItem)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class CompanyProductsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView = itemView.findViewById(R.id.textView_item)
        var pictureView: NetworkImageView = itemView.findViewById(R.id.VollyNetworkImageView1)
        var priceView: TextView = itemView.findViewById(R.id.textView_price)
        var wholesalePriceView: TextView = itemView.findViewById(R.id.textView_wholesale_price)
    }
}
