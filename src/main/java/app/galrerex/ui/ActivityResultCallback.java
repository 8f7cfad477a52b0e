/*
 * Handles the string replies of several form requests and the failure of the profile update
 * request, with one object per request whose integer callbackType picks the screen. onResponse
 * casts the activity to LoginActivity for 0, RegisterActivity for 2, ResetPasswordActivity for 3,
 * and SellItem for any other value, 1 included. Each branch compares the reply or its status with
 * one exact success text. On a match it opens MainActivity, dismisses the progress dialog and
 * finishes the current screen. On any other reply it shows the text in a toast and dismisses the
 * dialog. The login branch also records the user, either in SharedPreferences or in MainActivity
 * static fields.
 */
package app.galrerex.ui;

import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.Response;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.galrerex.LoginActivity;
import app.galrerex.MainActivity;
import app.galrerex.ProfileActivity;
import app.galrerex.R;
import app.galrerex.RegisterActivity;
import app.galrerex.ResetPasswordActivity;
import app.galrerex.SellItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

// Handles the response for the screen chosen by callbackType; errors are shown on the profile screen
public final class ActivityResultCallback implements Response.Listener<String>, Response.ErrorListener {
    /**
     * Picks the branch in onResponse. It must match the activity's real class, because each case
     * casts activity and a mismatch throws ClassCastException.
     */
    public final int callbackType;
    /**
     * Screen that receives the toasts and navigation. finish() is called on it after a success.
     */
    public final AppCompatActivity activity;
    /**
     * Dismissed on every outcome that shows a toast, so the screen becomes usable again.
     */
    public final ProgressDialog progressDialog;

