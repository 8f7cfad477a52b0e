/*
 * Shows the sign-up form and requests the country list. onCreate binds each input by view id,
 * seeds whereList with a placeholder entry, and attaches ActionClickListener to the submit button.
 * It then queues a JSON array request to the same countries endpoint that ProfileActivity uses.
 * The getters return the same views under the names mobile, area, occupation, position and
 * radioGroup, which match ProfileActivity's field names.
 */
package app.galrerex

import app.galrerex.ui.RequestQueueHolder
import android.view.MenuItem
import android.widget.Button
import android.widget.RadioGroup
import android.widget.Spinner

import com.rengwuxian.materialedittext.MaterialEditText

import androidx.appcompat.app.AppCompatActivity

import app.galrerex.ui.ActionClickListener
import app.galrerex.ui.TaggedText
import app.galrerex.ui.RegisterRetryPolicy
import app.galrerex.ui.JsonResponseHandler
import app.galrerex.callbacks.ResponseCallback

import com.android.volley.toolbox.JsonArrayRequest

class RegisterActivity : AppCompatActivity() {
    lateinit var countriesUrl: String
    lateinit var firstName : MaterialEditText
    lateinit var lastName :MaterialEditText
    lateinit var town :MaterialEditText
    lateinit var emailAddress :MaterialEditText
    lateinit var password : MaterialEditText
    lateinit var mobileField : MaterialEditText
    lateinit var countrySpinner : Spinner
    lateinit var genderGroup : RadioGroup
    lateinit var areaField : MaterialEditText
    lateinit var occupationField : MaterialEditText
    lateinit var positionField : MaterialEditText
    lateinit var countriesRequest : JsonArrayRequest
    lateinit var whereList : ArrayList<TaggedText>
    val mobile get() = mobileField
    val area get() = areaField
    val occupation get() = occupationField
    val position get() = positionField
    val radioGroup get() = genderGroup

    init {
        // Set in init, before onCreate builds the request from it.
        countriesUrl = "https://shop.example/api/?getCountries"
    }

    public override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Each !! throws if the theme gives this activity no action bar.
        supportActionBar!!.hide()
        supportActionBar!!.show()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true);
        supportActionBar!!.setTitle(R.string.register)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true);

        firstName = findViewById<MaterialEditText>(R.id.first_name)
        lastName =  findViewById<MaterialEditText>(R.id.last_name)
        town =  findViewById<MaterialEditText>(R.id.town)
        emailAddress = findViewById<MaterialEditText>(R.id.email)
        password = findViewById<MaterialEditText>(R.id.password)
        mobileField  = findViewById<MaterialEditText>(R.id.mobile)
        countrySpinner = findViewById<Spinner>(R.id.country)
        genderGroup = findViewById<RadioGroup>(R.id.radioButton)
        areaField  = findViewById<MaterialEditText>(R.id.area)
        occupationField = findViewById<MaterialEditText>(R.id.occupation)
        positionField = findViewById<MaterialEditText>(R.id.position)
        whereList = ArrayList();
        // Seeds a prompt entry whose second value is empty, so the list holds one entry before any
        // countries are added.
        whereList.add(TaggedText(getString(R.string.select_country), ""))

        findViewById<Button>(R.id.register)
            .setOnClickListener(ActionClickListener(this,5));

        countriesRequest = JsonArrayRequest(
                countriesUrl,
            JsonResponseHandler(15, this),
            ResponseCallback(15, this )
        )
        // Assigned before the request is queued, because the queue may dispatch it right away.
        countriesRequest.retryPolicy = RegisterRetryPolicy()
        RequestQueueHolder.getInstance(this).addToRequestQueue(countriesRequest)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The up arrow enabled in onCreate closes the form; other items go to the default
        // handling.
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
