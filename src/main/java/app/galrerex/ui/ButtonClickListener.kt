/*
 * Handles button clicks for several screens, choosing what to do from the index given at
 * construction. For login and profile it reads the screen's input fields and checks the required
 * ones. It then shows a progress dialog that cannot be dismissed and queues a Volley request with
 * callbacks that receive the activity and that dialog. For the other screens it only starts
 * another activity.
 */
package app.galrerex.ui

import android.app.ProgressDialog
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.galrerex.CompanyProductsActivity
import app.galrerex.ForgotPasswordActivity
import app.galrerex.LocationActivity
import app.galrerex.LoginActivity
import app.galrerex.MainActivity
import app.galrerex.ProfileActivity
import app.galrerex.ResetPasswordActivity
import app.galrerex.ui.TaggedText as StringWithTag
import com.android.volley.DefaultRetryPolicy

import app.galrerex.ui.ActivityResultCallback as ActivityDialogCallback
import app.galrerex.ui.ErrorCallback
import app.galrerex.ui.UpdateProfileRequest
import app.galrerex.ui.RequestQueueHolder as RequestQueueSingleton

/**
 * index must match the type of baseActivity: 0 forgot password, 1 location, 2 login, 3 profile,
 * and any other value is treated as reset password. A mismatch makes the cast in onClick throw
 * ClassCastException.
 */
