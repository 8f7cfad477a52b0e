package app.galrerex.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Login form request, posted to userLogin. E-mail and password go under the keys the
 * registration request uses for them.
 */
public final class LoginRequest extends StringRequest {
    public final String email;
    public final String password;

    public LoginRequest(String url, String email, String password, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, responseListener, errorListener);
        this.email = email;
        this.password = password;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("email", this.email);
        map.put("psw", this.password);
        return map;
    }
}
