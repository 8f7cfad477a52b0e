/*
 * Password reset screen. onCreate takes the email from the launching intent and keeps the OTP, new
 * password and confirmation inputs. It wires the back button to a ButtonClickListener with code 4
 * and the login button to an ActionClickListener with code 6, each given this activity. Getters
 * expose the OTP and confirmation inputs, while the new password and email are public fields.
 */
package app.galrerex;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import com.rengwuxian.materialedittext.MaterialEditText;


import app.galrerex.ui.ActionClickListener;
import app.galrerex.ui.ButtonClickListener;

public final class ResetPasswordActivity extends AppCompatActivity {
    public static final int defaultCode = 0;
    public MaterialEditText otpInput, password, confirmed_password;
    /**
     * email stays null when the intent carries no extras at all.
     */
    public String email;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        getSupportActionBar().hide();
        getSupportActionBar().show();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        otpInput = (MaterialEditText) findViewById(R.id.otp);
        Intent i = getIntent();
        Bundle extras = i.getExtras();
        if (extras != null) {
            // If the "email" key is missing, String.valueOf turns the value into the text "null"
            // instead of leaving email null.
            email = String.valueOf(extras.getString("email"));
        }

        password = (MaterialEditText) findViewById(R.id.password);
        confirmed_password = (MaterialEditText) findViewById(R.id.confirm_password);
        Button btnBack = (Button) findViewById(R.id.bt_login);
        btnBack.setOnClickListener(new ButtonClickListener( this, 4));
        Button btnLogin = (Button) findViewById(R.id.login);
        btnLogin.setOnClickListener(new ActionClickListener(this, 6));
    }

    public final MaterialEditText getOtp() {
        return otpInput;
    }

    public final MaterialEditText getConfirm_password() {
        return confirmed_password;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
