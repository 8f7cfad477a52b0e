/*
 * Feeds a RecyclerView with ListItem rows. It inflates recyclerview_items for each holder and, on
 * bind, fills it with an HTML-rendered name, a company count and a network image. Images come from
 * the ImageLoader of the shared RequestManager instance, which the first bind creates from this
 * adapter's context if it does not yet exist.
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

import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.NetworkImageView

class CompanyListAdapter(
    items: ArrayList<ListItem>,
    var context: Context
) : RecyclerView.Adapter<CompanyListAdapter.CompanyViewHolder>() {
    /**
     * Overwritten on every bind with the shared loader, so it holds no per-row state.
     */
    var imageLoader: ImageLoader? = null
    var items: List<ListItem> = items

    override fun onBindViewHolder(holder: CompanyViewHolder, position: Int) {
        val item = items[position]
        if (RequestManager.instance == null) {
            RequestManager.instance = RequestManager(context)
        }
        imageLoader = RequestManager.instance!!.imageLoader
        // placeholder_photo serves as both the default and the error image. A maxWidth and
        // maxHeight of 0 tell Volley not to scale the bitmap.
        imageLoader!!.get(item.imageUrl, ImageLoader.getImageListener(holder.imageView, R.drawable.placeholder_photo, R.drawable.placeholder_photo), 0, 0)
        // NetworkImageView also loads the URL itself. When a recycled holder gets a different URL,
        // it cancels the request it had for the old one.
        holder.imageView.setImageUrl(item.imageUrl, imageLoader)
        holder.nameView.text = HtmlCompat.fromHtml(item.name, HtmlCompat.FROM_HTML_MODE_LEGACY)
        holder.companiesView.apply {
            text = item.companyCount
        }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recyclerview_items, parent, false)
        return CompanyViewHolder(view)
    }

    inner class CompanyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var nameView: TextView = view.findViewById(R.id.textView_item)
        var imageView: NetworkImageView = view.findViewById(R.id.VollyNetworkImageView1)
        var companiesView: TextView = view.findViewById(R.id.no_of_companies)
    }
}
