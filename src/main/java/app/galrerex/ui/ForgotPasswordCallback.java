/*
 * Handles the reply to the forgot-password email request by parsing a JSON array of status
 * objects. On an exact Success it opens the reset password screen, with the email passed on as an
 * extra, and finishes the current screen. Any other status is toasted and the dialog is dismissed,
 * which leaves the user on the form.
 */
package app.galrerex.ui;

import com.android.volley.Response;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import app.galrerex.ForgotPasswordActivity;
import app.galrerex.ResetPasswordActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class ForgotPasswordCallback implements Response.Listener<String> { // parses JSON response
    public final ForgotPasswordActivity activity;
    /**
     * Passed to the reset screen under the extra key email. It must be non-null, which onResponse
     * checks.
     */
    public final String email;
    public final ProgressDialog progressDialog;

    public ForgotPasswordCallback(final ForgotPasswordActivity forgotActivity, final String string, final ProgressDialog progressDialog){
        this.activity = forgotActivity;
        this.email = string;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onResponse(final String response) {
        ForgotPasswordActivity ll = this.activity;
        String str = this.email;
        Dialog dialog = this.progressDialog;
        String str2 = (String)response;
        int i = ForgotPasswordActivity.defaultCode;
        // All three captured values are checked first, and a null throws before the reply is read.
        Intrinsics.checkNotNullParameter(ll, "this$0");
        Intrinsics.checkNotNullParameter(str, "$email");
        Intrinsics.checkNotNullParameter(dialog, "$progressDialog");
        try{
            // A body that is not a JSON array is shown as the toast, and the progress dialog is
            // dismissed.
            JSONArray jSONArray = new JSONArray(str2);
            int length = jSONArray.length();

            for (int number = 0; number < length; number ++) {
                // An element that is not an object or has no status is printed and skipped, and
                // the dialog is not dismissed for it.
                try {
                    JSONObject jSONObject = jSONArray.getJSONObject(number);
                    String status = jSONObject.getString("status");
                    if (Intrinsics.areEqual(status,"Success")) {
                        Toast.makeText(ll, status, 0).show();
                        Intent intent = new Intent(ll, ResetPasswordActivity.class);
                        intent.putExtra("email", str);
                        ll.startActivity(intent);
                        // The dialog is dismissed after the new screen starts and before finish().
                        dialog.dismiss();
                        ll.finish();
                    } else {
                        Toast.makeText(ll, status, 0).show();
                        dialog.dismiss();
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (final JSONException e2){
            e2.printStackTrace();
            Toast.makeText(ll, str2, 0).show();
            dialog.dismiss();
        }
    }
}
