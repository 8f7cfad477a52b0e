package app.galrerex;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import com.rengwuxian.materialedittext.MaterialEditText;

import d.a_2;
import d.j_2;

import app.galrerex.ui.ActionClickListener;
import app.galrerex.ui.ButtonClickListener;

public final class ResetPasswordActivity extends j_2 {
    public static final int defaultCode = 0;
    public MaterialEditText otpInput, password, confirmed_password;
    public String email;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        w().n();
        w().q();

        a_2 actionBar = w();
        actionBar.m(true);

        otpInput = (MaterialEditText) findViewById(R.id.otp);
        Intent i = getIntent();
        Bundle extras = i.getExtras();
        if (extras != null) {
            email = String.valueOf(extras.getString("email"));
        }

        password = (MaterialEditText) findViewById(R.id.password);
        confirmed_password = (MaterialEditText) findViewById(R.id.confirm_password);
        Button btnBack = (Button) findViewById(R.id.bt_login);
        btnBack.setOnClickListener(new ButtonClickListener( this, 4));
        Button btnLogin = (Button) findViewById(R.id.login);
        btnLogin.setOnClickListener(new ActionClickListener(this, 6));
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
