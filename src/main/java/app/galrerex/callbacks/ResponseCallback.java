/*
 * Routes asynchronous results back to the screen that asked for them: a Volley JSON array
 * response, a Volley error, a location from a Play services task, or content that an input method
 * commits. The integer type chosen at construction picks the branch in each callback method, and
 * that branch casts target to the activity, fragment or View it expects, so the type and target
 * must match. Most response branches turn each array element into a ListItem, append it to a list
 * the target owns, build an adapter, attach it to the target's RecyclerView, hide the progress bar
 * and show the list. Error branches show a dialog or a toast, and location branches copy
 * coordinates into fields on the target.
 */
package app.galrerex.callbacks;

import android.content.ClipData;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.galrerex.BusinessInvestActivity;
import app.galrerex.CompanyCategoryActivity;
import app.galrerex.CompanyProductsActivity;
import app.galrerex.DistributorActivity;
import app.galrerex.EditProductActivity;
import app.galrerex.EnvironmentActivity;
import app.galrerex.MainActivity;
import app.galrerex.PartnerActivity;
import app.galrerex.ProductDetailsActivity;
import app.galrerex.ProfileActivity;
import app.galrerex.PromoActivity;
import app.galrerex.PromoLocationActivity;
import app.galrerex.R;
import app.galrerex.RegisterActivity;
import app.galrerex.SearchActivity;
import app.galrerex.SellItem;

import app.galrerex.ui.BusinessInvestAdapter;
import app.galrerex.ui.CategoryFragment;
import app.galrerex.ui.CompanyListAdapter;
import app.galrerex.ui.CompanyListAdapter2;
import app.galrerex.ui.CompanyMapFragment;
import app.galrerex.ui.CompanyProductsAdapter;
import app.galrerex.ui.TaggedText;
import app.galrerex.ui.ListItem;
import app.galrerex.ui.PromoAdapter;
import app.galrerex.ui.PromoCategoryFragment;
import app.galrerex.ui.SearchResultAdapter;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.model.RuntimeRemoteException;
import android.text.Html;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.galrerex.ui.SortComparator;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static kotlin.jvm.internal.Intrinsics.areEqual;
import static kotlin.jvm.internal.Intrinsics.checkNotNull;
import static kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue;
import static kotlin.jvm.internal.Intrinsics.checkNotNullParameter;
import static kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException;

/**
 * Shared callback whose behaviour is chosen by {@link #type}; {@link #target} is the object it works on.
 */
public final class ResponseCallback implements Response.Listener<JSONArray>, OnSuccessListener<Location>, Response.ErrorListener {

    /**
     * Picks the branch taken in each callback method and is fixed at construction. Each method
     * accepts a different set of values. A value not listed in a method's switch falls through to
     * that method's default branch, which casts target to the default branch's class.
     */
    public final int type;
    /**
     * The object the chosen branch casts and updates. If it is not of the class that the type's
     * branch expects, the cast throws ClassCastException when the callback fires.
     */
    public final Object target;

    /**
     * No check is made here. A mismatched type and target fail only later, when a callback method
     * casts target.
     */
    public ResponseCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Hands content committed by an input method, given as a URI, to the View in target through
     * the AndroidX receive-content pipeline. On API 25 and above with the permission flag set, it
     * first requests read permission on the URI and puts the platform InputContentInfo into a copy
     * of the extras. Returns true only when the view consumed the whole payload.
     */
    public final boolean commitContent(InputContentInfoCompat inputContentHolder, int flags, Bundle bundle) {
        View view = (View) this.target;
        int sdkInt = Build.VERSION.SDK_INT;
        // flag 1: the input method asks for read permission on the content URI
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                inputContentHolder.requestPermission();
            } catch (Exception e) {
                // A failed permission request aborts the insert and returns false, so the view is
                // never handed a URI it has no permission to read.
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            // unwrap yields the framework InputContentInfo, which exists only from API 25. That is
            // why this step sits inside the version check.
            InputContentInfo inputContentInfo = (InputContentInfo) inputContentHolder.unwrap();
            // Copying the Bundle keeps the new extra out of the caller's Bundle. A null bundle
            // gets a fresh empty one.
            bundle = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        // Wraps the single content URI and its description as a one-item clip. Below API 25, or
        // without the flag, the bundle is passed on unchanged and may be null.
        ClipData clipData = new ClipData(inputContentHolder.getDescription(), new ClipData.Item(inputContentHolder.getContentUri()));
        // source 2: content comes from the input method
        ContentInfoCompat.Builder contentInfoBuilder = new ContentInfoCompat.Builder(clipData, 2);
        contentInfoBuilder.setLinkUri(inputContentHolder.getLinkUri());
        contentInfoBuilder.setExtras(bundle);
        // performReceiveContent returns whatever part of the content the view did not take. Null
        // means the view took all of it, which maps to true.
        return ViewCompat.performReceiveContent(view, contentInfoBuilder.build()) == null;
    }

