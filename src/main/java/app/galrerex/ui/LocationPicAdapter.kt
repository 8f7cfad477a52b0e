/*
 * Shows one picture per row, loaded into a single NetworkImageView from each item's
 * locationImageUrl. RecyclerView inflates the location picture layout and caches the image view in
 * LocationPicViewHolder. onBindViewHolder then points that view at the URL for the row's position.
 * Loading uses the ImageLoader of the shared RequestManager.instance, which is created from the
 * stored context while still null.
 */
package app.galrerex.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import androidx.appcompat.app.AppCompatActivity
import app.galrerex.R

import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.NetworkImageView

class LocationPicAdapter(items : ArrayList<ListItem>, context: AppCompatActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items : List<ListItem> = items
    var context : Context = context

    var imageLoader : ImageLoader? = null

    inner class LocationPicViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The only view this adapter binds.
         */
        val image = view.findViewById(R.id.VollyNetworkImageView1) as NetworkImageView
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view : View = LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_location_pic_items, parent,false)
        return LocationPicViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder as LocationPicViewHolder) {

        val item = items[position]

        // The shared request manager is created on first use
        if (RequestManager.instance == null) {
            RequestManager.instance = RequestManager(context)
        }
        imageLoader = RequestManager.instance!!.imageLoader
        // Reads locationImageUrl rather than imageUrl; width and height 0 request the full-size
        // image, with placeholder_photo while loading and on failure.
        imageLoader!!.get(item.locationImageUrl, ImageLoader.getImageListener(image, R.drawable.placeholder_photo, R.drawable.placeholder_photo), 0, 0)
        image.setImageUrl(item.locationImageUrl, imageLoader)
    }

}
