/*
 * Handles the server's reply to a profile update made from ProfileActivity. The constructor
 * captures the submitted values, the activity and its progress dialog. onResponse parses the body
 * as a JSON array and reads each element's status. On the exact success message it may save the
 * values to shared preferences and to MainActivity's static fields, then toasts, opens
 * MainActivity, dismisses the dialog and finishes the activity. Any other status is toasted and
 * the dialog is dismissed.
 */
package app.galrerex.ui;

import com.android.volley.Response;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.galrerex.MainActivity;
import app.galrerex.ProfileActivity;

import org.json.JSONArray;
import org.json.JSONException;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileUpdateListener implements Response.Listener<String> {
    public final java.lang.String firstName;
    public final java.lang.String lastName;
    public final java.lang.String email;
    public final java.lang.String mobile;
    public final java.lang.String townName;
    public final java.lang.String countryName;
    public final java.lang.String countryNameValue;
    public final java.lang.String gender;
    public final java.lang.String area;
    public final java.lang.String occupation;
    public final java.lang.String position;
    public final ProfileActivity activity;
    /**
     * Stays open until a status is handled or the body fails to parse.
     */
    public final ProgressDialog progressDialog;

    @Override
    public final void onResponse(String response) {
        java.lang.String firstName = this.firstName;
        java.lang.String lastName = this.lastName;
        java.lang.String email = this.email;
        java.lang.String mobile = this.mobile;
        java.lang.String townName = this.townName;
        java.lang.String countryName = this.countryName;
        java.lang.String countryNameValue = this.countryNameValue;
        java.lang.String gender = this.gender;
        java.lang.String area = this.area;
        java.lang.String occupation = this.occupation;
        java.lang.String position = this.position;
        ProfileActivity profileActivity = this.activity;
        Dialog progressDialog = this.progressDialog;
        java.lang.String body = (java.lang.String) response;
        int i2 = ProfileActivity.DEFAULT_INDEX;
        // Each captured value is null-checked before the body is read, so a null value throws
        // instead of being saved.
        Intrinsics.checkNotNullParameter(firstName, "$first_name");
        Intrinsics.checkNotNullParameter(lastName, "$last_name");
        Intrinsics.checkNotNullParameter(email, "$email");
        Intrinsics.checkNotNullParameter(mobile, "$mobile");
        Intrinsics.checkNotNullParameter(townName, "$town_name");
        Intrinsics.checkNotNullParameter(countryName, "$country_name");
        Intrinsics.checkNotNullParameter(countryNameValue, "$country_name_value");
        Intrinsics.checkNotNullParameter(gender, "$gender");
        Intrinsics.checkNotNullParameter(area, "$area");
        Intrinsics.checkNotNullParameter(occupation, "$occupation");
        Intrinsics.checkNotNullParameter(position, "$position");
        Intrinsics.checkNotNullParameter(profileActivity, "this$0");
        Intrinsics.checkNotNullParameter(progressDialog, "$progressDialog");
        try {
            // A body that is not a JSON array is shown as the toast, and the progress dialog closes.
            JSONArray jsonArray = new JSONArray(body);
            int jsonLength = jsonArray.length();
            // An empty array runs no iteration, so no toast appears and the dialog stays open.
            for (int i3 = 0; i3 < jsonLength; i3++) {
                try {
                    java.lang.String string = jsonArray.getJSONObject(i3).getString("status");
                    // Only this exact text counts as success; any other wording, including a close
                    // variant, takes the else branch.
                    if (Intrinsics.areEqual(string, "You have successfully updated your profile")) {
                        // Persist the new profile only for a remembered login
                        if (Intrinsics.areEqual(MainActivity.loginStatus, "loggedin")) {
                            // The login_ keys written here hold the new values for the next start
                            // of a remembered session. apply writes them asynchronously.
                            SharedPreferences.Editor editor = MainActivity.PreferencesHolder.getPreferences().edit();
                            editor.putString("login_first_name", firstName);
                            editor.putString("login_last_name", lastName);
                            editor.putString("login_email", email);
                            editor.putString("login_phone", mobile);
                            editor.putString("login_town", townName);
                            editor.putString("login_country_id", countryName);
                            editor.putString("login_country_name", countryNameValue);
                            editor.putString("login_gender", gender);
                            editor.putString("login_area", area);
                            editor.putString("login_occupation", occupation);
                            editor.putString("login_position", position);
                            editor.apply();
                        }
                        // This is checked separately from loginStatus, so the in-memory fields
                        // update whenever userLoggedIn is set, even when nothing was persisted.
                        if (MainActivity.userLoggedIn) {
                            MainActivity.firstName = firstName;
                            MainActivity.lastName = lastName;
                            MainActivity.town = townName;
                            MainActivity.email = email;
                            MainActivity.phone = mobile;
                            // The values go into MainActivity's fields as assigned here:
                            // countryNameValue into zipCode, gender into photoUrl, occupation into
                            // token and position into sessionKey. Code reading those fields sees
                            // these values.
                            MainActivity.country = countryName;
                            MainActivity.zipCode = countryNameValue;
                            MainActivity.photoUrl = gender;
                            MainActivity.area = area;
                            MainActivity.token = occupation;
                            MainActivity.sessionKey = position;
                        }
                        Toast.makeText(profileActivity, string, Toast.LENGTH_SHORT).show();
                        // MainActivity is started before the dialog is dismissed and this activity
                        // is finished, so the user lands on the main screen.
                        profileActivity.startActivity(new Intent(profileActivity, MainActivity.class));
                        progressDialog.dismiss();
                        profileActivity.finish();
                    } else {
                        Toast.makeText(profileActivity, string, 0).show();
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The raw body is toasted, so a plain-text server message still reaches the user.
            Toast.makeText(profileActivity, body, 0).show();
            progressDialog.dismiss();
        }
    }

    /**
     * Holds the submitted values until the reply arrives, so the success path saves exactly what
     * was sent.
     */
    public ProfileUpdateListener(java.lang.String firstName, java.lang.String lastName, java.lang.String email, java.lang.String mobile, java.lang.String townName, java.lang.String countryName, java.lang.String countryNameValue, java.lang.String gender, java.lang.String area, java.lang.String occupation, java.lang.String position, ProfileActivity activity, ProgressDialog progressDialog) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.mobile = mobile;
        this.townName = townName;
        this.countryName = countryName;
        this.countryNameValue = countryNameValue;
        this.gender = gender;
        this.area = area;
        this.occupation = occupation;
        this.position = position;
        this.activity = activity;
        this.progressDialog = progressDialog;
    }
}
