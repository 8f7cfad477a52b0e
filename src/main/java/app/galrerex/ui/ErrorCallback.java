/*
 * Turns a Volley failure into a short toast of the error text and then dismisses the progress
 * dialog, for the screen picked by callbackType. Each case casts the stored activity to its screen
 * class, so the code and the activity must match: 0 is forgot password, 1 is login, 2 is register,
 * 3 is reset password, and any other value is sell item.
 */
package app.galrerex.ui;

import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.Response;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.Toast;

import app.galrerex.ForgotPasswordActivity;
import app.galrerex.LoginActivity;
import app.galrerex.RegisterActivity;
import app.galrerex.ResetPasswordActivity;
import app.galrerex.SellItem;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorCallback implements Response.ErrorListener {
    /**
     * Held as the common base class and cast in each case. A wrong class throws ClassCastException
     * before the toast is shown.
     */
    public final AppCompatActivity activity;
    /**
     * The numbering differs from ActivityResultCallback, so the same screen has different codes in
     * the two classes: login is 0 there and 1 here.
     */
    public final int callbackType;
    public final ProgressDialog progressDialog;

    public ErrorCallback(final AppCompatActivity fad, final ProgressDialog pd, final int type){
        this.callbackType = type;
        this.activity = fad;
        this.progressDialog = pd;
    }

    /**
     * Every case runs the same steps and only the cast differs: null-check the activity and
     * dialog, toast err.toString(), then dismiss the dialog.
     */
    @Override
    public final void onErrorResponse(final com.android.volley.VolleyError err) {
        switch (this.callbackType) {
            case 0: // ForgotPassword
                Dialog dialog = this.progressDialog;
                ForgotPasswordActivity forgotPasswordActivity = (app.galrerex.ForgotPasswordActivity)this.activity;
                int i = ForgotPasswordActivity.defaultCode;
                // Throws if either value is null, before anything is shown.
                Intrinsics.checkNotNullParameter(forgotPasswordActivity, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$progressDialog");
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(forgotPasswordActivity, err.toString(), 0).show();
                dialog.dismiss();
                break;
            case 1: // Login
                Dialog dialog1 = this.progressDialog;
                LoginActivity loginActivity = (app.galrerex.LoginActivity)this.activity;
                int i1 = LoginActivity.defaultCode;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                Intrinsics.checkNotNullParameter(dialog1, "$progressDialog");
                Toast.makeText(loginActivity, err.toString(), 0).show();
                dialog1.dismiss();
                break;
            case 2: // Register
                Dialog dialog2 = this.progressDialog;
                RegisterActivity registerActivity = (app.galrerex.RegisterActivity)this.activity;
                int i2 = RegisterActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(registerActivity, "this$0");
                Intrinsics.checkNotNullParameter(dialog2, "$progressDialog");
                Toast.makeText(registerActivity, err.toString(), 0).show();
                dialog2.dismiss();
                break;
            case 3: // ResetPassword
                Dialog dialog3 = this.progressDialog;
                ResetPasswordActivity resetPasswordActivity = (app.galrerex.ResetPasswordActivity)this.activity;
                int i3 = ResetPasswordActivity.defaultCode;
                Intrinsics.checkNotNullParameter(resetPasswordActivity, "this$0");
                Intrinsics.checkNotNullParameter(dialog3, "$progressDialog");
                Toast.makeText(resetPasswordActivity, err.toString(), 0).show();
                dialog3.dismiss();
                break;
            // Any value outside 0 to 3 ends here, negative values included.
            default: // SellItem
                Dialog dialog4 = this.progressDialog;
                SellItem sellItem = (app.galrerex.SellItem)this.activity;
                int i4 = SellItem.defaultCode;
                Intrinsics.checkNotNullParameter(sellItem, "this$0");
                Intrinsics.checkNotNullParameter(dialog4, "$progressDialog");
                Toast.makeText(sellItem, err.toString(), 0).show();
                dialog4.dismiss();
                break;
        }
    }
}
