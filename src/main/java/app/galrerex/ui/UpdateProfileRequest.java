/*
 * Builds a form POST of a user's profile fields. ProfileUpdateListener handles the reply and
 * ActivityResultCallback handles failures.
 */
package app.galrerex.ui;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import java.util.HashMap;
import java.util.Map;

/**
 * Profile update request. The first constructor string and both listeners go to the superclass, and
 * eleven form fields follow.
 */
public final class UpdateProfileRequest extends StringRequest {
    public final String area;
    public final String country;
    public final String email;
    public final String firstName;
    public final String gender;
    public final String lastName;
    public final String mobile;
    public final String occupation;
    public final String password;
    public final String position;
    public final String town;

    /**
     * string is the URL, and string2 to string12 map in order to first name, last name, town,
     * country, email, password, mobile, gender, area, occupation and position.
     */
    public UpdateProfileRequest(final String string, final String string2, final String string3, final String string4, final String string5, final String string6, final String string7, final String string8, final String string9, final String string10, final String string11, final String string12, final app.galrerex.ui.ProfileUpdateListener ProductUploadRequest, final app.galrerex.ui.ActivityResultCallback ProductUploadProductRequest) {
        // The ActivityResultCallback given here runs only its onErrorResponse, which casts to
        // ProfileActivity, so it must be built with a ProfileActivity.
        super(Request.Method.POST, string, ProductUploadRequest, ProductUploadProductRequest);
        this.firstName = string2;
        this.lastName = string3;
        this.town = string4;
        this.country = string5;
        this.email = string6;
        this.password = string7;
        this.mobile = string8;
        this.gender = string9;
        this.area = string10;
        this.occupation = string11;
        this.position = string12;
    }

    @Override
    public final Map<String, String> getParams() {
        // A new map is built on each call, and HashMap does not keep the order of the puts.
        final Map<String, String> linkedHashMap = new HashMap<>();
        linkedHashMap.put("first_name", this.firstName);
        linkedHashMap.put("last_name", this.lastName);
        linkedHashMap.put("town", this.town);
        linkedHashMap.put("country", this.country);
        linkedHashMap.put("email", this.email);
        // The password is sent under the key psw, not password.
        linkedHashMap.put("psw", this.password);
        linkedHashMap.put("mobile", this.mobile);
        linkedHashMap.put("gender", this.gender);
        linkedHashMap.put("area", this.area);
        linkedHashMap.put("occupation", this.occupation);
        linkedHashMap.put("position", this.position);
        return linkedHashMap;
    }
}
