/*
 * Shows one promotion's location: its details in labelled text views and a marker on a Google map.
 * onCreate reads the id, title and promoId extras, binds the labels, and queues a JSON array
 * request for the location data, handing this activity to ResponseCallback. The key strings
 * assigned in init are copied into a second set of public fields that the callback reads.
 * onMapReady places a marker at latitudeValue and longitudeValue, so those fields must already
 * hold the location when the map reports ready.
 */
package app.galrerex

import app.galrerex.ui.RequestQueueHolder
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.OnMapReadyCallback
import android.content.Intent
import android.view.MenuItem
import android.widget.TextView

import com.google.android.gms.maps.model.LatLng

import androidx.appcompat.app.AppCompatActivity

import app.galrerex.ui.PromoLocationCallback
import app.galrerex.ui.PromoLocationRetryPolicy
import app.galrerex.callbacks.ResponseCallback


import com.android.volley.toolbox.JsonArrayRequest

class PromoLocationActivity : AppCompatActivity(), OnMapReadyCallback {
    lateinit var locationRequest: JsonArrayRequest
    lateinit var locationUrl: String
    lateinit var textItem: TextView
    lateinit var textLocation: TextView
    lateinit var mondayFridayLabel: TextView
    lateinit var saturdayLabel: TextView
    lateinit var sundayLabel: TextView
    lateinit var publicHolidaysLabel: TextView
    lateinit var phoneLabel: TextView
    lateinit var phone2Label: TextView
    lateinit var emailLabel: TextView
    lateinit var email2Label: TextView
    lateinit var websiteLabel: TextView
    var locationTitle: String? = null
    /**
     * Stays 0f until something writes it; with both coordinates at 0f the marker sits at
     * LatLng(0.0, 0.0).
     */
    @JvmField var latitudeValue : Float = 0f
    var promoId : String? = null
    @JvmField var longitudeValue : Float = 0f
    var googleMap: GoogleMap? = null

    @JvmField var keyMondayFridayFrom: String
    @JvmField var keyMondayFridayTo: String
    @JvmField var keySaturdayFrom :String
    @JvmField var keySaturdayTo :String
    @JvmField var keyPhone1 :String
    @JvmField var keyEmail2 :String
    @JvmField var keyPhone2 :String
    @JvmField var keyEmail1 :String
    @JvmField var keyAddress1 :String
    @JvmField var keyTown :String
    @JvmField var keyCity :String
    @JvmField var keyLongitude :String
    @JvmField var keyLatitude :String
    @JvmField var keyCountryName :String
    @JvmField var keyDescription :String

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // The Float coordinates are widened to Double because LatLng takes doubles.
        val latlng = LatLng(latitudeValue.toDouble(),longitudeValue.toDouble())
        val markerOption = MarkerOptions()
        markerOption.position(latlng)
        // locationTitle comes from the title extra and can be null.
        markerOption.title(locationTitle)
        this.googleMap!!.addMarker(markerOption)
        // moveCamera jumps without animation and keeps the current zoom level.
        this.googleMap!!.moveCamera(CameraUpdateFactory.newLatLng(latlng))

    }

    /**
     * Runs in declaration order together with the property initializers, so it must stay above the
     * copied key fields below, which read these values.
     */
    init {
        keyMondayFridayFrom = "mondayFridayFrom"
        keyMondayFridayTo = "mondayFridayTo"
        keySaturdayFrom = "saturdayFrom"
        keySaturdayTo = "saturdayTo"
        keyPhone1 = "phone1"
        keyEmail2 = "email2"
        keyPhone2 = "phone2"
        keyEmail1 = "email1"
        keyAddress1 = "address1"
        keyTown = "town"
        keyCity = "city"
        keyLongitude = "longitude"
        keyLatitude = "latitude"
        keyCountryName = "countryName"
        keyDescription = "description"
    }

    // The names the shared response callback reads these keys under.
    @JvmField val addressKey = keyAddress1
    @JvmField val townKey = keyTown
    @JvmField val regionKey = keyCity
    @JvmField val countryKey = keyCountryName
    @JvmField val latitude = keyLatitude
    @JvmField val longitude = keyLongitude
    @JvmField val nameKey = keyDescription
    @JvmField val weekdayFromKey = keyMondayFridayFrom
    @JvmField val weekdayToKey = keyMondayFridayTo
    @JvmField val saturdayFromKey = keySaturdayFrom
    @JvmField val saturdayToKey = keySaturdayTo
    @JvmField val contactKey = keyPhone1
    @JvmField val phoneKey = keyPhone2
    @JvmField val emailKey = keyEmail1
    /**
     * Each public name takes whichever key its assignment names, not one with a matching name:
     * descriptionKey holds "email2" and nameKey holds "description".
     */
    @JvmField val descriptionKey = keyEmail2

    public override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        supportActionBar!!.hide()
        supportActionBar!!.show()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true);
        val it :Intent= getIntent()
        val id : String? = it.getStringExtra("id")
        locationTitle = it.getStringExtra("title")
        promoId = it.getStringExtra("promoId")
        setTitle(locationTitle)
        textItem = findViewById<TextView>(R.id.textView_item)
        textLocation = findViewById<TextView>(R.id.textView_location)
        mondayFridayLabel = findViewById<TextView>(R.id.lblMondayFriday)
        saturdayLabel = findViewById<TextView>(R.id.lblSaturday)
        phoneLabel = findViewById<TextView>(R.id.lblPhone)
        phone2Label = findViewById<TextView>(R.id.lblPhone2)
        emailLabel = findViewById<TextView>(R.id.lblEmail)
        email2Label = findViewById<TextView>(R.id.lblEmail2)
        websiteLabel = findViewById<TextView>(R.id.lblWebsite)
        sundayLabel = findViewById<TextView>(R.id.lblSunday)
        publicHolidaysLabel = findViewById<TextView>(R.id.lblPublicHolidays)
        var endpoint:String
        val stringBuilder = StringBuilder()
        endpoint =  "https://shop.example/api/?getPromoLocation&no="
        // For id "3", promoId "9" and language "en" the query ends &no=3&promoID=9&lang=en; a
        // missing extra is appended as the text null.
        locationUrl = stringBuilder.append(endpoint).append(id).append("&promoID=").append(promoId).append("&lang=").append(MainActivity.language).toString()
        // Following the JsonArrayRequest constructor, the second argument receives the response
        // and the third, PromoLocationCallback, receives failures.
        locationRequest =
                JsonArrayRequest(
                        locationUrl,
                        ResponseCallback(14,this),
                        PromoLocationCallback(1));

        // Assigned before the request is queued, because the queue may dispatch it right away.
        locationRequest.retryPolicy =
                PromoLocationRetryPolicy()
        RequestQueueHolder.getInstance(this)
                .addToRequestQueue(locationRequest)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The up arrow enabled in onCreate closes this screen; other items go to the default
        // handling.
        return if (id == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
