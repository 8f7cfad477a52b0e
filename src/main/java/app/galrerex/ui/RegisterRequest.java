/*
 * Volley POST request that registers a user. Eleven profile and credential values are captured at
 * construction, and getParams maps them onto the server's form field names. The map is rebuilt on
 * each call, and the listeners pass unchanged to StringRequest.
 */
package app.galrerex.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import java.util.HashMap;
import java.util.Map;

public final class RegisterRequest extends StringRequest {
    /**
     * Each field maps to one form parameter. Most keep their meaning under a snake_case or
     * shortened server name.
     */
    public final java.lang.String firstName;
    public final java.lang.String lastName;
    public final java.lang.String town;
    public final java.lang.String country;
    public final java.lang.String username;
    public final java.lang.String password;
    public final java.lang.String mobile;
    public final java.lang.String gender;
    public final java.lang.String area;
    public final java.lang.String occupation;
    public final java.lang.String position;

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("first_name", this.firstName);
        map.put("last_name", this.lastName);
        map.put("town", this.town);
        map.put("country", this.country);
        // The username is sent under the field name "email", so callers pass the user's email
        // address here.
        map.put("email", this.username);
        // The password is sent under the short field name "psw".
        map.put("psw", this.password);
        map.put("mobile", this.mobile);
        map.put("gender", this.gender);
        map.put("area", this.area);
        map.put("occupation", this.occupation);
        // A null value is put into the map as it stands; nothing here checks any field for null.
        map.put("position", this.position);
        return map;
    }

    public RegisterRequest(java.lang.String url, java.lang.String firstName, java.lang.String lastName, java.lang.String town, java.lang.String country, java.lang.String username, java.lang.String password, java.lang.String mobile, java.lang.String gender, java.lang.String area, java.lang.String occupation, java.lang.String position, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        // With POST, Volley form-encodes the map from getParams into the request body.
        super(Request.Method.POST, url, responseListener, errorListener);
        this.firstName = firstName;
        this.lastName = lastName;
        this.town = town;
        this.country = country;
        this.username = username;
        this.password = password;
        this.mobile = mobile;
        this.gender = gender;
        this.area = area;
        this.occupation = occupation;
        this.position = position;
    }
}
