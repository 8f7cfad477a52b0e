/*
 * Volley error listener that returns without any visible effect. Index 0 reads a constant from
 * CompanyMapFragment, and any other value reads one from PromoLocationActivity.
 */
package app.galrerex.ui;

import com.android.volley.Response;
import app.galrerex.PromoLocationActivity;

public final class PromoLocationCallback implements Response.ErrorListener {
    public final int index;

    public PromoLocationCallback(int i) {
        this.index = i;
    }

    /**
     * The error is never read, so every failure is dropped the same way.
     */
    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        switch (index) {
            case 0:
                {
                    int selectedAddress = CompanyMapFragment.DEFAULT_INDEX;
                    return;
                }
            default:
                {
                    int selectedAddress = PromoLocationActivity.DEFAULT_INDEX;
                    return;
                }
        }
    }

}
