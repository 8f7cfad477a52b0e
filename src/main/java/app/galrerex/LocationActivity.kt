package app.galrerex

import app.galrerex.ui.RequestQueueHolder
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.OnMapReadyCallback
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.toolbox.JsonArrayRequest
import app.galrerex.ui.ActionClickListener
import app.galrerex.ui.ButtonClickListener
import app.galrerex.ui.JsonResponseHandler
import app.galrerex.ui.ProductDetailsCallback
import app.galrerex.ui.LocationRetryPolicy

/**
 * Screen for one location. It reads the "id" and "title" extras, requests that location's data,
 * and marks latitude and longitude on the map passed to i.
 */
class LocationActivity : AppCompatActivity(), OnMapReadyCallback
{
    /**
     * A reference to Location 'textView_item' Label.
     */

    lateinit var itemText : TextView

    /**
     * A reference to Location 'textView_location' Label.
     */

    lateinit var locationText : TextView

    /**
     * A reference to Location 'lblMondayFriday' Label.
     */

    lateinit var mondayFridayLabel : TextView

    /**
     * A reference to Location 'lblSaturday' Label.
     */

    lateinit var saturdayLabel : TextView

    /**
     * Field for location 'mondayFridayFrom' data.
     */

    @JvmField var mondayFridayFromKey: String = "mondayFridayFrom"

    /**
     * Field for location 'mondayFridayTo' data.
     */

    @JvmField var mondayFridayToKey: String = "mondayFridayTo"

    /**
     * Field for location 'saturdayFrom' data.
     */

    @JvmField var saturdayFromKey: String = "saturdayFrom"

    /**
     * Field for location 'saturdayTo' data.
     */

    @JvmField var saturdayToKey: String = "saturdayTo"

    /**
     * A reference to Location 'lblPhone' Label.
     */

    lateinit var phoneLabel : TextView

    /**
     * A reference to Location 'lblPhone2' Label.
     */

    lateinit var phone2Label : TextView

    /**
     * Field for location 'phone1' data.
     */

    @JvmField var phone1Key: String = "phone1"

    /**
     * A reference to Location 'lblEmail' Label.
     */

    lateinit var emailLabel : TextView

    /**
     * A reference to Location 'lblEmail2' Label.
     */

    lateinit var email2Label : TextView

    /**
     * Field for location 'email2' data.
     */

    @JvmField var email2Key: String = "email2"

    /**
     * A reference to Location 'lblWebsite' Label.
     */

    lateinit var websiteLabel : TextView

    /**
     * Field for location 'phone2' data.
     */

    @JvmField var phone2Key: String = "phone2"

    /**
     * Field for location 'email1' data.
     */

    @JvmField var email1Key: String = "email1"

    /**
     * A reference to Location 'lblSunday' Label.
     */

    lateinit var sundayLabel : TextView

    /**
     * A reference to Location 'lblPublicHolidays' Label.
     */

    lateinit var publicHolidaysLabel : TextView

    /**
     * Field for location 'address1' data.
     */

    @JvmField var address1Key: String = "address1"

    /**
     * Field for location 'town' data.
     */

    @JvmField var townKey: String = "town"

    /**
     * Field for location 'city' data.
     */

    @JvmField var cityKey: String = "city"


    /**
     * Field for location 'longitude' data.
     */
    @JvmField var longitudeKey: String = "longitude"

    /**
     * Field for location 'latitude' data.
     */
    @JvmField var latitudeKey: String = "latitude"

    /**
     * Field for location 'countryName' data.
     */
    @JvmField var countryNameKey = "countryName"

    /**
     * Field for location 'description' data.
     */
    @JvmField var descriptionKey = "description"

    /**
     * Location Longitude/Latitude Float variables.
     */
    @JvmField var mapLatitude: Float = DEFAULT_INT.toFloat()
    // Both start at 0f (DEFAULT_INT converted), so a marker drawn before they are assigned sits at
    // latitude 0, longitude 0.
    @JvmField var mapLongitude: Float = DEFAULT_INT.toFloat()

    /**
     * Title & ID String variables.
     */
    @JvmField var title: String? = null
    // Null when the "id" extra is missing. String templates then print it as "null", giving
    // "no=null" in the URL.
    @JvmField var id: String? = null
    val locationTitle get() = title
    val companyId get() = id
    val companyTitle get() = title
    @JvmField var locationDescription: String? = null

