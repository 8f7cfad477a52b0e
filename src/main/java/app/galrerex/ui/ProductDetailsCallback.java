/*
 * Volley error listener shared by several screens, each choosing a branch by index. Every branch
 * reads one activity's static constant into a local and returns. A failed request therefore gets
 * no message, retry or UI change from here.
 */
package app.galrerex.ui;

import com.android.volley.Response;
import app.galrerex.CompanyCategoryActivity;
import app.galrerex.DistributorActivity;
import app.galrerex.DistributorCompanyActivity;
import app.galrerex.EditProductActivity;
import app.galrerex.JobActivity;
import app.galrerex.JobDetailsActivity;
import app.galrerex.LocationActivity;
import app.galrerex.PartnerActivity;
import app.galrerex.PartnerLocationActivity;
import app.galrerex.ProductDetailsActivity;
import app.galrerex.SoldItemsActivity;
import app.galrerex.SupplyActivity;
import app.galrerex.SupplyCompanyActivity;

public final class ProductDetailsCallback implements Response.ErrorListener {
    /**
     * Values 0 to 14 each read a constant from one screen class; any other value, negative ones
     * included, takes the default branch.
     */
    public final int index;

    /**
     * i becomes index and is never changed afterwards.
     */
    public ProductDetailsCallback(int i) {
        this.index = i;
    }

    /**
     * No branch reads the error, so a null or any other error type behaves the same.
     */
    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        // Some branches read the same constant: 2 and 3 from DistributorCompanyActivity, 9 and 10
        // from PartnerLocationActivity, 14 and default from SupplyCompanyActivity.
        switch (index) {
            case 0:
                {
                    int selectedAddress = CompanyCategoryActivity.DEFAULT_INDEX;
                    return;
                }
            case 1:
                {
                    int selectedAddress = DistributorActivity.DEFAULT_INDEX;
                    return;
                }
            case 2:
                {
                    int selectedAddress = DistributorCompanyActivity.DEFAULT_INDEX;
                    return;
                }
            case 3:
                {
                    int selectedAddress = DistributorCompanyActivity.DEFAULT_INDEX;
                    return;
                }
            case 4:
                {
                    int selectedAddress = EditProductActivity.DEFAULT_INDEX;
                    return;
                }
            case 5:
                {
                    int selectedAddress = JobActivity.DEFAULT_INDEX;
                    return;
                }
            case 6:
                {
                    int selectedAddress = JobDetailsActivity.DEFAULT_INDEX;
                    return;
                }
            case 7:
                {
                    int selectedAddress = LocationActivity.DEFAULT_INDEX;
                    return;
                }
            case 8:
                {
                    int selectedAddress = PartnerActivity.DEFAULT_INDEX;
                    return;
                }
            case 9:
                {
                    int selectedAddress = PartnerLocationActivity.DEFAULT_INDEX;
                    return;
                }
            case 10:
                {
                    int selectedAddress = PartnerLocationActivity.DEFAULT_INDEX;
                    return;
                }
            case 11:
                {
                    // This case reads DEFAULT_INT where the others read DEFAULT_INDEX.
                    int selectedAddress = ProductDetailsActivity.DEFAULT_INT;
                    return;
                }
            case 12:
                {
                    int selectedAddress = SoldItemsActivity.DEFAULT_INDEX;
                    return;
                }
            case 13:
                {
                    int selectedAddress = SupplyActivity.DEFAULT_INDEX;
                    return;
                }
            case 14:
                {
                    int selectedAddress = SupplyCompanyActivity.DEFAULT_INDEX;
                    return;
                }
            default:
                {
                    int selectedAddress = SupplyCompanyActivity.DEFAULT_INDEX;
                    return;
                }
        }
    }

}
