/*
 * Lets the user list an item for sale. onCreate wires the form views and queues a request for
 * product categories. The add-photo button opens an image picker, and onActivityResult decodes the
 * chosen image into bitmap and previews it. The post button needs a decoded bitmap and a selected
 * category. It then sends the image as Base64 JPEG with the title, category tag, details, price
 * and user id in an AdUploadRequest. A non-cancelable progress dialog stays up and is handed to
 * both the result callback and the error callback.
 */
package app.galrerex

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
import android.widget.Spinner
import android.widget.Toast
import app.galrerex.callbacks.ResponseCallback
import app.galrerex.ui.ActivityResultCallback
import app.galrerex.ui.AdUploadRequest
import app.galrerex.ui.CategoriesRetryPolicy
import app.galrerex.ui.ErrorCallback
import app.galrerex.ui.JsonResponseHandler
import app.galrerex.ui.RequestQueueHolder
import app.galrerex.ui.TaggedText as StringWithTag
import com.rengwuxian.materialedittext.MaterialEditText
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonArrayRequest
import java.io.ByteArrayOutputStream
import java.io.IOException

class SellItem : AppCompatActivity(), View.OnClickListener {

    /**
     * Request code for the picker; onActivityResult accepts a result only when it carries this
     * value.
     */
    val pickImageRequest = 1
    lateinit var imagePreview: ImageView
    lateinit var add_photo: Button
    lateinit var post_ad: Button
    lateinit var categorySpinner: Spinner
    lateinit var titleField: MaterialEditText
    lateinit var detailsField: EditText
    lateinit var priceField: MaterialEditText
    lateinit var request: JsonArrayRequest

    var imageUri: Uri? = null
    /**
     * Stays null until a picked image decodes, and post_ad refuses to upload while it is null.
     */
    var bitmap: Bitmap? = null
    @JvmField var categories:ArrayList<StringWithTag>? = null
    var categoriesUrl = "https://store.example/api/?getProductCategories"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sell_item)

        supportActionBar!!.hide()
        supportActionBar!!.show()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.sell_an_item)

        titleField = findViewById(R.id.title)
        categorySpinner = findViewById(R.id.category)
        detailsField = findViewById(R.id.details)
        priceField = findViewById(R.id.price)
        // Created before the categories request is queued, so the list already exists when any
        // response is delivered.
        categories = ArrayList()

        imagePreview = findViewById(R.id.imageView)
        add_photo = findViewById(R.id.picture)
        add_photo.setOnClickListener(this)

        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            categoriesUrl = "https://store.example/api/?getProductCategories"
        }
        else{
            categoriesUrl = "http://store.example/api/?getProductCategories"
        }

        post_ad = findViewById(R.id.post_ad)
        post_ad.setOnClickListener(this)

        // Success goes to JsonResponseHandler and failure to ResponseCallback, following
        // JsonArrayRequest's (url, listener, errorListener) order.
        request = JsonArrayRequest(
                categoriesUrl,
                JsonResponseHandler(16,this),
                ResponseCallback(17,this)
        )
        // retry policy
        request.retryPolicy = CategoriesRetryPolicy()
        RequestQueueHolder.getInstance(this).addToRequestQueue(request)

    }

    override fun onClick(v: View) {
        // Views are compared by identity, so only the exact add_photo and post_ad instances start
        // their actions.
        if (v === add_photo) {
            val intent = Intent()
            intent.type = "image/*"
            intent.action = Intent.ACTION_GET_CONTENT
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), pickImageRequest)
        }

        if (v === post_ad){
            // Both checks return before anything is encoded or shown, so a missing photo or
            // category never opens the progress dialog.
            if (bitmap == null) {
                Toast.makeText(this, R.string.add_photo, Toast.LENGTH_SHORT).show()
                return
            }
            if (categorySpinner.selectedItem == null) {
                Toast.makeText(this, "Select category please", Toast.LENGTH_SHORT).show()
                return
            }
            val byteArrayOutputStream = ByteArrayOutputStream()
            // JPEG at quality 70 shrinks the upload; NO_WRAP keeps the Base64 text on a single
            // line with no line breaks.
            bitmap!!.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream)
            val imgByte = byteArrayOutputStream.toByteArray()
            val imgString = Base64.encodeToString(imgByte, Base64.NO_WRAP)

            val pos = categorySpinner.selectedItemPosition
            // The spinner holds TaggedText items, and the tag, not the displayed text, is sent as
            // the category.
            val category = categorySpinner.getItemAtPosition(pos) as StringWithTag

            // User id resolution: empty by default, the stored login_id when loginStatus is
            // "loggedin", and MainActivity.userId overrides both whenever userLoggedIn is true.
            var userId: String? =""
            if (MainActivity.loginStatus == "loggedin"){
                userId = MainActivity.PreferencesHolder.getPreferences().getString("login_id","")
            }

            if (MainActivity.userLoggedIn){
                userId = MainActivity.userId
            }
           
            val title = titleField.text.toString()
            val categoryString = category.tag.toString()
            val details = detailsField.text.toString()
            val price = priceField.text.toString()

            // Blocks both the back key and outside touches, so the user cannot dismiss it while
            // the upload runs.
            val pDialog = ProgressDialog(this)
            pDialog.apply {
                setTitle("Uploading Ad")
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                isIndeterminate = false
                show()
            }

            var postUrl =""
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
                postUrl = "https://store.example/api/?userPostAd"
            }
            else{
                postUrl = "https://store.example/api/?userPostAd"
            }

            // The DefaultRetryPolicy(30000, 1, 1.0f) set below gives a 30 s first timeout and one
            // retry, whose timeout grows by 30000 × 1.0 to 60 s.
            val postRequest = AdUploadRequest(
                    postUrl,
                    imgString,
                    title,
                    categoryString,
                    details,
                    price,
                    userId,
                    ActivityResultCallback(this@SellItem, pDialog,4),
                    ErrorCallback(this@SellItem,pDialog,4)
            )
            // retry policy
            postRequest.retryPolicy = DefaultRetryPolicy(30000, 1, 1.0f)
            RequestQueueHolder.getInstance(this)!!.addToRequestQueue(postRequest)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for pickImageRequest that carries a content Uri is used;
        // cancelling the picker leaves the previous bitmap in place.
        if (requestCode == pickImageRequest && resultCode == RESULT_OK
                && data != null && data.data != null) {
            imageUri = data.data
            try {
                // If decoding throws IOException, bitmap keeps its earlier value, so posting stays
                // blocked when no image was ever loaded.
                bitmap = MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
                imagePreview.setImageBitmap(bitmap)

            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val id = item.itemId
        // The up arrow arrives as android.R.id.home; finishing goes back, and true consumes the
        // event.
        if (id == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val DEFAULT_INDEX = 0
        const val DEFAULT_INT = 0
        const val defaultCode = 0
    }
}
