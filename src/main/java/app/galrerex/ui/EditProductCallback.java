/*
 * Handles the Volley reply to a product-edit upload by closing the progress dialog and reporting
 * the outcome in a short toast. A single instance serves as both the success listener and the
 * error listener. onResponse reads the body as a JSON array of status objects. A "Successfully
 * Uploaded" status returns to MainActivity and finishes the edit screen; any other status is only
 * toasted. onErrorResponse toasts the error's text. Both branches of index run identical code, so
 * its value does not change the behaviour.
 */
package app.galrerex.ui;

import com.android.volley.Response;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import app.galrerex.EditProductActivity;
import app.galrerex.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import kotlin.jvm.internal.Intrinsics;

public final class EditProductCallback implements Response.Listener<String>, Response.ErrorListener {

    public final EditProductActivity activity;

    /**
     * Selects a branch in each callback; the branches in both callbacks are identical.
     */
    public final int index;

    /**
     * Shown by the caller while the upload runs; each reported outcome dismisses it here.
     */
    public final ProgressDialog progressDialog;

    @Override
    public void onResponse(String o) {
        switch (index) {
            case 0:
                {
                    EditProductActivity activity = this.activity;
                    Dialog progressDialog = this.progressDialog;
                    // The body must be a JSON array of objects that each have a "status" string. A
                    // body that is not an array is shown as the toast, and the progress dialog never stays
                    // open.
                    String body = (String) o;
                    int defaultIndex = EditProductActivity.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(progressDialog, "$progressDialog");
                    try {
                        // An empty array skips the loop, and an element without "status" is only
                        // printed. In those cases no toast appears and the progress dialog stays
                        // open.
                        JSONArray array = new JSONArray(body);
                        int length = array.length();
                        for (int i = 0; i < length; i++) {
                            try {
                                String status = array.getJSONObject(i).getString("status");
                                // The match is exact and case-sensitive: "successfully uploaded"
                                // takes the else branch.
                                if (Intrinsics.areEqual(status, "Successfully Uploaded")) {
                                    // 0 is Toast.LENGTH_SHORT.
                                    Toast.makeText(activity, status, 0).show();
                                    // Runs once per matching element, so an array with two success
                                    // statuses calls startActivity and finish twice.
                                    activity.startActivity(new Intent(activity, MainActivity.class));
                                    progressDialog.dismiss();
                                    activity.finish();
                                } else {
                                    Toast.makeText(activity, status, 0).show();
                                    progressDialog.dismiss();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, body, 0).show();
                        progressDialog.dismiss();
                    }
                    return;
                }
            default:
                {
                    EditProductActivity activity = this.activity;
                    Dialog progressDialog = this.progressDialog;
                    String body = (String) o;
                    int defaultIndex = EditProductActivity.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(progressDialog, "$progressDialog");
                    try {
                        JSONArray array = new JSONArray(body);
                        int length = array.length();
                        for (int i = 0; i < length; i++) {
                            try {
                                String status = array.getJSONObject(i).getString("status");
                                if (Intrinsics.areEqual(status, "Successfully Uploaded")) {
                                    Toast.makeText(activity, status, 0).show();
                                    activity.startActivity(new Intent(activity, MainActivity.class));
                                    progressDialog.dismiss();
                                    activity.finish();
                                } else {
                                    Toast.makeText(activity, status, 0).show();
                                    progressDialog.dismiss();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, body, 0).show();
                        progressDialog.dismiss();
                    }
                    return;
                }
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        switch (index) {
            case 0:
                {
                    EditProductActivity activity = this.activity;
                    Dialog progressDialog = this.progressDialog;
                    int defaultIndex = EditProductActivity.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(progressDialog, "$progressDialog");
                    // Shows the error's Throwable toString text, which is the class name plus any
                    // message.
                    Toast.makeText(activity, error.toString(), 0).show();
                    progressDialog.dismiss();
                    return;
                }
            default:
                {
                    EditProductActivity activity = this.activity;
                    Dialog progressDialog = this.progressDialog;
                    int defaultIndex = EditProductActivity.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(progressDialog, "$progressDialog");
                    Toast.makeText(activity, error.toString(), 0).show();
                    progressDialog.dismiss();
                    return;
                }
        }
    }

    /**
     * i becomes index; both its branches behave the same.
     */
    public EditProductCallback(EditProductActivity activity, ProgressDialog dialog, int i) {
        this.index = i;
        this.activity = activity;
        this.progressDialog = dialog;
    }

}
