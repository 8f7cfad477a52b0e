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

// Handles the response for the screen chosen by callbackType; errors are shown on the profile screen
public final class ActivityResultCallback implements Response.Listener<String>, Response.ErrorListener {
    public final int callbackType;
    public final AppCompatActivity activity;
    public final ProgressDialog progressDialog;

    /**
     * type picks the success branch: 0 login, 2 register, 3 reset password, anything else
     * SellItem. There is no case 1, so 1 is handled as SellItem.
     */
    public ActivityResultCallback(final AppCompatActivity f, final ProgressDialog progressDialogy, final int type){
        this.callbackType = type;
        this.activity = f;
        this.progressDialog = progressDialogy;
    }

    @Override
    public final void onResponse(final String objet) {
        switch (this.callbackType) {
            // LoginCallback: parse JSON response
            case 0:
                LoginActivity loginAd = (app.galrerex.LoginActivity)this.activity;
                Dialog pd = this.progressDialog;
                String str = (String)objet;
                int code = LoginActivity.defaultCode;
                g4.c.f("this$0", loginAd);
                g4.c.f("$progressDialog", pd);
                try {
                    // The login reply must be a String holding a JSON array of objects with a
                    // status. A body that is not an array is shown as the toast, and the dialog is
                    // dismissed.
                    JSONArray JA = new JSONArray(str);
                    // Each element is handled separately, so two success elements start
                    // MainActivity twice.
                    for (int i = 0, length = JA.length(); i < length; i++) {
                        try {
                            JSONObject JO = JA.getJSONObject(i);
                            String status = JO.getString("status");
                            // Only the exact text Login Success logs the user in. Any other status
                            // is shown, and the login screen stays.
                            if (g4.c.a(status, "Login Success")) {
                                Toast.makeText(loginAd, status, 0).show();

                                String language = MainActivity.language;

                                SharedPreferences.Editor preferences = MainActivity.Companion.getPreferences().edit();
                                // With remember checked, the profile goes into preferences with
                                // status loggedin. Otherwise the status is loggedout, and the
                                // fields go only into MainActivity static fields for this process.
                                if (loginAd.rememberBox.isChecked()) {
                                    preferences.putString(loginAd.getResources().getString(R.string.prefStatus), "loggedin");
                                    // If a key is missing, JSONException stops this element before
                                    // apply, so none of the edits put so far are written.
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

                                    preferences.putString(loginAd.getResources().getString(R.string.prefStatus), "loggedout");
                                    // Targets to keep in mind: country_name goes to zipCode,
                                    // gender to photoUrl, occupation to token, and position to
                                    // sessionKey.
                                    String bit2 = JO.getString("first_name");
                                    g4.c.e("json.getString(\"first_name\")", bit2);
                                    MainActivity.firstName = bit2;
                                    String bit3 = JO.getString("last_name");
                                    g4.c.e("json.getString(\"last_name\")", bit3);
                                    MainActivity.lastName = bit3;
                                    String bit4 = JO.getString("email");
                                    g4.c.e("json.getString(\"email\")", bit4);
                                    MainActivity.email = bit4;
                                    String bit5 = JO.getString("phone");
                                    g4.c.e("json.getString(\"phone\")", bit5);
                                    MainActivity.phone = bit5;
                                    String bit6 = JO.getString("town");
                                    g4.c.e("json.getString(\"town\")", bit6);
                                    MainActivity.town = bit6;
                                    String bit7 = JO.getString("profile_pic");
                                    g4.c.e("json.getString(\"profile_pic\")", bit7);
                                    // This method sets userLoggedIn only on the not-remembered
                                    // path.
                                    MainActivity.userLoggedIn = true;
                                    String bit13 = JO.getString("id");
                                    g4.c.e("json.getString(\"id\")", bit13);
                                    MainActivity.userId = bit13;
                                    String bit8 = JO.getString("country_id");
                                    g4.c.e("json.getString(\"country_id\")", bit8);
                                    MainActivity.country = bit8;
                                    String bit9 = JO.getString("country_name");
                                    g4.c.e("json.getString(\"country_name\")", bit9);
                                    MainActivity.zipCode = bit9;
                                    String bit10 = JO.getString("gender");
                                    g4.c.e("json.getString(\"gender\")", bit10);
                                    MainActivity.photoUrl = bit10;
                                    String bit11 = JO.getString("area");
                                    g4.c.e("json.getString(\"area\")", bit11);
                                    MainActivity.area = bit11;
                                    String bit12 = JO.getString("occupation");
                                    g4.c.e("json.getString(\"occupation\")", bit12);
                                    MainActivity.token = bit12;
                                    String bit14 = JO.getString("position");
                                    g4.c.e("json.getString(\"position\")", bit14);
                                    MainActivity.sessionKey = bit14;
                                }
                                // apply updates the in-memory preferences at once and writes to
                                // disk in the background, so MainActivity already sees the values.
                                preferences.apply();
                                Intent intent = new Intent(loginAd, MainActivity.class);
                                loginAd.startActivity(intent);
                                // The dialog is dismissed before finish so it is closed while its
                                // activity is still alive.
                                pd.dismiss();
                                loginAd.finish();
                            } else {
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
            case 2: // RegisterCallback
                RegisterActivity registerAd = (app.galrerex.RegisterActivity)this.activity;
                Dialog pd2 = this.progressDialog;
                String str2 = (String)objet;
                int code2 = RegisterActivity.DEFAULT_INDEX;
                g4.c.f("this$0", registerAd);
                g4.c.f("$progressDialog", pd2);
                // The register reply is plain text, not JSON. Only this exact sentence counts as
                // success, and any other body is shown as the toast.
                if (g4.c.a(str2,"You are registered successfully")) {
                    // On success the toast uses the string resource, not the server text.
                    Toast.makeText(registerAd, R.string.registered_successfully, 0).show();
                    registerAd.startActivity(new Intent(registerAd, MainActivity.class));
                    pd2.dismiss();
                    registerAd.finish();
                } else {
                    Toast.makeText(registerAd, str2, 0).show();
                    pd2.dismiss();
                }
                break;
            case 3: // ResetPasswordCallback
                ResetPasswordActivity ra = (ResetPasswordActivity)this.activity;
                Dialog pd4 = this.progressDialog;
                String str4 = (String)objet;
                int code4 = ResetPasswordActivity.defaultCode;
                g4.c.f("this$0", ra);
                g4.c.f("$progressDialog", pd4);
                try {
                    // The reset reply needs the same array-of-status shape, and success is the
                    // exact status Success.
                    JSONArray JA = new JSONArray(str4);
                    for (int i = 0, length = JA.length(); i < length; i++) {
                        try {
                            JSONObject JO = JA.getJSONObject(i);
                            String status = JO.getString("status");
                            Intent intent;
                            if (g4.c.a(status,"Success")) {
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
            default:  // SellCallback: parse JSON response
                SellItem SD = (app.galrerex.SellItem)this.activity;
                Dialog progress = this.progressDialog;
                String str5 = (String)objet;
                int code5 = SellItem.defaultCode;
                g4.c.f("this$0", SD);
                g4.c.f("$progressDialog", progress);
                try {
                    JSONArray JA = new JSONArray(str5);
                    for (int i = 0, length = JA.length(); i < length; i++) {
                        try {
                            JSONObject JO = JA.getJSONObject(i);
                            String status = JO.getString("status");
                            // A sell succeeds only on the exact status Successfully Uploaded. Any
                            // other status is shown, and the screen stays.
                            if (g4.c.a(status,"Successfully Uploaded")) {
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
     * The error handler always casts to ProfileActivity whatever callbackType is, so this object
     * may be an error listener only for a ProfileActivity.
     */
    @Override
    public final void onErrorResponse(final com.android.volley.VolleyError err) {
        // ProfileActivity error handler
        ProfileActivity PA = (ProfileActivity)this.activity;
        Dialog pd = this.progressDialog;
        int code6 = ProfileActivity.DEFAULT_INDEX;
        g4.c.f("this$0", PA);
        g4.c.f("$progressDialog", pd);
        Toast.makeText(PA, err.toString(), 0).show();
        pd.dismiss();
    }
}
