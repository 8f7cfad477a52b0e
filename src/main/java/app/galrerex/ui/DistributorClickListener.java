/*
 * Dialog button listener that opens DistributorActivity from the main activity, whichever button
 * was pressed, without closing the dialog itself.
 */
package app.galrerex.ui;

import android.content.DialogInterface;
import android.content.Intent;

import app.galrerex.DistributorActivity;
import app.galrerex.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class DistributorClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public DistributorClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity = this.activity;
        String language = MainActivity.language;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The Intent is built on the base context, but the activity starts it, so the new screen
        // opens in that activity's task.
        activity.startActivity(new Intent(activity.getBaseContext(), DistributorActivity.class));
    }

}