    // The names the shared response handler reads these keys under.
    @JvmField val street = address1Key
    @JvmField val city = townKey
    @JvmField val province = cityKey
    @JvmField val country = countryNameKey
    @JvmField val latitude = latitudeKey
    @JvmField val longitude = longitudeKey
    @JvmField val name = descriptionKey
    @JvmField val weekdayFrom = mondayFridayFromKey
    @JvmField val weekdayTo = mondayFridayToKey
    @JvmField val saturdayFrom = saturdayFromKey
    @JvmField val saturdayTo = saturdayToKey
    @JvmField val phone = phone1Key
    @JvmField val mobile = phone2Key
    @JvmField val email = email1Key
    @JvmField val fax = email2Key

    /**
     * A reference to the location Map.
     */
    lateinit var map: GoogleMap

    /**
     * A reference to url API address.
     */
    lateinit var url: String

    /**
     * A reference to Item request.
     */
    lateinit var request: JsonArrayRequest

    companion object
    {
        const val DEFAULT_INDEX = 0
        /**
         * An int value of zero (default).
         */
        const val DEFAULT_INT: Int = 0
    }

    // Builds the marker from latitude, longitude and title as they are at the moment this runs. It
    // reads the fields once and does not follow later changes.
    override fun onMapReady(map: GoogleMap)
    {
        // map is lateinit, so any read of it before this assignment throws
        // UninitializedPropertyAccessException.
        this.map = map

        // Add a marker in our chosen location to the map.

        val latLng = LatLng(mapLatitude.toDouble(), mapLongitude.toDouble())
        // The Float fields are widened to Double, so precision stays at Float level. Near 30
        // degrees one Float step is 2^-19, about 1.9e-6 degrees, roughly 0.2 m of latitude.
        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        markerOptions.title(title)
        this.map.addMarker(markerOptions)
        this.map.moveCamera(CameraUpdateFactory.newLatLng(latLng))
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Must come before the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.activity_location)

        // Set up the action bar back button.
        supportActionBar!!.hide()
        supportActionBar!!.show()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val intentID: Intent = intent
        // getStringExtra returns null when the extra is absent, so id and title may both be null.
        id = intentID.getStringExtra("id")
        title = intentID.getStringExtra("title")
        setTitle(title)

        val mapItems = arrayListOf<Any>()

        //defining all the views

        itemText = findViewById(R.id.textView_item)
        // Lets links inside itemText respond to taps instead of being plain text.
        itemText.movementMethod = LinkMovementMethod.getInstance()
        locationText = findViewById(R.id.textView_location)
        mondayFridayLabel = findViewById(R.id.lblMondayFriday)
        saturdayLabel = findViewById(R.id.lblSaturday)
        phoneLabel = findViewById(R.id.lblPhone)
        phone2Label = findViewById(R.id.lblPhone2)
        emailLabel = findViewById(R.id.lblEmail)
        email2Label = findViewById(R.id.lblEmail2)
        websiteLabel = findViewById(R.id.lblWebsite)

        val companyProductsButton = findViewById<Button>(R.id.btnCompanyProducts)
        companyProductsButton.setOnClickListener(ButtonClickListener(this, 1))

        val locationViewButton = findViewById<Button>(R.id.btnViewEnvironment)
        locationViewButton.setOnClickListener(ActionClickListener(this, 2))

        sundayLabel = findViewById(R.id.lblSunday)
        publicHolidaysLabel = findViewById(R.id.lblPublicHolidays)

        //checking build version
        url = "https://shop.example/api/?getLocation&no=$id&lang="+ MainActivity.language

        // MainActivity.language is read once here. A later language change does not alter this
        // request's URL.
        url = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            "https://shop.example/api/?getLocation&no=$id&lang="+ MainActivity.language
        } else {
            "http://shop.example/api/?getLocation&no=$id&lang="+ MainActivity.language
        }

        // Built after url is assigned, because url is lateinit and reading it earlier would throw.
        request = JsonArrayRequest(
            url,                                  // API URL.
            JsonResponseHandler(8, this),
            ProductDetailsCallback(7))

        request.retryPolicy = LocationRetryPolicy()

        // Add the request to our network's request queue.

        RequestQueueHolder.getInstance(this).addToRequestQueue(this.request)
    }

    // Handles only the home item and passes every other item to the superclass.
    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        // Respond to a click on the "Up" arrow button in the app bar.

        return if (item.itemId == android.R.id.home)
        {
            // Close this activity as if the user had hit the device's back button.

            finish()
            // Returning true marks the event as consumed, so the superclass does not handle it
            // again.
            true
        }
        else
        {
            // If we got here, the user's action was not recognized.

            // Invoke the superclass to handle it.

            super.onOptionsItemSelected(item)
        }
    }
}
