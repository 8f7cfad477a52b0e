/*
 * Fills partner rows from ListItem entries with a remote image, a title, an HTML-rendered
 * description and a distance in kilometres. RecyclerView inflates the partner item layout and
 * caches the four views in PartnerViewHolder. onBindViewHolder then overwrites them for each
 * position. Images load through the ImageLoader of the shared RequestManager.instance, created
 * from the stored context while it is still null.
 */
package app.galrerex.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.galrerex.PartnerActivity
import app.galrerex.R

import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.NetworkImageView

import android.text.Html as HtmlUtils

class PartnerAdapter(items : ArrayList<ListItem>, context: PartnerActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items : List<ListItem> = items
    var context : Context = context

    var imageLoader: ImageLoader? = null

    inner class PartnerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The declared types supply findViewById's type argument; a view of another type in the
         * layout still fails at runtime.
         */
        val title : TextView = view.findViewById(R.id.textView_item)
        val image : NetworkImageView = view.findViewById(R.id.VollyNetworkImageView1)
        val shortDescription : TextView = view.findViewById(R.id.textView_shortDescription)
        val distance : TextView = view.findViewById(R.id.textView_distance)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view : View = LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_partner_items, parent,false)
        return PartnerViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder as PartnerViewHolder) {
        val item = items[position]

        // The shared request manager is created on first use
        if (RequestManager.instance == null) {
            RequestManager.instance = RequestManager(context)
        }
        imageLoader = RequestManager.instance!!.imageLoader
        // Width and height 0 request the full-size image; placeholder_photo shows while loading
        // and when loading fails.
        imageLoader!!.get(item.imageUrl, ImageLoader.getImageListener(image, R.drawable.placeholder_photo, R.drawable.placeholder_photo), 0, 0)
        image.setImageUrl(item.imageUrl, imageLoader)
        title.text = item.title
        // The description is parsed as HTML so that its markup appears as formatting.
        shortDescription.text = HtmlUtils.fromHtml(item.description)
        // A distance of 12 is shown as "12 km".
        distance.text = "${item.distance} km"
    }

}
