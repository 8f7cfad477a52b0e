/*
 * Handles a click by branching on an integer chosen at construction. Each value is tied to one
 * activity type, and the target is cast to that type. Values 0 and anything outside 0–6 show a
 * terms dialog. Values 2, 3 and 4 start another activity with extras. Values 1, 5 and 6 validate
 * form input, show a non-cancellable progress dialog and queue a Volley request whose success and
 * error callbacks both receive that dialog. Nothing in this listener dismisses the dialog, and
 * each request goes to the queue returned by RequestQueueHolder.getInstance.
 */
package app.galrerex.ui

import com.android.volley.DefaultRetryPolicy
import android.app.ProgressDialog
import android.content.Intent
import android.os.Build
import android.util.Patterns
import android.view.View
import android.widget.RadioButton
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.galrerex.ui.ActivityResultCallback

import app.galrerex.CompanyProductsActivity
import app.galrerex.DistributorCompanyActivity
import app.galrerex.EnvironmentActivity
import app.galrerex.ForgotPasswordActivity
import app.galrerex.LocationActivity
import app.galrerex.LoginActivity
import app.galrerex.PartnerLocationActivity
import app.galrerex.R
import app.galrerex.RegisterActivity
import app.galrerex.ResetPasswordActivity
import app.galrerex.ui.TaggedText as StringWithTag
import app.galrerex.SupplyCompanyActivity

/**
 * The target must be an instance of the activity class that its type value selects. A mismatch
 * throws ClassCastException on the first click, not at construction.
 */