    @Override // OnSuccessListener
    public final void onSuccess(Location result) {
        // Each branch ignores a null location, which leaves the target's earlier coordinates in
        // place. Values are narrowed from double to float, so a longitude of 12.3456789 is stored
        // as about 12.345679f.
        switch (this.type) {
            case 3: {
                CompanyCategoryActivity companyCategoryActivity = (CompanyCategoryActivity) this.target;
                Location location = (Location) result;
                int i = CompanyCategoryActivity.DEFAULT_INDEX;
                // Throws before any field is written if target is null.
                checkNotNullParameter(companyCategoryActivity, "this$0");
                if (location != null) {
                    companyCategoryActivity.startLongitude = (float) location.getLongitude();
                    companyCategoryActivity.startLatitude = (float) location.getLatitude();
                }
                return;
            }
            case 5: {
                DistributorActivity distributorActivity = (DistributorActivity) this.target;
                Location location = (Location) result;
                int i = DistributorActivity.DEFAULT_INDEX;
                checkNotNullParameter(distributorActivity, "this$0");
                if (location != null) {
                    distributorActivity.startLongitude = (float) location.getLongitude();
                    distributorActivity.startLatitude = (float) location.getLatitude();
                }
                return;
            }
            // Any type other than 3 or 5 lands here and needs a PartnerActivity target. Its
            // coordinates go into unusedLongitude and unusedLatitude, not into startLongitude and
            // startLatitude.
            default: {
                PartnerActivity partnerActivity = (PartnerActivity) this.target;
                Location location = (Location) result;
                int i = PartnerActivity.DEFAULT_INDEX;
                checkNotNullParameter(partnerActivity, "this$0");
                if (location != null) {
                    partnerActivity.unusedLongitude = (float) location.getLongitude();
                    partnerActivity.unusedLatitude = (float) location.getLatitude();
                }
                return;
            }
        }
    }

    @Override // Response.ErrorListener
    public final void onErrorResponse(VolleyError apiError) {
        Object owner = this.target;
        // apiError is never inspected, so each branch shows the same fixed message whatever the
        // failure was, network or server. Types 6, 10 and 15 and the default show a modal
        // AlertDialog. Type 7 shows a toast instead.
        switch (this.type) {
            case 6: {
                EditProductActivity editProductActivity = (EditProductActivity) owner;
                int i = EditProductActivity.DEFAULT_INDEX;
                checkNotNullParameter(editProductActivity, "this$0");
                AlertDialog.Builder builder = new AlertDialog.Builder(editProductActivity);
                builder.setTitle("Error");
                builder.setMessage("Please check your internet connection and try again");
                // With a null listener, the OK button only dismisses the dialog.
                builder.setPositiveButton(R.string.ok, null);
                builder.create().show();
                return;
            }
            case 7: {
                EnvironmentActivity environmentActivity = (EnvironmentActivity) owner;
                int i = EnvironmentActivity.DEFAULT_INDEX;
                checkNotNullParameter(environmentActivity, "this$0");
                // Duration 1 is Toast.LENGTH_LONG. The visibility 8 set below is View.GONE, so the
                // spinner stops even though no pictures arrived.
                Toast.makeText(environmentActivity, environmentActivity.getString(R.string.no_pictures_here), 1).show();
                View view = environmentActivity.progressBar;
                checkNotNull(view);
                view.setVisibility(8);
                return;
            }
            case 10: {
                ProductDetailsActivity productDetailsActivity = (ProductDetailsActivity) owner;
                int i = ProductDetailsActivity.DEFAULT_INDEX;
                checkNotNullParameter(productDetailsActivity, "this$0");
                AlertDialog.Builder builder = new AlertDialog.Builder(productDetailsActivity);
                builder.setTitle("Error");
                builder.setMessage("There are currently no products in this company");
                builder.setPositiveButton(R.string.ok, null);
                builder.create().show();
                return;
            }
            case 15: {
                RegisterActivity registerActivity = (RegisterActivity) owner;
                int i = RegisterActivity.DEFAULT_INDEX;
                checkNotNullParameter(registerActivity, "this$0");
                AlertDialog.Builder builder = new AlertDialog.Builder(registerActivity);
                // This branch takes its title and message from string resources. The other dialogs
                // in this method use literal English text.
                builder.setTitle(R.string.error);
                builder.setMessage(R.string.internet_error);
                builder.setPositiveButton(R.string.ok, null);
                builder.create().show();
                return;
            }
            // Any error type other than 6, 7, 10 or 15 reaches this branch and needs a SellItem
            // target.
            default: {
                SellItem sellItem = (SellItem) owner;
                int i = SellItem.DEFAULT_INDEX;
                checkNotNullParameter(sellItem, "this$0");
                AlertDialog.Builder builder = new AlertDialog.Builder(sellItem);
                builder.setTitle("Error");
                builder.setMessage("Please check your internet connection and try again");
                builder.setPositiveButton(R.string.ok, null);
                builder.create().show();
                return;
            }
        }
    }

