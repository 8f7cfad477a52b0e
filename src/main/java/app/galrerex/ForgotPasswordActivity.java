/*
 * Screen for requesting a password reset by email. onCreate sets up the layout with an up arrow
 * and keeps the email field. It wires the back button to a ButtonClickListener with code 0 and the
 * submit button to an ActionClickListener with code 1, each given this activity.
 */
package app.galrerex;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;


import app.galrerex.ui.ActionClickListener;
import app.galrerex.ui.ButtonClickListener;

public final class ForgotPasswordActivity extends AppCompatActivity {
    public static final int defaultCode = 0;
    public EditText etEmail;
    public Button btnForgot;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getSupportActionBar().hide();
        getSupportActionBar().show();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        etEmail = (EditText) findViewById(R.id.et_email);
        btnForgot = (Button) findViewById(R.id.bt_forget);
        Button btnBack = (Button) findViewById(R.id.bt_login);
        btnBack.setOnClickListener(new ButtonClickListener( this, defaultCode));
        btnForgot.setOnClickListener(new ActionClickListener(this, 1));
    }

    /**
     * getEmailField and getEtEmail return the same field. It stays null until onCreate has run.
     */
    public final EditText getEmailField() {
        return etEmail;
    }

    public final EditText getEtEmail() {
        return etEmail;
    }
}