class ActionClickListener(
    val target: AppCompatActivity,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            // Type 0 shows the distributor activity's spannedText with a single OK button. Its
            // listener is null, so the button only closes the dialog.
            0 -> {
                (target as DistributorCompanyActivity).apply {
                    AlertDialog.Builder(this).apply {
                        setTitle(getString(R.string.terms_and_conditions))
                        setMessage(spannedText)
                        setPositiveButton(R.string.ok, null)
                    }.create().show()
                }
            }
            1 -> {
                (target as ForgotPasswordActivity).apply {
                    val isMailEntered: Boolean
                    // Only an exactly empty string counts as missing. Input such as a single space
                    // falls through to the pattern check, fails it and gets the "valid email"
                    // error instead.
                    if (emailField.text.toString() == "") {
                        emailField.error = "Please Enter Email"
                        isMailEntered = false
                    } else if (Patterns.EMAIL_ADDRESS.matcher(emailField.text.toString()).matches()) {
                        isMailEntered = true
                    } else {
                        emailField.error = "Please Enter Valid Email"
                        isMailEntered = false
                    }
                    // When either check fails, the error is shown on the field and no request is
                    // made.
                    if (isMailEntered) {
                        val email = emailField.text.toString()
                        // The back key and outside taps cannot dismiss this dialog, so closing it
                        // is left to the callbacks it is passed to.
                        val dialog = ProgressDialog(this)
                        dialog.setTitle("Processing")
                        dialog.setCancelable(false)
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setIndeterminate(false)
                        dialog.show()
                        val url = if (Build.VERSION.SDK_INT >= 21) {
                            "https://marketplace.example/api/?getForgotPassword"
                        } else {
                            "https://marketplace.example/api/?getForgotPassword"
                        }
                        // The entered email goes both to the request and to
                        // ForgotPasswordCallback. The error callback gets the activity, the dialog
                        // and the code 0.
                        val request = EmailRequest(
                            url,
                            email,
                            ForgotPasswordCallback(this, email, dialog),
                            ErrorCallback(this, dialog, 0)
                        )
                        // Volley's DefaultRetryPolicy with these arguments means a 30000 ms first
                        // timeout and one retry. With backoff 1.0 the retry's timeout grows by 100
                        // percent, to 60000 ms.
                        request.retryPolicy = DefaultRetryPolicy(30000, 1, 1.0F)
                        RequestQueueHolder.getInstance(this)!!.addToRequestQueue(request)
                    }
                }
            }
            2 -> {
                (target as LocationActivity).apply {
                    // Forwards the location activity's id and locationTitle to EnvironmentActivity
                    // under the extras "id" and "title".
                    val intent = Intent(this, EnvironmentActivity::class.java)
                    intent.putExtra("id", id)
                    intent.putExtra("title", locationTitle)
                    startActivity(intent)
                }
            }
            3 -> {
                (target as LoginActivity).apply {
                    // The intent is built from baseContext rather than from the activity itself.
                    startActivity(Intent(baseContext, ForgotPasswordActivity::class.java))
                }
            }
            4 -> {
                (target as PartnerLocationActivity).apply {
                    // Uses the same extra keys as type 2, filled with partnerId and partnerTitle,
                    // and opens CompanyProductsActivity.
                    val intent = Intent(this, CompanyProductsActivity::class.java)
                    intent.putExtra("id", partnerId)
                    intent.putExtra("title", partnerTitle)
                    startActivity(intent)
                }
            }
            5 -> {
                (target as RegisterActivity).apply {
                    // Registration validates in a fixed order and shows only the first problem as
                    // a toast: gender first, then country, then the required fields.
                    val message = "All fields are required"

                    val firstNameInput = firstName.text.toString()
                    val lastNameInput = lastName.text.toString()
                    val townInput = town.text.toString()
                    val email = emailAddress.text.toString()
                    val pass = password.text.toString()
                    val mobileInput = mobile.text.toString()
                    val areaInput = area.text.toString()
                    val occupationInput = occupation.text.toString()
                    val positionInput = position.text.toString()

                    // checkedRadioButtonId is -1 when no button is checked, and findViewById with
                    // -1 returns null. The gender check below relies on that null.
                    val selectedId = radioGroup.checkedRadioButtonId
                    val genderRadioButton =
                        radioGroup.findViewById<RadioButton>(selectedId)

                    // countrySpinner is nullable, so the !! throws if it is unset. The selected
                    // item must also be a TaggedText, or the cast on the next line fails.
                    val selectedPosition = countrySpinner!!.selectedItemPosition
                    val countryItem = countrySpinner!!.getItemAtPosition(selectedPosition) as StringWithTag

                    countrySpinner!!.selectedItemId

                    var genderInput = ""
                    // An item whose tag prints as an empty string counts as no country chosen.
                    val tempMessage: String = if (genderRadioButton == null) {
                        "Select gender please"
                    } else if (countryItem.tag.toString() == "") {
                        "Select Country please"
                    } else {
                        genderInput = genderRadioButton.text.toString()

                        // Only first name, email, password and mobile are required. Last name,
                        // town, area, occupation and position may be empty and are sent as empty
                        // strings. For example, with gender and country chosen but mobile blank,
                        // the toast reads "All fields are required".
                        if (firstNameInput.isEmpty() || email.isEmpty() || pass.isEmpty() || mobileInput.isEmpty()) {
                            message
                        } else {
                            val countryInput = countryItem.tag.toString()

                            val dialog = ProgressDialog(this)
                            dialog.setTitle(R.string.registering_your_account)
                            dialog.setCancelable(false)
                            dialog.setCanceledOnTouchOutside(false)
                            dialog.setIndeterminate(false)
                            dialog.show()
                            val url = if (Build.VERSION.SDK_INT >= 21) {
                                "https://marketplace.example/api/register.php"
                            } else {
                                "https://marketplace.example/api/register.php"
                            }
                            // Country is sent as the selected item's tag text, and gender as the
                            // text of the checked radio button. The callbacks receive code 2.
                            val request = RegisterRequest(
                                url,
                                firstNameInput,
                                lastNameInput,
                                townInput,
                                countryInput,
                                email,
                                pass,
                                mobileInput,
                                genderInput,
                                areaInput,
                                occupationInput,
                                positionInput,
                                ActivityResultCallback(this, dialog, 2),
                                ErrorCallback(this, dialog, 2)
                            )
                            request.retryPolicy = DefaultRetryPolicy(30000, 1, 1.0F)
                            RequestQueueHolder.getInstance(this)!!.addToRequestQueue(request)

                            // Returning here skips the toast below, so the toast appears only when
                            // tempMessage holds a validation message.
                            return
                        }
                    }

                    Toast.makeText(this, tempMessage, Toast.LENGTH_SHORT).show()
                }
            }
            6 -> {
                (target as ResetPasswordActivity).apply {
                    val otpCode = otp.text.toString()
                    // The email comes from the activity's email property, not from an input field,
                    // so this branch sends it without checking it.
                    val userEmail = email
                    val newPassword = password.text.toString()
                    val confirmPassword = confirm_password.text.toString()
                    val message: String
                    // Only emptiness is checked. Both password strings go to the request as typed,
                    // and both callbacks receive code 3.
                    if (otpCode.isEmpty() || newPassword.isEmpty() || confirmPassword.isEmpty()) {
                        message = "All Fields Required"
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                    } else {
                        val dialog = ProgressDialog(this)
                        dialog.setTitle("Updating your password")
                        dialog.setCancelable(false)
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setIndeterminate(false)
                        dialog.show()
                        val url = if (Build.VERSION.SDK_INT >= 21) {
                            "https://marketplace.example/api/?resetPassword"
                        } else {
                            "https://marketplace.example/api/?resetPassword"
                        }
                        val request = PasswordResetRequest(
                            url,
                            otpCode,
                            userEmail,
                            newPassword,
                            confirmPassword,
                            ActivityResultCallback(this, dialog, 3),
                            ErrorCallback(this, dialog, 3)
                        )
                        request.retryPolicy = DefaultRetryPolicy(30000, 1, 1.0F)
                        RequestQueueHolder.getInstance(this)!!.addToRequestQueue(request)
                    }
                }
            }
            else -> {
                (target as SupplyCompanyActivity).apply {
                    // Any type other than 0–6, including negative values, lands here and needs a
                    // SupplyCompanyActivity target. Its description is shown under a hard-coded
                    // title rather than the string resource used by type 0.
                    AlertDialog.Builder(this).apply {
                        setTitle("Terms and Conditions")
                        setMessage(description)
                        setPositiveButton(R.string.ok, null)
                    }.create().show()
                }
            }
        }
    }
}