    /**
     * Stores the three values without checks. The null checks happen later, in onResponse and
     * onErrorResponse, through Intrinsics.checkNotNullParameter, which throws on null.
     */
    public ActivityResultCallback(final AppCompatActivity activity, final ProgressDialog progressDialog, final int type){
        this.callbackType = type;
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onResponse(final String response) {
        // Value 1 has no case here and falls through to default, which treats the activity as
        // SellItem.
        switch (this.callbackType) {
            // LoginCallback: parse JSON response
            case 0:
                LoginActivity loginAd = (app.galrerex.LoginActivity)this.activity;
                Dialog pd = this.progressDialog;
                String str = (String)response;
                int code = LoginActivity.defaultCode;
                // Throws at once if the activity or the dialog is null, before any parsing.
                Intrinsics.checkNotNullParameter(loginAd, "this$0");
                Intrinsics.checkNotNullParameter(pd, "$progressDialog");
                try {
                    // The login reply must be a String holding a JSON array of objects with a
                    // status. A body that is not an array is shown as the toast, and the dialog is
                    // dismissed.
                    JSONArray JA = new JSONArray(str);
                    // Each array element is handled on its own. The length is read once, before
                    // the loop starts.
                    for (int i = 0, length = JA.length(); i < length; i++) {
                        // A JSONException from one element, such as an element that is not an
                        // object or has no status, is printed. The loop then moves on without
                        // dismissing the dialog for that element.
                        try {
                            JSONObject JO = JA.getJSONObject(i);
                            String status = JO.getString("status");
                            // Intrinsics.areEqual is a null-safe equals. Only the exact text Login
                            // Success counts as success, and any other status is shown as it is.
                            if (Intrinsics.areEqual(status, "Login Success")) {
                                Toast.makeText(loginAd, status, 0).show();

                                String language = MainActivity.language;

                                // One editor collects every write, and apply() below commits them
                                // together.
                                SharedPreferences.Editor preferences = MainActivity.Companion.getPreferences().edit();
                                // With the remember box ticked, the user is saved under login_*
                                // keys with the status loggedin. The MainActivity statics are not
                                // touched in this branch.
                                if (loginAd.rememberBox.isChecked()) {
                                    // getString throws JSONException when a key is missing, which
                                    // jumps to the per-element catch before apply(), so none of
                                    // this element's edits are saved.
                                    preferences.putString(loginAd.getResources().getString(R.string.prefStatus), "loggedin");
                                    preferences.putString("login_first_name", JO.getString("first_name"));
                                    preferences.putString("login_last_name", JO.getString("last_name"));
                                    preferences.putString("login_email", JO.getString("email"));
                                    preferences.putString("login_phone", JO.getString("phone"));
                                    preferences.putString("login_town", JO.getString("town"));
                                    preferences.putString("login_profile_pic", JO.getString("profile_pic"));
                                    preferences.putString("login_id", JO.getString("id"));
                                    preferences.putString("login_country_id", JO.getString("country_id"));
                                    preferences.putString("login_country_name", JO.getString("country_name"));
                                    preferences.putString("login_gender", JO.getString("gender"));
                                    preferences.putString("login_area", JO.getString("area"));
                                    preferences.putString("login_occupation", JO.getString("occupation"));
                                    preferences.putString("login_position", JO.getString("position"));

                                } else {

                                    // Without remember, preferences get only the status loggedout,
                                    // and the user's data is held in MainActivity static fields.
                                    preferences.putString(loginAd.getResources().getString(R.string.prefStatus), "loggedout");
                                    // The statics are assigned one at a time, so a missing later
                                    // key leaves the earlier statics already overwritten.
                                    String firstName = JO.getString("first_name");
                                    Intrinsics.checkNotNullExpressionValue(firstName, "json.getString(\"first_name\")");
                                    MainActivity.firstName = firstName;
                                    String lastName = JO.getString("last_name");
                                    Intrinsics.checkNotNullExpressionValue(lastName, "json.getString(\"last_name\")");
                                    MainActivity.lastName = lastName;
                                    String email = JO.getString("email");
                                    Intrinsics.checkNotNullExpressionValue(email, "json.getString(\"email\")");
                                    MainActivity.email = email;
                                    String phone = JO.getString("phone");
                                    Intrinsics.checkNotNullExpressionValue(phone, "json.getString(\"phone\")");
                                    MainActivity.phone = phone;
                                    String town = JO.getString("town");
                                    Intrinsics.checkNotNullExpressionValue(town, "json.getString(\"town\")");
                                    MainActivity.town = town;
                                    String profilePic = JO.getString("profile_pic");
                                    Intrinsics.checkNotNullExpressionValue(profilePic, "json.getString(\"profile_pic\")");
                                    // userLoggedIn is set before the remaining keys are read, so a
                                    // failure after this point still leaves it true.
                                    MainActivity.userLoggedIn = true;
                                    String loginId = JO.getString("id");
                                    Intrinsics.checkNotNullExpressionValue(loginId, "json.getString(\"id\")");
                                    MainActivity.userId = loginId;
                                    String countryId = JO.getString("country_id");
                                    Intrinsics.checkNotNullExpressionValue(countryId, "json.getString(\"country_id\")");
                                    MainActivity.country = countryId;
                                    // The targets follow this exact mapping: country_name into
                                    // zipCode, gender into photoUrl, occupation into token and
                                    // position into sessionKey. Code that reads those statics gets
                                    // these values.
                                    String countryName = JO.getString("country_name");
                                    Intrinsics.checkNotNullExpressionValue(countryName, "json.getString(\"country_name\")");
                                    MainActivity.zipCode = countryName;
                                    String gender = JO.getString("gender");
                                    Intrinsics.checkNotNullExpressionValue(gender, "json.getString(\"gender\")");
                                    MainActivity.photoUrl = gender;
                                    String area = JO.getString("area");
                                    Intrinsics.checkNotNullExpressionValue(area, "json.getString(\"area\")");
                                    MainActivity.area = area;
                                    String occupation = JO.getString("occupation");
                                    Intrinsics.checkNotNullExpressionValue(occupation, "json.getString(\"occupation\")");
                                    MainActivity.token = occupation;
                                    String position = JO.getString("position");
                                    Intrinsics.checkNotNullExpressionValue(position, "json.getString(\"position\")");
                                    MainActivity.sessionKey = position;
                                }
                                // Runs after either branch, so the status key is committed before
                                // navigation. apply() writes to disk in the background.
                                preferences.apply();
                                // The order is start MainActivity, dismiss the dialog, then
                                // finish, so the dialog closes while its activity still exists.
                                Intent intent = new Intent(loginAd, MainActivity.class);
                                loginAd.startActivity(intent);
                                pd.dismiss();
                                loginAd.finish();
                            } else {
                                // On a failure status the user stays on the login screen and can
                                // try again.
                                Toast.makeText(loginAd, status, 0).show();
                                pd.dismiss();
                            }
                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(loginAd, str, 0).show();
                    pd.dismiss();
                }
                break;
            // The registration reply is plain text, not JSON, and success is an exact match on the
            // whole body.
            case 2: // RegisterCallback
                RegisterActivity registerAd = (app.galrerex.RegisterActivity)this.activity;
                Dialog pd2 = this.progressDialog;
                String str2 = (String)response;
                int code2 = RegisterActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(registerAd, "this$0");
                Intrinsics.checkNotNullParameter(pd2, "$progressDialog");
                if (Intrinsics.areEqual(str2,"You are registered successfully")) {
                    // Success shows the localized string resource instead of the server text.
                    Toast.makeText(registerAd, R.string.registered_successfully, 0).show();
                    registerAd.startActivity(new Intent(registerAd, MainActivity.class));
                    pd2.dismiss();
                    registerAd.finish();
                } else {
                    // Any other body, empty included, is toasted word for word and the user stays
                    // on the form.
                    Toast.makeText(registerAd, str2, 0).show();
                    pd2.dismiss();
                }
                break;
            // Parsed like the login reply: a JSON array of objects with a status, where an exact
            // Success opens MainActivity.
            case 3: // ResetPasswordCallback
                ResetPasswordActivity ra = (ResetPasswordActivity)this.activity;
                Dialog pd4 = this.progressDialog;
                String str4 = (String)response;
                int code4 = ResetPasswordActivity.defaultCode;
                Intrinsics.checkNotNullParameter(ra, "this$0");
                Intrinsics.checkNotNullParameter(pd4, "$progressDialog");
                try {
                    JSONArray JA = new JSONArray(str4);
                    for (int i = 0, length = JA.length(); i < length; i++) {
                        try {
                            JSONObject JO = JA.getJSONObject(i);
                            String status = JO.getString("status");
                            Intent intent;
                            if (Intrinsics.areEqual(status,"Success")) {
                                Toast.makeText(ra, status, 0).show();
                                intent = new Intent(ra, MainActivity.class);
                                ra.startActivity(intent);
                                pd4.dismiss();
                                ra.finish();
                            } else {
                                Toast.makeText(ra, status, 0).show();
                                pd4.dismiss();
                            }
                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ra, str4, 0).show();
                    pd4.dismiss();
                }
                break;
            // Every callbackType other than 0, 2 and 3 lands here. The success text is
            // Successfully Uploaded.
            default:  // SellCallback: parse JSON response
                SellItem SD = (app.galrerex.SellItem)this.activity;
                Dialog progress = this.progressDialog;
                String str5 = (String)response;
                int code5 = SellItem.defaultCode;
                Intrinsics.checkNotNullParameter(SD, "this$0");
                Intrinsics.checkNotNullParameter(progress, "$progressDialog");
                try {
                    JSONArray JA = new JSONArray(str5);
                    for (int i = 0, length = JA.length(); i < length; i++) {
                        try {
                            JSONObject JO = JA.getJSONObject(i);
                            String status = JO.getString("status");
                            if (Intrinsics.areEqual(status,"Successfully Uploaded")) {
                                Toast.makeText(SD, status, 0).show();
                                Intent intent = new Intent(SD, MainActivity.class);
                                SD.startActivity(intent);
                                progress.dismiss();
                                SD.finish();
                            } else {
                                Toast.makeText(SD, status, 0).show();
                                progress.dismiss();
                            }
                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(SD, str5, 0).show();
                    progress.dismiss();
                }
                break;
        }
    }

    /**
     * Serves as the error listener of UpdateProfileRequest. Whatever callbackType is, the activity
     * is cast to ProfileActivity, so an instance built for another screen throws here.
     */
    @Override
    public final void onErrorResponse(final com.android.volley.VolleyError err) {
        // ProfileActivity error handler
        ProfileActivity profileActivity = (ProfileActivity)this.activity;
        Dialog pd = this.progressDialog;
        int code6 = ProfileActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(profileActivity, "this$0");
        Intrinsics.checkNotNullParameter(pd, "$progressDialog");
        // err.toString() gives the error's class name and message, and that is the text the user
        // sees.
        Toast.makeText(profileActivity, err.toString(), 0).show();
        pd.dismiss();
    }
}
