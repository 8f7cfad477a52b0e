/*
 * Volley POST request that creates a product. Its title, category, details, cost and end_user_id
 * are captured at construction and sent as form fields by getParams. Both listeners are
 * EditProductCallback and pass straight to StringRequest.
 */
package app.galrerex.ui;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import java.util.HashMap;
import java.util.Map;

public final class ProductCreateRequest extends StringRequest {
    public final java.lang.String title;
    public final java.lang.String category;
    public final java.lang.String details;
    public final java.lang.String cost;
    public final java.lang.String endUserId;

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        // The image field is always sent as an empty string, whereas ProductUploadRequest sends a
        // supplied image value.
        map.put("image", "");
        map.put("title", this.title);
        map.put("category", this.category);
        map.put("details", this.details);
        map.put("cost", this.cost);
        // The owner's id travels under the name end_user_id.
        map.put("end_user_id", this.endUserId);
        return map;
    }

    public ProductCreateRequest(java.lang.String url, java.lang.String title, java.lang.String category, java.lang.String details, java.lang.String cost, java.lang.String endUserId, app.galrerex.ui.EditProductCallback responseListener, app.galrerex.ui.EditProductCallback errorListener) {
        super(Request.Method.POST, url, responseListener, errorListener);
        this.title = title;
        this.category = category;
        this.details = details;
        this.cost = cost;
        this.endUserId = endUserId;
    }
}
