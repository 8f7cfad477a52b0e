/*
 * Login screen. onCreate inflates the layout, shows an up arrow, and keeps the email, password and
 * remember-me views in fields. It hands this activity to the click listeners on the login button
 * (ButtonClickListener, code 2) and the forgot-password button (ActionClickListener, code 3). The
 * getters expose the two inputs to code that holds the activity.
 */
package app.galrerex;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.rengwuxian.materialedittext.MaterialEditText;


import app.galrerex.ui.ActionClickListener;
import app.galrerex.ui.ButtonClickListener;

public final class LoginActivity extends AppCompatActivity {
    public static final int defaultCode = 0;
    public MaterialEditText emailInput;
    public MaterialEditText passwordInput;
    /**
     * The checkbox has no getter, but it is public, so code that holds the activity can read it
     * directly.
     */
    public CheckBox rememberBox;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
        getSupportActionBar().show();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        emailInput = (MaterialEditText) findViewById(R.id.email);
        passwordInput = (MaterialEditText) findViewById(R.id.password);
        rememberBox = (CheckBox) findViewById(R.id.checkbox);

        View btnLogin = findViewById(R.id.login);
        ((Button) btnLogin).setOnClickListener(new ButtonClickListener( this, 2));

        View btnForgot = findViewById(R.id.btn_forgot_password);
        ((Button) btnForgot).setOnClickListener(new ActionClickListener(this, 3));
    }

    public final MaterialEditText getEmail() {
        return emailInput;
    }

    public final MaterialEditText getPassword() {
        return passwordInput;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The arrow finishes this activity, the same up handling the other screens use.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
