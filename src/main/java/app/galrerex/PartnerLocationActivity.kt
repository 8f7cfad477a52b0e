package app.galrerex

import app.galrerex.ui.RequestQueueHolder
import app.galrerex.ui.ListItem
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.OnMapReadyCallback
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.toolbox.JsonArrayRequest
import app.galrerex.ui.ActionClickListener
import app.galrerex.ui.LocationPicAdapter
import app.galrerex.ui.PartnerLocationRetryPolicy
import app.galrerex.ui.PartnerLocationListener
import app.galrerex.ui.ProductDetailsCallback
import java.util.ArrayList

/**
 * Detail screen for one partner location. It reuses the activity_location layout and sends two
 * requests, one for details and one for pictures.
 */
class PartnerLocationActivity : AppCompatActivity(), OnMapReadyCallback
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
    @JvmField var latitude: Float = DEFAULT_INT.toFloat()
    // Both start at 0f, so the marker sits at latitude 0, longitude 0 until they are assigned.
    @JvmField var longitude: Float = DEFAULT_INT.toFloat()

    /**
     * Title & ID & subtitle String variables.
     */
    @JvmField var title: String? = null
    // Null when the extra is missing. It then appears as "no=null" in both URLs.
    @JvmField var id: String? = null
    val partnerTitle get() = title
    @JvmField var unusedSubtitle: String? = null

    /**
     * A reference to Locations Map & Info/Picture Requests.
     */
    lateinit var map: GoogleMap
    // infoRequest gets PartnerLocationRetryPolicy below. picsRequest is given no policy in this class.
    lateinit var infoRequest: JsonArrayRequest
    lateinit var picsRequest: JsonArrayRequest

    /**
     * A reference to Pictures Recycler & list.
     */
    lateinit var picsRecyclerView : RecyclerView
    // Starts empty in onCreate.
    lateinit var pictures : ArrayList<ListItem>

    /**
     * A reference to GridLayoutManager.
     */
    lateinit var gridLayoutManager: AutoFitGridLayoutManager

    /**
     * A reference to picsAdapter.
     */
    lateinit var picsAdapter: LocationPicAdapter

    /**
     * A reference to url API address.
     */
    lateinit var infoUrl: String
    lateinit var picsUrl: String

    /**
     * Partner ID String variable.
     */
    @JvmField var partnerId : String? = null

    /**
     * Static value of zero.
     */

    companion object
    {
        const val DEFAULT_INDEX = 0
        /*** An int value of zero (default). */
        const val DEFAULT_INT = 0
    }

    /**
     * Receives the map and marks our location on it.
     *
     * @param map.
     */

    override fun onMapReady(map: GoogleMap)
    {
        // A reference to our map & it's properties.

        this.map = map

        // Add a marker in our chosen location to the map.

        val latLng = LatLng(latitude.toDouble(), longitude.toDouble())
        // Uses the latitude, longitude and title in place when this runs. With the defaults that
        // is 0,0 and whatever title the intent gave.
        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        markerOptions.title(title)
        this.map.addMarker(markerOptions)
        this.map.moveCamera(CameraUpdateFactory.newLatLng(latLng))
    }

    /**
     * Overriding onCreate function for our activity.
     *
     * @param savedInstanceState.
     */

    override fun onCreate(savedInstanceState: Bundle?)
    {
        // Here we call the super class' counterpart.

        super.onCreate(savedInstanceState)

        // Now we show our activity on the screen.

        setContentView(R.layout.activity_location)

        // Set up the action bar back button.

        supportActionBar!!.hide()
        supportActionBar!!.show()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // A reference to the received intent.

        val intentID: Intent = intent

        // Here we get the id, title and partner id extras added to the intent.

        id = intentID.getStringExtra("id")
        title = intentID.getStringExtra("title")
        // Sent by PartnerActivity under the same key. If it is missing, the info URL ends in
        // "partner=null".
        partnerId = intentID.getStringExtra("partner_id")

        // Here we set the parameter as the activity's title label.

        setTitle(title)

        // Array list to hold the pictures data.

        pictures = arrayListOf()

        //getting the views
        itemText = findViewById(R.id.textView_item)
        // These ids come from activity_location, which LocationActivity also inflates. Renaming
        // one affects both screens.
        locationText = findViewById(R.id.textView_location)
        mondayFridayLabel = findViewById(R.id.lblMondayFriday)
        saturdayLabel = findViewById(R.id.lblSaturday)
        phoneLabel = findViewById(R.id.lblPhone)
        phone2Label = findViewById(R.id.lblPhone2)
        emailLabel = findViewById(R.id.lblEmail)
        email2Label = findViewById(R.id.lblEmail2)
        websiteLabel = findViewById(R.id.lblWebsite)

        val companyProductsButton = findViewById<Button>(R.id.btnCompanyProducts)
        companyProductsButton.setOnClickListener(ActionClickListener(this, 4))

        sundayLabel = findViewById(R.id.lblSunday)
        publicHolidaysLabel = findViewById(R.id.lblPublicHolidays)

        // Here we set up the partner pictures recycler view.

        picsRecyclerView = findViewById(R.id.recyclerviewPics)
        // With a fixed size, changes to the adapter's contents do not trigger a resize of the
        // RecyclerView itself.
        picsRecyclerView.setHasFixedSize(true)

        gridLayoutManager = AutoFitGridLayoutManager(this)

        picsRecyclerView.layoutManager = this.gridLayoutManager

        // Only the info URL carries the partner. The pictures URL is keyed by id and language
        // alone.
        infoUrl = "https://shop.example/api/?getPartnerLocation&no=$id&lang="+ MainActivity.language+"&partner=$partnerId"
        picsUrl = "https://shop.example/api/?getLocationPics&no=$id&lang="+ MainActivity.language

        //checking build version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both URLs are rebuilt here. MainActivity.language is read at this point only.
            infoUrl = "https://shop.example/api/?getPartnerLocation&no=$id&lang="+ MainActivity.language+"&partner=$partnerId"
            picsUrl = "https://shop.example/api/?getLocationPics&no=$id&lang="+ MainActivity.language
        } else {
            infoUrl = "http://shop.example/api/?getPartnerLocation&no=$id&lang="+ MainActivity.language+"&partner=$partnerId"
            picsUrl = "http://shop.example/api/?getLocationPics&no=$id&lang="+ MainActivity.language
        }

        // Here we create the partner extra details request.

        infoRequest = JsonArrayRequest(
            infoUrl,                                  // API URL.
            PartnerLocationListener(this, 1),         // Response callback.
            ProductDetailsCallback(10))               // Error callback.

        // Here we set the request's retry policy.

        infoRequest.retryPolicy = PartnerLocationRetryPolicy()

        // The info request is queued before the pictures request is created. Each uses its own
        // PartnerLocationListener, marked 1 for info and 0 for pictures.
        RequestQueueHolder.getInstance(this).addToRequestQueue(infoRequest)

        // Here we create the partner Location Pic request.

        picsRequest = JsonArrayRequest(
            picsUrl,                                  // API URL.
            PartnerLocationListener(this, 0),         // Response callback.
            ProductDetailsCallback(9))                // Error callback.

        RequestQueueHolder.getInstance(this).addToRequestQueue(picsRequest)
    }

    /**
     * Overriding onOptionsItemSelected function for our menu item.
     *
     * @param item is MenuItem.
     * @return true if the item was handled.
     */

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        // Respond to a click on the "Up" arrow button in the app bar.

        return if (item.itemId == android.R.id.home)
        {
            // Close this activity as if the user had hit the device's back button.

            finish()
            // Returning true marks the event as consumed.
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
