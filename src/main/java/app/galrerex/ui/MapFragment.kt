/*
 * Shows an about screen: the about message string is rendered from HTML, and a nested map fragment
 * is asked for its map asynchronously. When the map arrives, onMapReady keeps it, adds one marker
 * titled with the app name at a fixed position and centres the camera there.
 */
package app.galrerex.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.galrerex.R
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.CameraUpdateFactory
import android.text.Html as HtmlUtils

class MapFragment : Fragment(), OnMapReadyCallback {
    var map: GoogleMap? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.activity_about, container, false)
        root.findViewById<TextView>(R.id.textView2).text = HtmlUtils.fromHtml(getString(R.string.about_message))

        // Initialize the map
        val fragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // The cast above throws unless the layout holds a SupportMapFragment with id map;
        // onMapReady runs later, once the map is loaded.
        fragment.getMapAsync(this)
        setHasOptionsMenu(true)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        val latLng = LatLng(-15.354863610755013, 28.37159823123534)
        
        val markerOptions = MarkerOptions().apply {
            position(latLng)
            title(getString(R.string.app_name))
        }
        googleMap.addMarker(markerOptions)
        
        val cameraUpdate = CameraUpdateFactory.newLatLng(latLng)
        // newLatLng moves the centre but keeps the current zoom level.
        googleMap.moveCamera(cameraUpdate)
    }
}
