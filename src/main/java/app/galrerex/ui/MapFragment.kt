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
import maps.MapController
import maps.MapReadyCallback
import markers.MarkerOptions
import support.SharedPolicy
import text.HtmlUtils

class MapFragment : Fragment(), MapReadyCallback {
    var map: MapController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.activity_about, container, false)
        root.findViewById<TextView>(R.id.textView2).text = HtmlUtils.fromHtml(getString(R.string.about_message))

        // Initialize the map
        val fragment = l().findFragmentById(R.id.map) as SupportMapFragment
        fragment.d0(this)
        b0()

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    override fun onMapReady(googleMap: MapController) {
        map = googleMap
        val latLng = LatLng(-15.354863610755013, 28.37159823123534)
        
        val markerOptions = MarkerOptions().apply {
            position = latLng
            title = getString(R.string.app_name)
        }
        googleMap.addMarker(markerOptions)
        
        val cameraUpdate = SharedPolicy.cameraTo(latLng)
        googleMap.moveCamera(cameraUpdate)
    }
}
