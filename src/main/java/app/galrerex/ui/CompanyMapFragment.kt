/*
 * Shows a Google map inside a fragment, tracks the device's position and loads the company list
 * for the current language. At view creation it asks for coarse location permission and picks a
 * provider. If GPS is on and permission is held, it subscribes this fragment to location updates,
 * then requests the map asynchronously. Each fix replaces a single "You are Here" marker and
 * recentres the camera, but fixes are ignored until onMapReady stores the map. onViewCreated
 * queues the company request, info window taps go to JsonResponseHandler, and updates stop in
 * onDestroyView.
 */
package app.galrerex.ui

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.RuntimeRemoteException
import androidx.core.content.ContextCompat
import app.galrerex.ui.JsonResponseHandler
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import app.galrerex.MainActivity
import app.galrerex.R

import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng

import app.galrerex.callbacks.ResponseCallback

class CompanyMapFragment : Fragment(), OnMapReadyCallback, LocationListener {
    /**
     * Stays null until onMapReady runs, and onLocationChanged uses that to drop fixes that arrive
     * earlier.
     */
    @JvmField var googleMap: GoogleMap? = null


    var url: String? = null
    @JvmField var longitudeKey = "longitude"
    @JvmField var latitudeKey: String = "latitude"
    @JvmField var snippetKey: String = "shortDescription"
    @JvmField var tagKey: String = "locationID"
    @JvmField var titleKey: String = "companyName"
    var locationManager: LocationManager? = null
    var isGpsEnabled = false
    var criteria: Criteria? = null
    var bestProvider: String? = null
    /**
     * Holds the marker last added for the user's position, so the next fix can remove it before
     * adding a new one.
     */
    var marker: Marker? = null
    @JvmField var latitudeValue = 0F
    var longitude = 0F
    /**
     * Built once in onCreateView and mutated on every fix. The !! in onLocationChanged depends on
     * onCreateView having run first, which holds because the map that method waits for is only
     * requested there.
     */
    var markerOptions: MarkerOptions? = null
    var companiesRequest: com.android.volley.toolbox.JsonArrayRequest? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.activity_maps, container, false)
        // This returns true only after the user has denied the permission before without choosing
        // not to be asked again. In that case the fragment explains with a toast and does not ask
        // again.
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            Toast.makeText(
                context,
                "ACCESS_FINE_LOCATION permission allows us to Access GPS in app",
                Toast.LENGTH_LONG
            ).show()
        } else {
            // Permission request routed through the parent fragment manager, request code 1
            val permissions = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)
            requestPermissions(permissions, LOCATION_REQUEST_CODE)
        }
        locationManager =
            requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        criteria = Criteria()
        // An empty Criteria places no requirements, and enabledOnly false allows a disabled
        // provider to be returned. A null result skips the update subscription below.
        bestProvider = locationManager!!.getBestProvider(criteria!!, false)

        locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        isGpsEnabled = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)

        //create Marker options
        markerOptions = MarkerOptions()

        if (isGpsEnabled) {
            if (bestProvider != null) {
                // 0 equals PackageManager.PERMISSION_GRANTED, so the toast appears when coarse
                // location has not been granted, and no updates are requested.
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != 0
                    && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != 0
                ) {
                    Toast.makeText(
                        context,
                        "ACCESS_FINE_LOCATION permission allows us to Access GPS in app",
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    locationManager!!.getLastKnownLocation(bestProvider!!)
                    // Fixes arrive at onLocationChanged no more often than every 12000 ms and only
                    // after a move of at least 7 metres.
                    locationManager!!.requestLocationUpdates(bestProvider!!, 12000L, 7.0f, this)
                }
            }
        } else {
            Toast.makeText(context, "Please Enable GPS First", Toast.LENGTH_LONG).show()
        }

        // The map must be a child fragment with id map in activity_maps, or the !! throws.
        // getMapAsync later calls onMapReady on this fragment.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment!!.getMapAsync(this)
        setHasOptionsMenu(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().setTitle(R.string.title_activity_maps)
        val baseUrl = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            "https://marketplace.example/api/?getCompanies&lang="
        } else {
            "http://marketplace.example/api/?getCompanies&lang="
        }
        url = baseUrl + MainActivity.language
        // The success handler gets the code 8 and this fragment, and the error handler is a
        // PromoLocationCallback built with 0. The request object stays in companiesRequest after
        // it is queued.
        companiesRequest = com.android.volley.toolbox.JsonArrayRequest(url, ResponseCallback(8, this), PromoLocationCallback(0)).apply {
            retryPolicy = SharedRetryPolicy()
        }
        RequestQueueHolder.getInstance(requireContext()).addToRequestQueue(companiesRequest)
    }

    override fun onLocationChanged(location: Location) {
        // Until the map is ready there is nowhere to show the user's position.
        if (googleMap == null) return
        longitude = location.longitude.toFloat()
        // Both coordinates pass through Float, so they keep only about seven significant digits
        // before becoming a LatLng.
        val latLng = LatLng(location.latitude.toFloat().toDouble(), longitude.toDouble())

        // Removing the previous marker keeps just one position marker on the map. A
        // RemoteException from the maps service is rethrown as the unchecked
        // RuntimeRemoteException.
        val currentMarker = marker
        if (currentMarker != null) {
            try {
                currentMarker.remove()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }

        markerOptions!!.position(latLng)
        markerOptions!!.title("You are Here")
        val icon = try {
            BitmapDescriptorFactory.defaultMarker()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        markerOptions!!.icon(icon)

        // addMarker returns the new marker, which is stored so the next fix can remove it.
        marker = googleMap!!.addMarker(markerOptions!!)

        // moveCamera jumps without animation and keeps the current zoom level.
        googleMap!!.moveCamera(
            CameraUpdateFactory.newLatLng(
                latLng
            )
        )

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, the location manager would keep calling a fragment whose view is gone. The
        // safe call covers a manager that was never obtained.
        locationManager?.removeUpdates(this)
    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onProviderDisabled(provider: String) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Request code 1 matches LOCATION_REQUEST_CODE. An empty result array, as when the
            // request is interrupted, is treated like a denial and only shows a toast, while a
            // grant does nothing further.
            1 ->
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(context,
                        "Permission Canceled, Now your application cannot access GPS.",
                        Toast.LENGTH_LONG)
                        .show()
                }
        }
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        // JsonResponseHandler receives code 10 and this fragment, and is invoked when a marker's
        // info window is tapped.
        val onInfoWindowClickListener = JsonResponseHandler(10, this)
        try {
            map.setOnInfoWindowClickListener(onInfoWindowClickListener)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    companion object {
        const val LOCATION_REQUEST_CODE = 1
        const val DEFAULT_INDEX = 0
    }
}
