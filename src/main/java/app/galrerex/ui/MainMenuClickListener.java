/*
 * Dialog button listener for the main activity's menu that opens one screen chosen at construction
 * by index. 0 opens BusinessInvestActivity, 1 SupplyActivity, 2 SellItem or LoginActivity
 * depending on the login flags held statically on MainActivity, and anything else
 * RegisterActivity. Which dialog button was pressed is ignored.
 */
package app.galrerex.ui;

import android.content.DialogInterface;
import android.content.Intent;

import app.galrerex.BusinessInvestActivity;
import app.galrerex.LoginActivity;
import app.galrerex.MainActivity;
import app.galrerex.RegisterActivity;
import app.galrerex.SellItem;
import app.galrerex.SupplyActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MainMenuClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction, so each target screen needs its own listener instance.
     */
    public final int index;
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity activity, int i) {
        this.index = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Every branch builds its Intent on the base context and starts it through the activity,
        // so the screen opens in the activity's task.
        switch (index) {
            case 0:
                {
                    MainActivity activity = this.activity;
                    String language = MainActivity.language;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    activity.startActivity(new Intent(activity.getBaseContext(), BusinessInvestActivity.class));
                    return;
                }
            case 1:
                {
                    MainActivity activity = this.activity;
                    String language = MainActivity.language;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    activity.startActivity(new Intent(activity.getBaseContext(), SupplyActivity.class));
                    return;
                }
            case 2:
                {
                    MainActivity activity = this.activity;
                    String language = MainActivity.language;
                    // SellItem opens when loginStatus equals "loggedin" or userLoggedIn is true.
                    // areEqual accepts null, so an unset loginStatus counts as logged out unless
                    // userLoggedIn is set.
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // Selling requires a logged-in user; otherwise go to the login screen first
                    activity.startActivity(!Intrinsics.areEqual(MainActivity.loginStatus, "loggedin") && !MainActivity.userLoggedIn
                            ? new Intent(activity.getBaseContext(), LoginActivity.class)
                            : new Intent(activity.getBaseContext(), SellItem.class));
                    return;
                }
            // Any index other than 0, 1 or 2 opens RegisterActivity, negative values included.
            default:
                {
                    MainActivity activity = this.activity;
                    String language = MainActivity.language;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    activity.startActivity(new Intent(activity.getBaseContext(), RegisterActivity.class));
                    return;
                }
        }
    }

}
