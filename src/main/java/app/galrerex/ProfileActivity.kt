/*
 * Shows a profile form, fills it from the user data that MainActivity holds, and requests the
 * country list over the network. onCreate binds every field by view id first, because the steps
 * that fill the form write into those views. Two independent sources can fill the form. One is the
 * values stored in MainActivity.preferences when loginStatus is "loggedin"; the other is
 * MainActivity's in-memory fields when userLoggedIn is true. When both hold, the second overwrites
 * the text and whereList gets two entries. The submit button and the countries request each hand
 * this activity to a helper object together with a numeric code.
 */
package app.galrerex

import app.galrerex.ui.RequestQueueHolder
import android.view.MenuItem
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner

import com.rengwuxian.materialedittext.MaterialEditText

import androidx.appcompat.app.AppCompatActivity

import app.galrerex.ui.ButtonClickListener
import app.galrerex.ui.TaggedText
import app.galrerex.ui.JsonResponseHandler
import app.galrerex.ui.ProfileRetryPolicy
import app.galrerex.callbacks.ResponseCallback

import com.android.volley.toolbox.JsonArrayRequest

class ProfileActivity : AppCompatActivity() {
    /**
     * Set in the init block, which runs before onCreate, so the URL is ready when the request is
     * built.
     */
    lateinit var countriesUrl: String
    lateinit var firstName : MaterialEditText
    lateinit var lastName :MaterialEditText
    lateinit var town :MaterialEditText
    lateinit var emailAddress :MaterialEditText
    lateinit var password : MaterialEditText
    lateinit var mobile : MaterialEditText
    lateinit var countrySpinner : Spinner
    lateinit var radioGroup : RadioGroup
    lateinit var area : MaterialEditText
    lateinit var occupation : MaterialEditText
    lateinit var position : MaterialEditText
    lateinit var countriesRequest : JsonArrayRequest
    lateinit var whereList : ArrayList<TaggedText>
    /**
     * Read-only aliases that return the same views as radioGroup and countrySpinner.
     */
    val genderGroup get() = radioGroup
    val spinner get() = countrySpinner

    init {
        countriesUrl = "https://shop.example/api/?getCountries"
    }

    public override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Each !! throws a NullPointerException if the activity's theme gives it no action bar.
        supportActionBar!!.hide()
        supportActionBar!!.show();
        supportActionBar!!.setDisplayHomeAsUpEnabled(true);
        supportActionBar!!.setTitle("Update Profile")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true);

        firstName = findViewById<MaterialEditText>(R.id.first_name)
        lastName =  findViewById<MaterialEditText>(R.id.last_name)
        town =  findViewById<MaterialEditText>(R.id.town)
        emailAddress = findViewById<MaterialEditText>(R.id.email)
        password = findViewById<MaterialEditText>(R.id.password)
        mobile  = findViewById<MaterialEditText>(R.id.mobile)
        countrySpinner = findViewById<Spinner>(R.id.country)
        radioGroup = findViewById<RadioGroup>(R.id.radioButton)
        area  = findViewById<MaterialEditText>(R.id.area)
        occupation = findViewById<MaterialEditText>(R.id.occupation)
        position = findViewById<MaterialEditText>(R.id.position)
        // Starts empty on every onCreate and only the branches below add to it, so a user matching
        // neither condition leaves it with zero entries.
        whereList = ArrayList();
        if (MainActivity.loginStatus== "loggedin" ) {
            firstName.setText(MainActivity.preferences.getString("login_first_name",""))
            lastName.setText(MainActivity.preferences.getString("login_last_name",""))
            town.setText(MainActivity.preferences.getString("login_town",""))
            emailAddress.setText(MainActivity.preferences.getString("login_email",""))
            mobile.setText(MainActivity.preferences.getString("login_phone",""))
            area.setText(MainActivity.preferences.getString("login_area",""))
            occupation.setText(MainActivity.preferences.getString("login_occupation",""))
            position.setText(MainActivity.preferences.getString("login_position",""))
            // Missing preference keys yield the "" defaults, so the !! holds and the entry becomes
            // two empty strings.
            whereList.add(
                TaggedText(MainActivity.preferences.getString("login_country_name","")!!, MainActivity.preferences.getString("login_country_id","")!!)
            )

            val gRadioGroup = radioGroup
            // Only the exact text "Male" checks the first child; any other value, including the ""
            // default, checks the second. Both casts require the group's first two children to be
            // RadioButtons.
            if ( MainActivity.preferences.getString("login_gender","") == "Male" ) {
                val gender = gRadioGroup.getChildAt(0) as RadioButton
                gender.isChecked = true
            } else {
                val genderChecked = gRadioGroup.getChildAt(1) as RadioButton
                genderChecked.isChecked = true
            }

        }
        // Checked separately from loginStatus, so when both are true these values replace the ones
        // just read from preferences.
        if (MainActivity.userLoggedIn) {

            firstName.setText(MainActivity.firstName)
            lastName.setText(MainActivity.lastName)
            town.setText(MainActivity.town)
            emailAddress.setText(MainActivity.email)
            mobile.setText(MainActivity.phone)
            area.setText(MainActivity.area)
            occupation.setText(MainActivity.token)
            position.setText(MainActivity.sessionKey)
            whereList.add(
                TaggedText(MainActivity.zipCode, MainActivity.country)
            )

            val gRadioGroup = radioGroup
            if (MainActivity.photoUrl == "Male") {
                val gender = gRadioGroup.getChildAt(0) as RadioButton
                gender.isChecked = true
            } else {
                val genderChecked = gRadioGroup.getChildAt(1) as RadioButton
                genderChecked.isChecked = true
            }
        }

        findViewById<Button>(R.id.register)
            .setOnClickListener(ButtonClickListener(this,3));

        countriesRequest = JsonArrayRequest(
                countriesUrl,
                ResponseCallback(11, this),
                JsonResponseHandler(12, this))
        // Assigned before the request is queued, because the queue may dispatch it right away.
        countriesRequest.retryPolicy = ProfileRetryPolicy()
        RequestQueueHolder.getInstance(this).addToRequestQueue(countriesRequest)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // android.R.id.home is the up arrow enabled in onCreate; it closes this screen, and any
        // other item falls through to the default handling.
        return if (id == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    companion object {
        const val DEFAULT_INDEX = 0
        const val DEFAULT_INT = 0
    }
}
