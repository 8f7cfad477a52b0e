package app.galrerex.ui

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

class CompanyMapFragment : Fragment(), h2.d_2, LocationListener {
    var googleMap: h2.b_2? = null


    var url: String? = null
    var longitudeKey = "longitude"
    var latitudeKey: String = "latitude"
    var shortDescriptionKey: String = "shortDescription"
    var locationIdKey: String = "locationID"
    var companyNameKey: String = "companyName"
    var locationManager: LocationManager? = null
    var isGpsEnabled = false
    var criteria: Criteria? = null
    var bestProvider: String? = null
    var marker: j2.a_2? = null
    var latitude = 0F
    var longitude = 0F
    var markerOptions: j2.b_2? = null
    var companiesRequest: i1.h_2? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.activity_maps, container, false)
        val host = u
        if (host != null && host.q()) {
            Toast.makeText(
                n(),
                "ACCESS_FINE_LOCATION permission allows us to Access GPS in app",
                Toast.LENGTH_LONG
            ).show()
        } else {
            // Permission request routed through the parent fragment manager, request code 1
            val permissions = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)
            if (u == null) {
                throw IllegalStateException("Fragment $this not attached to Activity")
            }
            val fragmentManager = q()
            if (fragmentManager.v != null) {
                fragmentManager.w.addLast(androidx.fragment.app.x_2.k(g, 1))
                fragmentManager.v.n(permissions)
            } else {
                fragmentManager.n.javaClass
            }
        }
        locationManager =
            V().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        criteria = Criteria()
        bestProvider = locationManager!!.getBestProvider(criteria!!, false)

        locationManager = W().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        isGpsEnabled = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)

        //create Marker options
        markerOptions = j2.b_2()

        if (isGpsEnabled) {
            if (bestProvider != null) {
                if (x.a_2.a(W(), Manifest.permission.ACCESS_COARSE_LOCATION) != 0
                    && x.a_2.a(W(), Manifest.permission.ACCESS_COARSE_LOCATION) != 0
                ) {
                    Toast.makeText(
                        n(),
                        "ACCESS_FINE_LOCATION permission allows us to Access GPS in app",
                        Toast.LENGTH_LONG
                    ).show()
                }
                locationManager!!.getLastKnownLocation(bestProvider!!)
                locationManager!!.requestLocationUpdates(bestProvider!!, 12000L, 7.0f, this)
            }
        } else {
            Toast.makeText(n(), "Please Enable GPS First", Toast.LENGTH_LONG).show()
        }

        val mapFragment = l().D(R.id.map) as SupportMapFragment?
        mapFragment!!.d0(this)
        b0()
        return view
    }

    override fun N(view: View) {
        V().setTitle(R.string.title_activity_maps)
        val baseUrl = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            "https://marketplace.example/api/?getCompanies&lang="
        } else {
            "http://marketplace.example/api/?getCompanies&lang="
        }
        url = baseUrl + MainActivity.language
        companiesRequest = i1.h_2(url, ResponseCallback(8, this), PromoLocationCallback(0)).apply {
            n_3 = EmptyRetryPolicyC()
        }
        i1.l_2.a(n()).a(companiesRequest)
    }

    override fun onLocationChanged(location: Location) {
        longitude = location.longitude.toFloat()
        val latLng = LatLng(location.latitude.toFloat().toDouble(), longitude.toDouble())

        val currentMarker = marker
        if (currentMarker != null) {
            try {
                currentMarker.a.A()
            } catch (e: RemoteException) {
                throw a1.c(e)
            }
        }

        markerOptions!!.c = latLng
        markerOptions!!.d = "You are Here"
        val icon = try {
            val factory = y1.a_2.e
            y1.a_2.q(factory, "IBitmapDescriptorFactory is not initialized")
            h2.a_2(factory.c(), 1)
        } catch (e: RemoteException) {
            throw a1.c(e)
        }
        markerOptions!!.f = icon

        marker = googleMap!!.a(markerOptions!!)

        googleMap!!.b(
            y1.a_2.N(
                latLng
            )
        )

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
            1 ->
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(n(),
                        "Permission Canceled, Now your application cannot access GPS.",
                        Toast.LENGTH_LONG)
                        .show()
                }
        }
    }

    override fun i(map: h2.b_2) {
        googleMap = map
        val onInfoWindowClickListener = LocationListener2(10, this)
        try {
            map.a.k(h2.i_2(onInfoWindowClickListener))
        } catch (e: RemoteException) {
            throw a1.c(e)
        }
    }
}
