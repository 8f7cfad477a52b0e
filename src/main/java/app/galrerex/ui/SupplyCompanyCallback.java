/*
 * Receives JSON arrays for the supply company screen and writes them into that activity's fields
 * and views. With callbackType 0, each element becomes a ListItem added to the activity's products
 * list, which is then shown in picturesList. With any other value, each element fills the contact
 * labels and the description.
 */
package app.galrerex.ui;

import android.text.Html;
import com.android.volley.Response;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.galrerex.SupplyCompanyActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class SupplyCompanyCallback implements Response.Listener<JSONArray> { // parses JSON response
    public final int callbackType;
    public final SupplyCompanyActivity activity;

    public SupplyCompanyCallback(final SupplyCompanyActivity SPAD, final int type){
        this.callbackType = type;
        this.activity = SPAD;
    }

    @Override
    public final void onResponse(final JSONArray Jarr) {
        switch (this.callbackType) {
            case 0: // parse company products
                SupplyCompanyActivity SA = this.activity;
                JSONArray JA = (JSONArray)Jarr;
                int i = SupplyCompanyActivity.DEFAULT_TYPE_CODE;
                Intrinsics.checkNotNullParameter(SA, "this$0");
                Intrinsics.checkNotNullExpressionValue(JA, "response");
                int numItems = JA.length();
                // The item is created before parsing and added after the catch. An element that
                // fails partway therefore still adds an item that holds only the fields set before
                // the error.
                for (int i2 = 0; i2 < numItems; i2++) {
                    app.galrerex.ui.ListItem product = new app.galrerex.ui.ListItem();
                    try {
                        JSONObject JO = JA.getJSONObject(i2);
                        // The value is dropped, but getString throws when id is missing, so an
                        // element without an id adds an empty item.
                        JO.getString("id");
                        product.title = JO.getString("name");
                        product.categoryName = JO.getString("categoryName");
                        String description = JO.getString("description");
                        // Markup is stripped to plain text, e.g. <b>Fresh</b> milk becomes Fresh
                        // milk.
                        product.description = Html.fromHtml(description).toString();
                        String imgUrl = null;
                        StringBuilder sb;
                        // API 21 and newer get the https form of the upload prefix, and older
                        // devices get the http form. pic_url is appended directly, e.g. a1.jpg
                        // gives the prefix followed by a1.jpg.
                        if (Build.VERSION.SDK_INT >= 21) {
                            sb = new StringBuilder();
                            imgUrl = "https://market.example/uploads/product/distribution/";
                        } else {
                            sb = new StringBuilder();
                            imgUrl = "http://market.example/uploads/product/distribution/";
                        }
                        product.imageUrl = sb.append(imgUrl).append(JO.getString("pic_url")).toString();
                    } catch (final JSONException e) {
                        e.printStackTrace();
                    }
                    // products must already be non-null, or checkNotNull throws. Items are
                    // appended, so a second response adds to the earlier ones.
                    ArrayList<app.galrerex.ui.ListItem> products = SA.products;
                    Intrinsics.checkNotNull(products);
                    products.add(product);
                }

                ArrayList<app.galrerex.ui.ListItem> productsArray = SA.products;
                Intrinsics.checkNotNull(productsArray);
                // A new adapter over the whole list is set on every response, and only after that
                // is the list made visible.
                SA.productsAdapter2 = new DistributorProductAdapter(productsArray, SA);
                RecyclerView recyclerView = SA.picturesList;
                Intrinsics.checkNotNull(recyclerView);
                recyclerView.setAdapter(SA.productsAdapter2);
                RecyclerView picListView = SA.picturesList;
                Intrinsics.checkNotNull(picListView);
                picListView.setVisibility(View.VISIBLE);
                break;
            default: // parse company info
                SA = this.activity;
                JA = (JSONArray)Jarr;
                i = SupplyCompanyActivity.DEFAULT_TYPE_CODE;
                Intrinsics.checkNotNullParameter(SA, "this$0");
                Intrinsics.checkNotNullExpressionValue(JA, "response");
                int length = JA.length();
                int i3 = 0;
                // Each element overwrites the same labels, so with several contacts the last one
                // wins.
                while (i3 < length) {
                    try {
                        JSONObject contactJson = JA.getJSONObject(i3);
                        TextView t = SA.hoursLabel;
                        Intrinsics.checkNotNull(t);
                        // The leading space is kept, e.g. Ann and Lee give " Ann Lee".
                        String name = " " + contactJson.getString("first_name") + " " + contactJson.getString("last_name");
                        t.setText(Html.fromHtml(name));
                        t = SA.phoneLabel;
                        Intrinsics.checkNotNull(t);
                        // Country code and phone are joined with nothing between them, e.g. +44
                        // and 7000 give +447000.
                        String number = contactJson.getString("country_code") + contactJson.getString("phone");
                        t.setText(Html.fromHtml(number));
                        t = SA.emailLabel;
                        Intrinsics.checkNotNull(t);
                        t.setText(Html.fromHtml(contactJson.getString("email")));
                        contactJson.getString("id");
                        SA.description = Html.fromHtml(contactJson.getString("supplier_toc"));
                    } catch (final JSONException e2) {
                        e2.printStackTrace();
                    }
                    i3++;
                }
                break;
        }
    }
}
