/*
 * Serves MainActivity in two roles. As a Volley error listener it shows a fixed error alert, and
 * as the bottom navigation listener it forwards the tapped item. The alert text is the same for
 * every error, because the error itself is never read.
 */
package app.galrerex.ui;

import com.android.volley.Response;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import app.galrerex.MainActivity;
import app.galrerex.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import kotlin.jvm.internal.Intrinsics;

public final class NoInternetErrorHandler implements BottomNavigationView.OnNavigationItemSelectedListener, Response.ErrorListener {

    public final MainActivity activity;

    public NoInternetErrorHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        MainActivity activity = this.activity;
        String language = MainActivity.language;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.error);
        builder.setMessage(R.string.internet_error);
        // With a null listener, OK only closes the dialog.
        builder.setPositiveButton(R.string.ok, null);
        builder.create().show();
    }

    /** The bottom bar's items open their screens as the drawer's do. */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        activity.navigateTo(item.getItemId());
        // Returning true marks the tapped item as selected in the bar.
        return true;
    }

}
