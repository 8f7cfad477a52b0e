/*
 * Builds a form POST that sends an ad's image, title, category, details, cost and end user id.
 * ActivityResultCallback handles the reply and ErrorCallback handles failures.
 */
package app.galrerex.ui;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import java.util.HashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class AdUploadRequest extends StringRequest {
    public final String category;
    public final String cost;
    public final String details;
    public final String endUserId;
    public final String image;
    public final String title;

    /**
     * string is the target URL, and string2 to string7 map in order to image, title, category,
     * details, cost and endUserId.
     */
    public AdUploadRequest(final String string, final String string2, final String string3, final String string4, final String string5, final String string6, final java.lang.String string7, final app.galrerex.ui.ActivityResultCallback ProductUploadRequest, final app.galrerex.ui.ErrorCallback ProductUploadProductRequest){
        super(Request.Method.POST, string, ProductUploadRequest, ProductUploadProductRequest);
        this.image = string2;
        this.title = string3;
        this.category = string4;
        this.details = string5;
        this.cost = string6;
        this.endUserId = string7;
    }

    @Override
    public final Map<String, String> getParams() {
        // A new HashMap is built on each call, so the field order in the body follows hashing, not
        // the order of the puts.
        final Map<String, String> linkedHashMap = new HashMap<>();
        linkedHashMap.put("image", this.image);
        linkedHashMap.put("title", this.title);
        linkedHashMap.put("category", this.category);
        linkedHashMap.put("details", this.details);
        linkedHashMap.put("cost", this.cost);
        String str = this.endUserId;
        // Only endUserId goes through Intrinsics.checkNotNull; the other five values are stored as given.
        Intrinsics.checkNotNull(str);
        linkedHashMap.put("end_user_id", str);
        return linkedHashMap;
    }
}
