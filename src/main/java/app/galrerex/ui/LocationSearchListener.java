/*
 * Connects a location lookup and a failed Volley request to SearchActivity. onSuccess copies a
 * non-null fix into the activity's touchX and touchY. onErrorResponse hides the activity's
 * progress bar and shows a long "No Records found" toast.
 */
package app.galrerex.ui;

import com.android.volley.Response;
import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;
import android.view.View;
import android.widget.Toast;

import app.galrerex.SearchActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LocationSearchListener implements OnSuccessListener<Location>, Response.ErrorListener {
    public final app.galrerex.SearchActivity activity;

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        int i2 = SearchActivity.defaultCode;
        SearchActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        View progressView = activity.progressBar;
        Intrinsics.checkNotNull(progressView);
        // 8 is View.GONE, so the hidden bar also takes no layout space. The 1 passed to the toast
        // is Toast.LENGTH_LONG.
        progressView.setVisibility(8);
        Toast.makeText(activity, "No Records found", 1).show();
    }

    @Override
    public final void onSuccess(Location result) {
        SearchActivity activity = this.activity;
        Location location = (Location) result;
        int i2 = SearchActivity.defaultCode;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A null fix leaves the previous touchX and touchY as they were.
        if (location != null) {
            // Longitude goes into touchX and latitude into touchY. Both are narrowed from double
            // to float, so precision beyond float's range of about seven digits is lost.
            activity.touchX = (float) location.getLongitude();
            activity.touchY = (float) location.getLatitude();
        }
    }

    public LocationSearchListener(app.galrerex.SearchActivity activity) {
        this.activity = activity;
    }
}
