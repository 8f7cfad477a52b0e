package app.galrerex

import app.galrerex.ui.RequestQueueHolder
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import app.galrerex.callbacks.ResponseCallback
import com.denzcoskun.imageslider.ImageSlider
import com.denzcoskun.imageslider.models.SlideModel
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.toolbox.JsonArrayRequest
import app.galrerex.ui.ProductDetailsRetryPolicy
import app.galrerex.ui.ProductDetailsCallback
import app.galrerex.ui.ProductDetailsListener
import java.util.ArrayList

/**
 * Product detail screen. It reads the "id" and "title" extras and sends one request for the
 * product and one for its images.
 */
class ProductDetailsActivity : AppCompatActivity()
{
    /**
     * A reference to ProductHit name.
     */
    lateinit var titleLabel : TextView

    /**
     * A reference to ProductHit stock.
     */
    lateinit var stockLabel : TextView

    /**
     * A reference to ProductHit retail price.
     */
    lateinit var retailPriceLabel : TextView

    /**
     * A reference to ProductHit wholesale price.
     */
    lateinit var wholesalePriceLabel : TextView

    /**
     * A reference to ProductHit description.
     */
    lateinit var descriptionLabel : TextView

    /**
     * A reference to ProductHit code.
     */
    lateinit var codeLabel : TextView

    /**
     * A reference to ProductHit link.
     */
    lateinit var linkLabel : TextView

    /**
     * ID holds the product ID.
     */
    @JvmField var id : String? = null

    /**
     * A reference to product request.
     */
    lateinit var request: JsonArrayRequest

    /**
     * A reference to url API address.
     */
    lateinit var productUrl: String
    /**
     * Both URLs share the same id and language. Only the action name differs.
     */
    lateinit var imagesUrl: String

    /**
     * Static value of 0 (default).
     */

    companion object
    {
        const val DEFAULT_INDEX = 0
        /* An int value of 0 (default). */
        const val DEFAULT_INT: Int = 0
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

        setContentView(R.layout.activity_product_details)

        supportActionBar!!.hide()


        supportActionBar!!.show()

        // Set up the action bar back button.

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // A reference to the received intent.

        val intentID: Intent = intent

        // Here we get the extra added to the intent.

        id = intentID.getStringExtra("id")

        // Here we set the parameter as the activity's title label.

        setTitle(intentID.getStringExtra("title"))

        // These lookups need the layout set above and must run after setContentView.
        titleLabel = findViewById(R.id.lblTitle)
        stockLabel = findViewById(R.id.lblStock)
        retailPriceLabel = findViewById(R.id.lblRetailPrice)
        wholesalePriceLabel = findViewById(R.id.lblWholesalePrice)
        descriptionLabel = findViewById(R.id.lblDescription)
        codeLabel = findViewById(R.id.lblCode)
        linkLabel = findViewById(R.id.lblLink)

        //checking build version
        productUrl = "https://shop.example/api/?getProduct&no=$id&lang="+ MainActivity.language
        imagesUrl = "https://shop.example/api/?getProductImages&no=$id&lang="+ MainActivity.language

        // MainActivity.language is read here once. A null id prints as "no=null".
        productUrl = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            "https://shop.example/api/?getProduct&no=$id&lang="+ MainActivity.language
        } else {
            "http://shop.example/api/?getProduct&no=$id&lang="+ MainActivity.language
        }
        imagesUrl = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            "https://shop.example/api/?getProductImages&no=$id&lang="+ MainActivity.language
        } else {
            "http://shop.example/api/?getProductImages&no=$id&lang="+ MainActivity.language
        }

        // imageSlider and slideModels are declared below onCreate but are lateinit, so they must
        // be assigned here before setImageList reads them.
        imageSlider = findViewById(R.id.slider)

        // Typed as a read-only List, but the object created is an ArrayList.
        slideModels = ArrayList()



        // Here we create the product request.

        request = JsonArrayRequest(
            productUrl,              // API URL.
            ProductDetailsListener(this, 1),        // Response callback.
            ResponseCallback(10, this))

        // Here we set the request's retry policy.

        request.retryPolicy = ProductDetailsRetryPolicy()

        // Add the request to our network's request queue.

        RequestQueueHolder.getInstance(this).addToRequestQueue(request)

        // Here we create the product images request.

        request = JsonArrayRequest(
            imagesUrl,              // API URL.
            ProductDetailsListener(this, 0),        // Response callback.
            ProductDetailsCallback(11))

        // Add the request to our network's request queue.

        RequestQueueHolder.getInstance(this).addToRequestQueue(request)

        // Runs right after both requests are queued, with slideModels as created above.
        imageSlider.setImageList(slideModels)
    }

    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var imageSlider: ImageSlider

    lateinit var slideModels: List<SlideModel>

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
