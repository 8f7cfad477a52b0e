/*
 * Form POST that carries a single email field. Its reply goes to ForgotPasswordCallback and its
 * failure to ErrorCallback.
 */
package app.galrerex.ui;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import java.util.HashMap;
import java.util.Map;

public final class EmailRequest extends StringRequest {
    public final String email;

    /**
     * string is the URL, and string2 is the address that getParams sends.
     */
    public EmailRequest(final String string, final String string2, final ForgotPasswordCallback ProductUploadRequest, final ErrorCallback ProductUploadProductRequest){
        super(Request.Method.POST, string, ProductUploadRequest, ProductUploadProductRequest);
        this.email = string2;
    }

    @Override
    public final Map<String, String> getParams() {
        final Map<String, String> linkedHashMap = new HashMap<>();
        linkedHashMap.put("email", this.email);
        return linkedHashMap;
    }
}