class ButtonClickListener(private val baseActivity: AppCompatActivity, private val index: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            LOGIN_ACTIVITY -> {
                val loginActivity = baseActivity as LoginActivity
                val email = loginActivity.email.text.toString()
                val password = loginActivity.password.text.toString()
                // TextUtils.isEmpty is true for an empty string, so a field holding only spaces
                // still passes this check.
                if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
                    val dialog = ProgressDialog(loginActivity)
                    dialog.setTitle("Logging into your account")
                    // The dialog cannot be cancelled by the back key or by an outside touch, so it
                    // stays up until the callbacks handle it.
                    dialog.setCancelable(false)
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setIndeterminate(false)
                    dialog.show()
                    val url = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        "https://marketplace.example/api/?userLogin"
                    } else {
                        "https://marketplace.example/api/?userLogin"
                    }
                    val responseListener = ActivityDialogCallback(loginActivity, dialog, 0)
                    val errorListener = ErrorCallback(loginActivity, dialog, 1)
                    val request = LoginRequest(url, email, password, responseListener, errorListener)
                    // Volley waits 30 s for the first attempt and allows one retry; with a
                    // multiplier of 1.0 the retry timeout grows by the current timeout, to 60 s.
                    request.retryPolicy = DefaultRetryPolicy(30000, 1, 1.0f)
                    RequestQueueSingleton.getInstance(loginActivity)!!.addToRequestQueue(request)
                } else {
                    // Both email and password are needed; no request is sent without them.
                    Toast.makeText(loginActivity, "All Fields Required", Toast.LENGTH_SHORT).show()
                }
            }
            PROFILE_ACTIVITY -> {
                val profileActivity = baseActivity as ProfileActivity
                val firstName = profileActivity.firstName.text.toString()
                val lastName = profileActivity.lastName.text.toString()
                val town = profileActivity.town.text.toString()
                val emailAddress = profileActivity.emailAddress.text.toString()
                val password = profileActivity.password.text.toString()
                val mobile = profileActivity.mobile.text.toString()
                val area = profileActivity.area.text.toString()
                val occupation = profileActivity.occupation.text.toString()
                val position = profileActivity.position.text.toString()
                val checkedRadioButtonId = profileActivity.genderGroup.checkedRadioButtonId
                // With no button checked, checkedRadioButtonId is -1 and findViewById returns
                // null, which the null check below reports as a missing gender.
                val genderButton = profileActivity.genderGroup.findViewById<View>(checkedRadioButtonId) as RadioButton?
                val selectedItemPosition = profileActivity.spinner!!.selectedItemPosition
                // The spinner's adapter must hold StringWithTag items, or this cast throws.
                val selectedItem = profileActivity.spinner!!.getItemAtPosition(selectedItemPosition) as StringWithTag
                profileActivity.spinner!!.selectedItemId
                val message: String
                if (genderButton == null) {
                    message = "Select gender please"
                } else {
                    val gender = genderButton.text.toString()
                    // Only first name, email and mobile are required; the other fields are sent
                    // even when empty.
                    if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(emailAddress) && !TextUtils.isEmpty(mobile)) {
                        // The tag goes into the request as a string, while the visible text is
                        // passed only to the response listener.
                        val tag = selectedItem.tag.toString()
                        val tagName = selectedItem.text
                        val dialog = ProgressDialog(profileActivity)
                        dialog.setTitle("Updating your account")
                        dialog.setCancelable(false)
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setIndeterminate(false)
                        dialog.show()
                        var loginId: String? = ""
                        // loginId starts empty and is overwritten first by the saved login_id
                        // preference, then by userId if userLoggedIn is set; when both apply,
                        // userId wins.
                        if (MainActivity.Companion.loginStatus == "loggedin") {
                            loginId = MainActivity.PreferencesHolder.getPreferences().getString("login_id", "")
                        }
                        if (MainActivity.Companion.userLoggedIn) {
                            loginId = MainActivity.Companion.userId
                        }
                        // loginId is appended after the if expression, so both branches end with
                        // it; when neither login check applies, the URL ends in "&no=".
                        val url = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            "https://marketplace.example/api/?updateProfile&no="
                        } else {
                            "https://marketplace.example/api/?updateProfile&no="
                        } + loginId
                        // The listener receives every submitted value and the dialog, so the
                        // values it holds match what the request sent.
                        val responseListener = ProfileUpdateListener(firstName, lastName, emailAddress, mobile, town,
                                tag, tagName, gender, area, occupation, position, profileActivity, dialog)
                        val errorListener = ActivityDialogCallback(profileActivity, dialog, 1)
                        val request = UpdateProfileRequest(url, firstName, lastName, town, tag, emailAddress, password,
                                mobile, gender, area, occupation, position, responseListener, errorListener)
                        request.retryPolicy = DefaultRetryPolicy(30000, 1, 1.0f)
                        RequestQueueSingleton.getInstance(profileActivity)!!.addToRequestQueue(request)
                        // Returning here skips the Toast, which runs only when validation fails.
                        return
                    }
                    // Reached only when gender is chosen but a required field is empty.
                    message = "All fields are required"
                }
                Toast.makeText(profileActivity, message, Toast.LENGTH_SHORT).show()
            }
            FORGOT_PASSWORD_ACTIVITY -> {
                val forgotActivity = baseActivity as ForgotPasswordActivity
                // Uses the activity's base context to open LoginActivity.
                val startLogin = Intent(forgotActivity.baseContext, LoginActivity::class.java)
                forgotActivity.startActivity(startLogin)
            }
            LOCATION_ACTIVITY -> {
                val locationActivity = baseActivity as LocationActivity
                val intent = Intent(locationActivity, CompanyProductsActivity::class.java)
                // CompanyProductsActivity receives the company as "id" and "title" extras.
                intent.putExtra("id", locationActivity.companyId)
                intent.putExtra("title", locationActivity.companyTitle)
                locationActivity.startActivity(intent)
            }
            else -> {
                // Any index outside 0–3 ends up here, so baseActivity must then be a
                // ResetPasswordActivity.
                val resetPasswordActivity = baseActivity as ResetPasswordActivity
                val showLogin = Intent(resetPasswordActivity.baseContext, LoginActivity::class.java)
                resetPasswordActivity.startActivity(showLogin)
            }
        }
    }

    /**
     * Private, so callers pass the raw numbers that match these values.
     */
    companion object {
        private const val FORGOT_PASSWORD_ACTIVITY = 0
        private const val LOCATION_ACTIVITY = 1
        private const val LOGIN_ACTIVITY = 2
        private const val PROFILE_ACTIVITY = 3
    }
}
