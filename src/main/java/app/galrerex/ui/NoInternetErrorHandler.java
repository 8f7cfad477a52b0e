package app.galrerex.ui;

import androidx.appcompat.app.AlertController;

import app.galrerex.MainActivity;
import app.galrerex.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Any request error, whatever its cause, brings up the same alert built from the error and
 * internet_error strings. The error object itself is never shown.
 */
public final class NoInternetErrorHandler implements BottomNavigationView.b_2, h1.m_2.a_2 {

    public final MainActivity activity;

    public NoInternetErrorHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void c(h1.p_2 error) {
        MainActivity activity = this.activity;
        String language = MainActivity.language;
        g4.c.f("this$0", activity);
        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(activity);
        builder.d(R.string.error);
        AlertController.b_2 params = builder.a;
        params.g = params.a.getText(R.string.internet_error);
        builder.c(R.string.ok, null);
        builder.a().show();
    }

}
