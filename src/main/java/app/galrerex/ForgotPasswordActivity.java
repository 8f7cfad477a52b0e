package app.galrerex;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import d.a_2;
import d.j_2;

import app.galrerex.ui.ActionClickListener;
import app.galrerex.ui.ButtonClickListener;

public final class ForgotPasswordActivity extends j_2 {
    public static final int defaultCode = 0;
    public EditText etEmail;
    public Button btnForgot;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        w().n();
        w().q();

        a_2 actionBar = w();
        actionBar.m(true);

        etEmail = (EditText) findViewById(R.id.et_email);
        btnForgot = (Button) findViewById(R.id.bt_forget);
        Button btnBack = (Button) findViewById(R.id.bt_login);
        btnBack.setOnClickListener(new ButtonClickListener( this, defaultCode));
        btnForgot.setOnClickListener(new ActionClickListener(this, 1));
    }

    public final EditText getEtEmail() {
        return etEmail;
    }
}
