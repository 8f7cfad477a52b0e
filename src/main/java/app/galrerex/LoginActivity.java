package app.galrerex;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.rengwuxian.materialedittext.MaterialEditText;

import d.a_2;
import d.j_2;

import app.galrerex.ui.ActionClickListener;
import app.galrerex.ui.ButtonClickListener;

public final class LoginActivity extends j_2 {
    public static final int defaultCode = 0;
    public MaterialEditText emailInput;
    public MaterialEditText passwordInput;
    public CheckBox rememberBox;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        w().n();
        w().q();

        a_2 actionBar = w();
        actionBar.m(true);

        emailInput = (MaterialEditText) findViewById(R.id.email);
        passwordInput = (MaterialEditText) findViewById(R.id.password);
        rememberBox = (CheckBox) findViewById(R.id.checkbox);

        View btnLogin = findViewById(R.id.login);
        ((Button) btnLogin).setOnClickListener(new ButtonClickListener( this, 2));

        View btnForgot = findViewById(R.id.btn_forgot_password);
        ((Button) btnForgot).setOnClickListener(new ActionClickListener(this, 3));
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
