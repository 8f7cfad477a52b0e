package app.galrerex

import android.content.Intent
import android.view.MenuItem
import android.widget.TextView

import com.google.android.gms.maps.model.LatLng

import d.j_2

import app.galrerex.ui.PromoLocationCallback
import ui.PromoLocationRetryPolicy
import app.galrerex.callbacks.ResponseCallback

import h2.d_2

import i1.h_2
import i1.l_2

class PromoLocationActivity : j_2(), d_2 {
    lateinit var locationRequest: h_2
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
    var latitude : Float = 0f
    var promoId : String? = null
    var longitude : Float = 0f
    var googleMap: h2.b_2? = null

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

    override fun i(googleMap: h2.b_2?) {
        this.googleMap = googleMap
        val latlng = LatLng(latitude.toDouble(),longitude.toDouble())
        val markerOption = j2.b_2()
        markerOption.c = latlng
        markerOption.d = locationTitle
        this.googleMap!!.a(markerOption)
        this.googleMap!!.b(y1.a_2.N(latlng))

    }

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

    public override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        w()!!.n()
        w()!!.q()
        w()!!.m(true);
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
        locationUrl = stringBuilder.append(endpoint).append(id).append("&promoID=").append(promoId).append("&lang=").append(MainActivity.language).toString()
        locationRequest =
                h_2(
                        locationUrl,
                        ResponseCallback(14,this),
                        PromoLocationCallback(1));

        locationRequest.n_3 =
                PromoLocationRetryPolicy()
        l_2.a(this)
                .a(locationRequest)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        return if (id == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }
}
