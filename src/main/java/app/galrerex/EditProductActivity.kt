/*
 * Edits one of the user's product ads. onCreate queues a request for the product's current data
 * and another for the category list; both responses go to a CategorySpinnerLoader built with this
 * activity. A photo can be picked through the content chooser, and onActivityResult decodes it
 * into photo and shows a preview. When the user posts, the form fields and the selected category
 * are sent to the update endpoint. A picked photo goes as a Base64 JPEG in a ProductUploadRequest;
 * without one, a ProductCreateRequest is used. A non-cancelable progress dialog is shown during
 * the post. Posting needs the spinner to have been filled first.
 */
package app.galrerex

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.rengwuxian.materialedittext.MaterialEditText
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonArrayRequest
import app.galrerex.callbacks.ResponseCallback
import app.galrerex.ui.CategorySpinnerLoader
import app.galrerex.ui.EditProductCallback
import app.galrerex.ui.EditProductRetryPolicy
import app.galrerex.ui.EditProductCategoriesRetryPolicy
import app.galrerex.ui.ProductCreateRequest
import app.galrerex.ui.ProductDetailsCallback
import app.galrerex.ui.ProductUploadRequest
import app.galrerex.ui.RequestQueueHolder
import app.galrerex.ui.TaggedText as StringWithTag
import java.io.ByteArrayOutputStream
import java.io.IOException

class EditProductActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Matched in onActivityResult so that only the chooser's result is handled.
     */
    val pickRequestCode = 1
    /**
     * Null until a photo is picked; whether it is set decides between the upload request and the
     * create request when posting.
     */
    var photo: Bitmap? = null
    var photoUri: Uri? = null
    @JvmField var details: EditText? = null
    lateinit var productUrl: String
    @JvmField var titleField: MaterialEditText? = null
    @JvmField var priceField: MaterialEditText? = null
    /**
     * Its text is sent as the product id in both post branches.
     */
    @JvmField var productId: TextView? = null
    lateinit var addPhotoButton: Button
    lateinit var postButton: Button
    lateinit var categorySpinner: Spinner
    /**
     * Replaced in onCreate by a URL whose scheme depends on the SDK level.
     */
    var categoriesUrl: String = "https://marketplace.example/api/?getProductCategories"
    lateinit var categoryRequest: JsonArrayRequest
    lateinit var loadingBar: ProgressBar
    lateinit var categories: ArrayList<StringWithTag>
    lateinit var photoView: ImageView

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_product)
        supportActionBar!!.show()
        supportActionBar!!.hide()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.my_sold_items)
        titleField = findViewById(R.id.title)
        categorySpinner = findViewById(R.id.category) as Spinner
        details = findViewById(R.id.details)
        priceField = findViewById(R.id.price)
        productId = findViewById(R.id.product_id)
        categories = ArrayList()
        photoView = findViewById(R.id.imageView) as ImageView
        loadingBar = findViewById(R.id.proCollageList) as ProgressBar

        addPhotoButton = findViewById(R.id.picture)
        addPhotoButton.setOnClickListener(this)

        val intent = intent
        // Goes into productUrl as the no parameter; a missing extra appears as the text "null".
        val adId = intent.getStringExtra("id")
        var scheme = "http://"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scheme = "https://"
        }

        categoriesUrl = scheme + "marketplace.example/api/?getProductCategories"
        productUrl = scheme + "marketplace.example/api/?getUserProduct&no=" +
                adId + "&lang=" + MainActivity.language
        postButton = findViewById(R.id.post_ad)
        postButton.setOnClickListener(this)
        // This first request loads the product itself from productUrl, not the categories, using
        // loader index DEFAULT_INDEX.
        categoryRequest = JsonArrayRequest(productUrl, CategorySpinnerLoader(this,
                EditProductActivity.DEFAULT_INDEX), ProductDetailsCallback(4))
        categoryRequest.retryPolicy = EditProductRetryPolicy()

        var queue = RequestQueueHolder.getInstance(this).requestQueue
        queue.add(categoryRequest)
        // The field is reused for the categories request. The first request is already in the
        // queue, so reassigning the field does not stop it.
        categoryRequest = JsonArrayRequest(categoriesUrl, CategorySpinnerLoader(this, 1),
                ResponseCallback(6, this))
        categoryRequest.retryPolicy = EditProductCategoriesRetryPolicy()
        queue = RequestQueueHolder.getInstance(this).requestQueue
        queue.add(categoryRequest)
    }

    override fun onActivityResult(requestCode: Int,
                                  resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or an empty result leaves any earlier photo and preview unchanged.
        if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK &&
                data != null && data.data != null) {
            photoUri = data.data
            try {
                // If decoding throws IOException, photo keeps its previous value and the error is
                // only logged.
                photo = MediaStore.Images.Media.getBitmap(contentResolver, photoUri)
                photoView.setImageBitmap(photo)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    override fun onClick(v: View) {
        // Identity checks against the two buttons; a click matches at most one of them.
        if (v === addPhotoButton) {
            val intent = Intent()
            intent.type = "image/*"
            intent.action = Intent.ACTION_GET_CONTENT
            // The result comes back in onActivityResult tagged with pickRequestCode.
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), pickRequestCode)
        }

        if (v === postButton) {
            val selectedCategory = categorySpinner.selectedItemPosition
            // A null selection means the spinner has no items yet, so posting stops here with a
            // toast.
            if (categorySpinner.selectedItem == null) {
                Toast.makeText(this, "Select category please", Toast.LENGTH_SHORT).show()
                return
            }
            // The item's tag is sent as categoryId.
            val item = categorySpinner.getItemAtPosition(selectedCategory) as StringWithTag
            var updateUrl: String
            val httpsProtocol = "https://"
            val dialog: ProgressDialog
            if (photo != null) {
                val stream = ByteArrayOutputStream()
                // JPEG quality 70; NO_WRAP keeps the Base64 text on one line. Base64 adds about a
                // third, so a 300 KB JPEG becomes about 400 KB of text.
                photo!!.compress(Bitmap.CompressFormat.JPEG, 70, stream)
                val image = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)

                // Fields are read as plain text, so empty inputs are sent as empty strings.
                val pId = productId!!.text.toString()
                val title = titleField!!.text.toString()
                val categoryId = item.tag.toString()
                val textDetails = details!!.text.toString()
                val price = priceField!!.text.toString()

                // Both SDK branches yield https, so the update always goes over https.
                updateUrl = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    httpsProtocol
                } else {
                    httpsProtocol
                }
                val updateUrlExt = "marketplace.example/api/?userUpdateAd"
                updateUrl += updateUrlExt

                // Back and outside touches cannot close the dialog. It is handed to both
                // callbacks, and nothing in this activity dismisses it.
                dialog = ProgressDialog(this@EditProductActivity)
                dialog.setTitle("Updating Ad")
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.isIndeterminate = false
                dialog.show()

                // The success and error listeners are separate EditProductCallback instances with
                // the same arguments; the upload branch passes 1 and the create branch passes 0.
                val listener = EditProductCallback(this@EditProductActivity,
                        dialog, 1)
                val errorListener =
                        EditProductCallback(this@EditProductActivity,
                                dialog, 1)

                val request = ProductUploadRequest(updateUrl,
                        image, title, categoryId, textDetails, price,
                        pId, listener, errorListener)
                // 30 s for the first attempt and one retry; with multiplier 1, Volley doubles the
                // timeout to 60 s for the retry, so the worst case is about 90 s.
                request.retryPolicy = DefaultRetryPolicy(30000, 1, 1f)

                // Posts go through RequestQueueHolder, the same queue used for loading in
                // onCreate.
                val queue = RequestQueueHolder.getInstance(this)
                queue!!.addToRequestQueue(request)
            } else {
                // This branch, without a photo, sends the same fields and omits only the image.
                val pId = productId!!.text.toString()
                val title = titleField!!.text.toString()
                val categoryId = item.tag.toString()
                val textDetails = details!!.text.toString()
                val price = priceField!!.text.toString()

                updateUrl = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    httpsProtocol
                } else {
                    httpsProtocol
                }
                val updateUrlExt = "marketplace.example/api/?userUpdateAd"
                updateUrl += updateUrlExt

                dialog = ProgressDialog(this@EditProductActivity)
                dialog.setTitle("Updating Ad")
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.isIndeterminate = false
                dialog.show()
                val listener =
                        EditProductCallback(this@EditProductActivity,
                                dialog, 0)
                val errorListener =
                        EditProductCallback(this@EditProductActivity,
                                dialog, 0)

                // Goes to the same userUpdateAd URL as the upload request.
                val request = ProductCreateRequest(updateUrl,
                        title, categoryId, textDetails, price, pId, listener,
                        errorListener)
                request.retryPolicy = DefaultRetryPolicy(30000, 1, 1f)

                val queue = RequestQueueHolder.getInstance(this)
                queue!!.addToRequestQueue(request)
            }
        }
    }

    /**
     * The up arrow closes the editor without posting.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
