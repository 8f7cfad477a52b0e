/*
 * Volley POST request for a password reset. getParams sends key, email, both password entries as
 * pass1 and pass2, and a fixed action of "reset" as form fields. The values are captured at
 * construction, and the map is rebuilt on each call.
 */
package app.galrerex.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import java.util.HashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class PasswordResetRequest extends StringRequest {
    public final java.lang.String password2;
    public final java.lang.String key;
    public final java.lang.String email;
    public final java.lang.String password1;

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("key", this.key);
        java.lang.String str = this.email;
        // Only email passes through Intrinsics.checkNotNull before it is put; key and both passwords go in as
        // given.
        Intrinsics.checkNotNull(str);
        map.put("email", str);
        map.put("pass1", this.password1);
        map.put("pass2", this.password2);
        // The fixed "reset" action goes with every request of this type.
        map.put("action", "reset");
        return map;
    }

    public PasswordResetRequest(java.lang.String url, java.lang.String key, java.lang.String email, java.lang.String password1, java.lang.String password2, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // With POST, Volley form-encodes the map from getParams into the request body. The
        // listeners are handed unchanged to StringRequest.
        super(Request.Method.POST, url, listener, errorListener);
        this.key = key;
        this.email = email;
        this.password1 = password1;
        this.password2 = password2;
    }
}