    @Override // Response.Listener
    public final void onResponse(JSONArray response) {
        Object owner = this.target;
        // Type 14 and any unlisted value are passed to the private helpers below. All other types
        // are handled inline.
        switch (this.type) {
            case 1: {
                // Builds category rows for BusinessInvestActivity. The JSON field names for name,
                // image and id are read through key fields on the activity, while noOfCompanies is
                // a literal name.
                BusinessInvestActivity businessInvestActivity = (BusinessInvestActivity) owner;
                JSONArray jsonArray = (JSONArray) response;
                int i = BusinessInvestActivity.DEFAULT_INDEX;
                checkNotNullParameter(businessInvestActivity, "this$0");
                checkNotNullExpressionValue(jsonArray, "response");
                // Each element yields one ListItem. A JSONException partway through an element is
                // only printed, and the item is still appended with whatever fields were set
                // before the failure. As a result, the list grows by exactly the array's length
                // when the list exists.
                int length = jsonArray.length();
                for (int index = 0; index < length; index++) {
                    ListItem listItem = new ListItem();
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(index);
                        listItem.title = jsonObject.getString(businessInvestActivity.nameKey);
                        // Uses an https image base on API 21 and above and plain http below. In
                        // both cases the server's image name is appended directly, so photo.png
                        // becomes the base followed by photo.png.
                        if (Build.VERSION.SDK_INT >= 21) {
                            StringBuilder builder = new StringBuilder("https://storefront.example/uploads/categories/");
                            builder.append(jsonObject.getString(businessInvestActivity.imageKey));
                            listItem.imageUrl = builder.toString();
                        } else {
                            StringBuilder builder = new StringBuilder("http://storefront.example/uploads/categories/");
                            builder.append(jsonObject.getString(businessInvestActivity.imageKey));
                            listItem.imageUrl = builder.toString();
                        }
                        listItem.id = jsonObject.getString(businessInvestActivity.idKey);
                        listItem.companyCount = jsonObject.getString("noOfCompanies");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // If items is still null, an UninitializedPropertyAccessException naming
                    // GetDataAdapter1 is thrown. It is not a JSONException, so it escapes the loop
                    // and aborts the whole response.
                    List<ListItem> list = businessInvestActivity.items;
                    if (list == null) {
                        throwUninitializedPropertyAccessException("GetDataAdapter1");
                        throw null;
                    }
                    list.add(listItem);
                }
                List<ListItem> list = businessInvestActivity.items;
                if (list == null) {
                    throwUninitializedPropertyAccessException("GetDataAdapter1");
                    throw null;
                }
                // items is appended to and never cleared here. A new adapter over the same list is
                // built on every response, so repeated responses pile up rows.
                businessInvestActivity.adapter = new BusinessInvestAdapter(list, businessInvestActivity);
                RecyclerView recyclerView = businessInvestActivity.recyclerView;
                checkNotNull(recyclerView);
                recyclerView.setAdapter(businessInvestActivity.adapter);
                // Visibility 8 is View.GONE and 0 is View.VISIBLE. The progress bar is removed and
                // the list revealed only after the adapter is attached.
                View progressView = businessInvestActivity.progressBar;
                checkNotNull(progressView);
                progressView.setVisibility(8);
                RecyclerView shownRecyclerView = businessInvestActivity.recyclerView;
                checkNotNull(shownRecyclerView);
                shownRecyclerView.setVisibility(0);
                return;
            }
            case 2: {
                // Builds the same category rows as type 1, for CategoryFragment. Each element also
                // writes totals into the static total_companies and promo_text views on
                // MainActivity and makes them visible.
                CategoryFragment categoryFragment = (CategoryFragment) owner;
                JSONArray jsonArray = (JSONArray) response;
                int i = CategoryFragment.DEFAULT_SPAN;
                checkNotNullParameter(categoryFragment, "this$0");
                checkNotNullExpressionValue(jsonArray, "response");
                int length = jsonArray.length();
                for (int index = 0; index < length; index++) {
                    ListItem listItem = new ListItem();
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(index);
                        listItem.title = jsonObject.getString(categoryFragment.nameKey);
                        if (Build.VERSION.SDK_INT >= 21) {
                            StringBuilder builder = new StringBuilder("https://storefront.example/uploads/categories/");
                            builder.append(jsonObject.getString(categoryFragment.imageKey));
                            listItem.imageUrl = builder.toString();
                        } else {
                            StringBuilder builder = new StringBuilder("http://storefront.example/uploads/categories/");
                            builder.append(jsonObject.getString(categoryFragment.imageKey));
                            listItem.imageUrl = builder.toString();
                        }
                        listItem.id = jsonObject.getString(categoryFragment.idKey);
                        listItem.companyCount = jsonObject.getString("noOfCompanies");
                        // The totals are overwritten on every element, so the values shown at the
                        // end are totalNoOfCompanies and totalNoOfPromos from the last element. A
                        // null static view throws UninitializedPropertyAccessException, which the
                        // JSONException handler does not catch, so it aborts the response.
                        TextView totalCompaniesText = MainActivity.total_companies;
                        if (totalCompaniesText == null) {
                            throwUninitializedPropertyAccessException("total_companies");
                            throw null;
                        }
                        totalCompaniesText.setText(jsonObject.getString("totalNoOfCompanies"));
                        TextView promoText = MainActivity.promo_text;
                        if (promoText == null) {
                            throwUninitializedPropertyAccessException("promo_text");
                            throw null;
                        }
                        promoText.setText(jsonObject.getString("totalNoOfPromos"));
                        View totalCompaniesView = MainActivity.total_companies;
                        if (totalCompaniesView == null) {
                            throwUninitializedPropertyAccessException("total_companies");
                            throw null;
                        }
                        totalCompaniesView.setVisibility(0);
                        View promoView = MainActivity.promo_text;
                        if (promoView == null) {
                            throwUninitializedPropertyAccessException("promo_text");
                            throw null;
                        }
                        promoView.setVisibility(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    List<ListItem> list = categoryFragment.GetDataAdapter1;
                    if (list == null) {
                        throwUninitializedPropertyAccessException("GetDataAdapter1");
                        throw null;
                    }
                    list.add(listItem);
                }
                // getContext returns null once the fragment is detached. The adapter is then null,
                // and setAdapter(null) empties the list view, while the progress bar is still
                // hidden and the empty list made visible.
                Context context = categoryFragment.getContext();
                CompanyListAdapter2 listAdapter;
                if (context != null) {
                    List<ListItem> list = categoryFragment.GetDataAdapter1;
                    if (list == null) {
                        throwUninitializedPropertyAccessException("GetDataAdapter1");
                        throw null;
                    }
                    listAdapter = new CompanyListAdapter2(list, context);
                } else {
                    listAdapter = null;
                }
                categoryFragment.adapter = listAdapter;
                RecyclerView recyclerView = categoryFragment.recyclerView;
                checkNotNull(recyclerView);
                recyclerView.setAdapter(categoryFragment.adapter);
                View progressView = categoryFragment.progressBar;
                checkNotNull(progressView);
                progressView.setVisibility(8);
                View shownRecyclerView = categoryFragment.recyclerView;
                checkNotNull(shownRecyclerView);
                shownRecyclerView.setVisibility(0);
                return;
            }
            case 4: {
                // Builds product rows with a price for CompanyProductsActivity. The image base
                // path differs from the one used for category rows.
                CompanyProductsActivity companyProductsActivity = (CompanyProductsActivity) owner;
                JSONArray jsonArray = (JSONArray) response;
                int i = CompanyProductsActivity.DEFAULT_INDEX;
                checkNotNullParameter(companyProductsActivity, "this$0");
                checkNotNullExpressionValue(jsonArray, "response");
                int length = jsonArray.length();
                for (int index = 0; index < length; index++) {
                    ListItem listItem = new ListItem();
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(index);
                        listItem.title = jsonObject.getString(companyProductsActivity.nameKey);
                        listItem.price = jsonObject.getString(companyProductsActivity.priceKey);
                        if (Build.VERSION.SDK_INT >= 21) {
                            StringBuilder builder = new StringBuilder("https://storefront.example/uploads/product/images/");
                            builder.append(jsonObject.getString(companyProductsActivity.imageKey));
                            listItem.imageUrl = builder.toString();
                        } else {
                            StringBuilder builder = new StringBuilder("http://storefront.example/uploads/product/images/");
                            builder.append(jsonObject.getString(companyProductsActivity.imageKey));
                            listItem.imageUrl = builder.toString();
                        }
                        listItem.id = jsonObject.getString(companyProductsActivity.idKey);
                        // The wholesale line is built only when both wholesale_unit_price and
                        // min_order_quantity are non-empty. With W and M as the two string
                        // resources, the values 12.50 and 10 give "<b> W: </b>12.50 <b>M: </b>
                        // 10". Otherwise wholesalePrice keeps its default.
                        if (!areEqual(jsonObject.getString("wholesale_unit_price"), "") && !areEqual(jsonObject.getString("min_order_quantity"), "")) {
                            StringBuilder wholesale = new StringBuilder("<b> ");
                            wholesale.append(companyProductsActivity.getString(R.string.wholesale_price));
                            wholesale.append(": </b>");
                            wholesale.append(jsonObject.getString("wholesale_unit_price"));
                            wholesale.append(" <b>");
                            wholesale.append(companyProductsActivity.getString(R.string.minimum_quantity));
                            wholesale.append(": </b> ");
                            wholesale.append(jsonObject.getString("min_order_quantity"));
                            listItem.wholesalePrice = wholesale.toString();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ArrayList<ListItem> productList = companyProductsActivity.items;
                    checkNotNull(productList);
                    productList.add(listItem);
                }
                ArrayList<ListItem> productList = companyProductsActivity.items;
                checkNotNull(productList);
                companyProductsActivity.adapter = new CompanyProductsAdapter(productList, companyProductsActivity);
                RecyclerView recyclerView = companyProductsActivity.recyclerView;
                checkNotNull(recyclerView);
                recyclerView.setAdapter(companyProductsActivity.adapter);
                View progressView = companyProductsActivity.progressBar;
                checkNotNull(progressView);
                progressView.setVisibility(8);
                RecyclerView shownRecyclerView = companyProductsActivity.recyclerView;
                checkNotNull(shownRecyclerView);
                shownRecyclerView.setVisibility(0);
                return;
            }
            case 8: {
                // Places one map marker per element on the fragment's GoogleMap. Nothing is added
                // to a list or an adapter, and the progress state is left alone.
                CompanyMapFragment companyMapFragment = (CompanyMapFragment) owner;
                JSONArray jsonArray = (JSONArray) response;
                int i = CompanyMapFragment.LOCATION_REQUEST_CODE;
                checkNotNullParameter(companyMapFragment, "this$0");
                checkNotNullExpressionValue(jsonArray, "response");
                int length = jsonArray.length();
                for (int index = 0; index < length; index++) {
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(index);
                        String lat = jsonObject.getString(companyMapFragment.latitudeKey);
                        String lon = jsonObject.getString(companyMapFragment.longitudeKey);
                        checkNotNullExpressionValue(lat, "lat");
                        // latitudeValue is stored on the fragment, so after the loop it holds the
                        // last latitude that parsed. A non-numeric string throws
                        // NumberFormatException, the generic handler catches it, and that element
                        // gets no marker.
                        companyMapFragment.latitudeValue = Float.parseFloat(lat);
                        checkNotNullExpressionValue(lon, "lon");
                        float longitude = Float.parseFloat(lon);
                        LatLng latLng = new LatLng(companyMapFragment.latitudeValue, longitude);
                        // If the map is not ready yet, checkNotNull throws NullPointerException.
                        // The generic Exception handler swallows it, so every element is skipped
                        // without a visible error.
                        GoogleMap mapController = companyMapFragment.googleMap;
                        checkNotNull(mapController);
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latLng);
                        markerOptions.title(jsonObject.getString(companyMapFragment.titleKey));
                        markerOptions.snippet(jsonObject.getString(companyMapFragment.snippetKey));
                        Marker marker = mapController.addMarker(markerOptions);
                        checkNotNull(marker);
                        // The element's tag value is attached to the marker, where getTag can read
                        // it back later.
                        String tag = jsonObject.getString(companyMapFragment.tagKey);
                        try {
                            // lets the compiler accept the RemoteException handler below
                            if (false) {
                                throw (RemoteException) null;
                            }
                            marker.setTag(tag);
                        } catch (RemoteException e) {
                            throw new RuntimeRemoteException(e);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 11: {
                // Fills the country spinner of ProfileActivity with TaggedText entries, each
                // pairing countryName with id.
                ProfileActivity profileActivity = (ProfileActivity) owner;
                JSONArray jsonArray = (JSONArray) response;
                int i = ProfileActivity.DEFAULT_INDEX;
                checkNotNullParameter(profileActivity, "this$0");
                checkNotNullExpressionValue(jsonArray, "response");
                int length = jsonArray.length();
                for (int index = 0; index < length; index++) {
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(index);
                        ArrayList<TaggedText> whereList = profileActivity.whereList;
                        // Unlike the list branches, an element that fails to parse adds nothing
                        // here, because the add sits inside the try.
                        if (whereList == null) {
                            throwUninitializedPropertyAccessException("whereList");
                            throw null;
                        }
                        String countryName = jsonObject.getString("countryName");
                        checkNotNullExpressionValue(countryName, "json.getString(\"countryName\")");
                        String id = jsonObject.getString("id");
                        checkNotNullExpressionValue(id, "json.getString(\"id\")");
                        whereList.add(new TaggedText(countryName, id));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                ArrayList<TaggedText> whereList = profileActivity.whereList;
                if (whereList == null) {
                    throwUninitializedPropertyAccessException("whereList");
                    throw null;
                }
                // A raw ArrayAdapter shows each entry through its toString. whereList is never
                // cleared here, so repeated responses repeat countries.
                ArrayAdapter arrayAdapter = new ArrayAdapter(profileActivity, android.R.layout.simple_spinner_dropdown_item, whereList);
                Spinner spinner = profileActivity.countrySpinner;
                checkNotNull(spinner);
                spinner.setAdapter(arrayAdapter);
                return;
            }
            case 12: {
                // Builds promotion rows. Besides title, description, image and id, each item gets
                // HTML snippets for the date range and the bold promotion name, and gets the old
                // and new price when both are present.
                PromoActivity promoActivity = (PromoActivity) owner;
                JSONArray jsonArray = (JSONArray) response;
                int i = PromoActivity.DEFAULT_INDEX;
                checkNotNullParameter(promoActivity, "this$0");
                checkNotNullExpressionValue(jsonArray, "response");
                int length = jsonArray.length();
                for (int index = 0; index < length; index++) {
                    ListItem listItem = new ListItem();
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(index);
                        listItem.title = jsonObject.getString(promoActivity.keyCompanyName);
                        listItem.description = jsonObject.getString(promoActivity.keyDescription);
                        if (Build.VERSION.SDK_INT >= 21) {
                            StringBuilder builder = new StringBuilder("https://storefront.example/uploads/promotions/");
                            builder.append(jsonObject.getString(promoActivity.keyPicUrl));
                            listItem.imageUrl = builder.toString();
                        } else {
                            StringBuilder builder = new StringBuilder("http://storefront.example/uploads/promotions/");
                            builder.append(jsonObject.getString(promoActivity.keyPicUrl));
                            listItem.imageUrl = builder.toString();
                        }
                        listItem.id = jsonObject.getString(promoActivity.keyId);
                        // The dates A and B give "<b> From </b>A <b>to</b> B". The text is HTML
                        // markup for the adapter to render.
                        StringBuilder dates = new StringBuilder();
                        dates.append("<b> From </b>");
                        dates.append(jsonObject.getString("dateFrom"));
                        dates.append(" <b>to</b> ");
                        dates.append(jsonObject.getString("dateTo"));
                        listItem.fromTo = dates.toString();
                        listItem.promotionName = "<b>" + jsonObject.getString("name") + "</b>";
                        listItem.promoId = jsonObject.getString("promoID");
                        // Both prices must be non-empty. The values 20 and 15 give "<strike><b>
                        // Was </b>20</strike> <b>Now</b> 15". Otherwise price keeps its default.
                        if (!areEqual(jsonObject.getString("priceBefore"), "") && !areEqual(jsonObject.getString("priceAfter"), "")) {
                            listItem.price = "<strike><b> Was </b>" + jsonObject.getString("priceBefore") + "</strike> <b>Now</b> " + jsonObject.getString("priceAfter");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ArrayList<ListItem> promoList = promoActivity.promos;
                    checkNotNull(promoList);
                    promoList.add(listItem);
                }
                ArrayList<ListItem> promoList = promoActivity.promos;
                checkNotNull(promoList);
                promoActivity.adapter = new PromoAdapter(promoList, promoActivity);
                RecyclerView recyclerView = promoActivity.recyclerView;
                checkNotNull(recyclerView);
                recyclerView.setAdapter(promoActivity.adapter);
                View progressView = promoActivity.progressBar;
                checkNotNull(progressView);
                progressView.setVisibility(8);
                RecyclerView shownRecyclerView = promoActivity.recyclerView;
                checkNotNull(shownRecyclerView);
                shownRecyclerView.setVisibility(0);
                return;
            }
            case 13: {
                // Builds category rows for the promotions fragment. Each element also writes
                // totalNoOfPromos into the static promo_text on MainActivity, so the last
                // element's value is the one left shown.
                PromoCategoryFragment promotionsFragment = (PromoCategoryFragment) owner;
                JSONArray jsonArray = (JSONArray) response;
                int i = PromoCategoryFragment.DEFAULT_INDEX;
                checkNotNullParameter(promotionsFragment, "this$0");
                checkNotNullExpressionValue(jsonArray, "response");
                int length = jsonArray.length();
                for (int index = 0; index < length; index++) {
                    ListItem listItem = new ListItem();
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(index);
                        listItem.title = jsonObject.getString(promotionsFragment.nameKey);
                        if (Build.VERSION.SDK_INT >= 21) {
                            StringBuilder builder = new StringBuilder("https://storefront.example/uploads/categories/");
                            builder.append(jsonObject.getString(promotionsFragment.imageKey));
                            listItem.imageUrl = builder.toString();
                        } else {
                            StringBuilder builder = new StringBuilder("http://storefront.example/uploads/categories/");
                            builder.append(jsonObject.getString(promotionsFragment.imageKey));
                            listItem.imageUrl = builder.toString();
                        }
                        listItem.id = jsonObject.getString(promotionsFragment.idKey);
                        listItem.companyCount = jsonObject.getString("noOfCompanies");
                        TextView promoText = MainActivity.promo_text;
                        // A null promo_text throws UninitializedPropertyAccessException. The
                        // JSONException handler does not catch it, so the whole response is
                        // aborted.
                        if (promoText != null) {
                            promoText.setText(jsonObject.getString("totalNoOfPromos"));
                        } else {
                            throwUninitializedPropertyAccessException("promo_text");
                            throw null;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ArrayList<ListItem> itemList = promotionsFragment.categories;
                    checkNotNull(itemList);
                    itemList.add(listItem);
                }
                ArrayList<ListItem> itemList = promotionsFragment.categories;
                checkNotNull(itemList);
                // When the fragment is detached, the items have already been appended but no
                // adapter is built. The progress bar stays visible and the list keeps its old
                // state.
                if (promotionsFragment.getContext() == null) {
                    return;
                }
                promotionsFragment.adapter = new CompanyListAdapter(itemList, promotionsFragment.requireContext());
                RecyclerView recyclerView = promotionsFragment.recyclerView;
                checkNotNull(recyclerView);
                RecyclerView.Adapter adapter = promotionsFragment.adapter;
                if (adapter != null) {
                    recyclerView.setAdapter(adapter);
                    View progressView = promotionsFragment.progressBar;
                    checkNotNull(progressView);
                    progressView.setVisibility(8);
                    RecyclerView shownRecyclerView = promotionsFragment.recyclerView;
                    checkNotNull(shownRecyclerView);
                    shownRecyclerView.setVisibility(0);
                    return;
                }
                throwUninitializedPropertyAccessException("recyclerViewadapter");
                throw null;
            }
            case 14:
                // Type 14 fills the detail screen of PromoLocationActivity.
                updateLocationDetails(response);
                return;
            default:
                // Any other type is handled as a search response and needs a SearchActivity
                // target.
                populateSearchResults(response);
                return;
        }
    }

    /**
     * Each element overwrites the same labels and coordinates, so with several elements the screen
     * ends up showing the last one. The coordinates are set before getMapAsync is called, and
     * getMapAsync runs once per element with the activity as the map callback.
     */
    private final void updateLocationDetails(Object response) {
        PromoLocationActivity promoLocationActivity = (PromoLocationActivity) this.target;
        JSONArray jsonArray = (JSONArray) response;
        int i = PromoLocationActivity.DEFAULT_INDEX;
        checkNotNullParameter(promoLocationActivity, "this$0");
        checkNotNullExpressionValue(jsonArray, "response");
        int length = jsonArray.length();
        for (int index = 0; index < length; index++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                // An empty address2 gives "<b>Landmarks:</b> None". Otherwise the bold Landmarks
                // label is followed by that text.
                String landmarks = areEqual(jsonObject.getString("address2"), "") ? "<b>Landmarks:</b> None"
                        : "<b>Landmarks:</b> " + jsonObject.getString("address2");
                // Joins the lines with <br/> for Html.fromHtml in this order: the Address heading,
                // street, town, region, country, then the landmarks line.
                String address = "<b>Address:</b><br/>" + jsonObject.getString(promoLocationActivity.addressKey) + "<br/>"
                        + jsonObject.getString(promoLocationActivity.townKey) + "<br/>"
                        + jsonObject.getString(promoLocationActivity.regionKey) + "<br/>"
                        + jsonObject.getString(promoLocationActivity.countryKey) + "<br/>" + landmarks;
                // The coordinates are used only when both strings are non-empty. A non-numeric
                // value throws NumberFormatException, which the JSONException handler does not
                // catch, so it leaves the method before any label is set.
                if (!areEqual(jsonObject.getString(promoLocationActivity.latitude), "") && !areEqual(jsonObject.getString(promoLocationActivity.longitude), "")) {
                    String latitudeText = jsonObject.getString(promoLocationActivity.latitude);
                    checkNotNullExpressionValue(latitudeText, "json.getString(latitude)");
                    promoLocationActivity.latitudeValue = Float.parseFloat(latitudeText);
                    String longitudeText = jsonObject.getString(promoLocationActivity.longitude);
                    checkNotNullExpressionValue(longitudeText, "json.getString(longitude)");
                    promoLocationActivity.longitudeValue = Float.parseFloat(longitudeText);
                } else {
                    // When coordinates are missing, a long toast is shown and the fixed coordinate
                    // pair below is used instead.
                    Toast.makeText(promoLocationActivity, "No coordinates to display... Displaying Storefront coordinates.", 1).show();
                    promoLocationActivity.latitudeValue = -15.388319f;
                    promoLocationActivity.longitudeValue = 28.305902f;
                }
                // Needs a fragment with id R.id.map in the activity layout. If it is absent,
                // checkNotNull throws.
                SupportMapFragment mapFragment = (SupportMapFragment) promoLocationActivity.getSupportFragmentManager().findFragmentById(R.id.map);
                checkNotNull(mapFragment);
                mapFragment.getMapAsync(promoLocationActivity);
                TextView nameView = promoLocationActivity.textItem;
                checkNotNull(nameView);
                nameView.setText(Html.fromHtml(jsonObject.getString(promoLocationActivity.nameKey)));
                TextView addressView = promoLocationActivity.textLocation;
                checkNotNull(addressView);
                addressView.setText(Html.fromHtml(address));
                TextView weekdayView = promoLocationActivity.mondayFridayLabel;
                checkNotNull(weekdayView);
                // Weekday hours print as from-to, so 08:00 and 17:00 give "Monday - Friday:
                // 08:00-17:00".
                weekdayView.setText(Html.fromHtml("Monday - Friday: " + jsonObject.getString(promoLocationActivity.weekdayFromKey) + "-" + jsonObject.getString(promoLocationActivity.weekdayToKey)));
                TextView saturdayView;
                String saturday;
                // A day flag of "0" marks that day closed. Any other value, including an empty
                // string, prints the from-to hours. Saturday hours are read through key fields on
                // the activity, while Sunday and holiday hours use literal field names.
                if (areEqual(jsonObject.getString("saturday"), "0")) {
                    saturdayView = promoLocationActivity.saturdayLabel;
                    checkNotNull(saturdayView);
                    saturday = "Saturday: Closed";
                } else {
                    saturdayView = promoLocationActivity.saturdayLabel;
                    checkNotNull(saturdayView);
                    saturday = "Saturday: " + jsonObject.getString(promoLocationActivity.saturdayFromKey) + "-" + jsonObject.getString(promoLocationActivity.saturdayToKey);
                }
                saturdayView.setText(Html.fromHtml(saturday));
                TextView sundayView;
                String sunday;
                if (areEqual(jsonObject.getString("sunday"), "0")) {
                    sundayView = promoLocationActivity.sundayLabel;
                    checkNotNull(sundayView);
                    sunday = "Sunday: Closed";
                } else {
                    sundayView = promoLocationActivity.sundayLabel;
                    checkNotNull(sundayView);
                    sunday = "Sunday: " + jsonObject.getString("sundayFrom") + "-" + jsonObject.getString("sundayTo");
                }
                sundayView.setText(Html.fromHtml(sunday));
                TextView holidayView;
                String holiday;
                if (areEqual(jsonObject.getString("publicHoliday"), "0")) {
                    holidayView = promoLocationActivity.publicHolidaysLabel;
                    checkNotNull(holidayView);
                    holiday = "Public Holidays: Closed";
                } else {
                    holidayView = promoLocationActivity.publicHolidaysLabel;
                    checkNotNull(holidayView);
                    holiday = "Public Holidays: " + jsonObject.getString("publicHolidayFrom") + "-"
                            + jsonObject.getString("publicHolidayTo");
                }
                holidayView.setText(Html.fromHtml(holiday));
                // phoneLabel receives the contactKey value, phone2Label the phoneKey value, and
                // email2Label the descriptionKey value. Each is rendered through Html.fromHtml.
                TextView contactView = promoLocationActivity.phoneLabel;
                checkNotNull(contactView);
                contactView.setText(Html.fromHtml(jsonObject.getString(promoLocationActivity.contactKey)));
                TextView phoneView = promoLocationActivity.phone2Label;
                checkNotNull(phoneView);
                phoneView.setText(Html.fromHtml(jsonObject.getString(promoLocationActivity.phoneKey)));
                TextView emailView = promoLocationActivity.emailLabel;
                checkNotNull(emailView);
                emailView.setText(Html.fromHtml(jsonObject.getString(promoLocationActivity.emailKey)));
                TextView descriptionView = promoLocationActivity.email2Label;
                checkNotNull(descriptionView);
                descriptionView.setText(Html.fromHtml(jsonObject.getString(promoLocationActivity.descriptionKey)));
                TextView websiteView = promoLocationActivity.websiteLabel;
                checkNotNull(websiteView);
                websiteView.setText(Html.fromHtml(jsonObject.getString("websiteURL")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the search results from scratch. While the rows are built, the list is made
     * invisible (4 is View.INVISIBLE) and the progress bar shown. The rows are then sorted,
     * wrapped in a new adapter and displayed.
     */
    private final void populateSearchResults(Object response) {
        SearchActivity searchActivity = (SearchActivity) this.target;
        JSONArray jsonArray = (JSONArray) response;
        int i = SearchActivity.DEFAULT_INDEX;
        checkNotNullParameter(searchActivity, "this$0");
        checkNotNullExpressionValue(jsonArray, "response");
        // The list is replaced, not cleared, so the old adapter keeps its old list until the new
        // adapter is attached below.
        searchActivity.resultList = new ArrayList<>();
        RecyclerView recyclerView = searchActivity.recyclerView;
        checkNotNull(recyclerView);
        recyclerView.setVisibility(4);
        View progressView = searchActivity.progressBar;
        checkNotNull(progressView);
        progressView.setVisibility(0);
        int length = jsonArray.length();
        for (int index = 0; index < length; index++) {
            ListItem listItem = new ListItem();
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                // The title is the name followed by the town in parentheses, so Bakery and Town
                // give "Bakery (Town)".
                StringBuilder title = new StringBuilder();
                title.append(jsonObject.getString(searchActivity.nameKey));
                title.append(" (");
                title.append(jsonObject.getString(searchActivity.townKey));
                title.append(')');
                listItem.title = title.toString();
                if (Build.VERSION.SDK_INT >= 21) {
                    StringBuilder builder = new StringBuilder("https://storefront.example/");
                    builder.append(jsonObject.getString(searchActivity.imageKey));
                    listItem.imageUrl = builder.toString();
                } else {
                    StringBuilder builder = new StringBuilder("http://storefront.example/");
                    builder.append(jsonObject.getString(searchActivity.imageKey));
                    listItem.imageUrl = builder.toString();
                }
                listItem.id = jsonObject.getString(searchActivity.idKey);
                listItem.description = jsonObject.getString(searchActivity.descriptionKey);
                // LatLng takes latitude first, so touchY serves as the user's latitude and touchX
                // as the longitude.
                LatLng userPosition = new LatLng(searchActivity.touchY, searchActivity.touchX);
                String lat = jsonObject.getString(searchActivity.latitudeKey);
                String lon = jsonObject.getString(searchActivity.longitudeKey);
                checkNotNullExpressionValue(lat, "lat");
                // companyLatitude is stored on the activity and overwritten by each element.
                searchActivity.companyLatitude = Float.parseFloat(lat);
                checkNotNullExpressionValue(lon, "lon");
                float longitude = Float.parseFloat(lon);
                LatLng companyPosition = new LatLng(searchActivity.companyLatitude, longitude);
                int defaultIndex = SearchActivity.DEFAULT_INDEX;
                // The formatted distance text is parsed back into a double for sorting. If
                // Double.parseDouble rejects it, the exception is ignored and distance keeps its
                // default.
                String formatDistance = SearchActivity.DistanceFormatter.formatDistance(userPosition, companyPosition);
                try {
                    listItem.distance = Double.parseDouble(formatDistance);
                } catch (Exception ignored) {
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            ArrayList<ListItem> resultList = searchActivity.resultList;
            checkNotNull(resultList);
            resultList.add(listItem);
        }
        // The finished list is sorted before the adapter sees it, so the rows appear in the
        // comparator's order, not in the server's order.
        Collections.sort(searchActivity.resultList, new SortComparator(1));
        ArrayList<ListItem> resultList = searchActivity.resultList;
        checkNotNull(resultList);
        searchActivity.adapter = new SearchResultAdapter(resultList, searchActivity);
        RecyclerView adapterRecyclerView = searchActivity.recyclerView;
        checkNotNull(adapterRecyclerView);
        adapterRecyclerView.setAdapter(searchActivity.adapter);
        // Hiding the progress bar (GONE) and showing the list (VISIBLE) reverses the state set at
        // the start of the method.
        View hiddenProgressView = searchActivity.progressBar;
        checkNotNull(hiddenProgressView);
        hiddenProgressView.setVisibility(8);
        RecyclerView shownRecyclerView = searchActivity.recyclerView;
        checkNotNull(shownRecyclerView);
        shownRecyclerView.setVisibility(0);
    }
}
