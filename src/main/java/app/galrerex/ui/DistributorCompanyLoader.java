/*
 * Fills the distributor-company screen from Volley JSON array responses, in one of two modes
 * chosen by index at construction. Mode 0 turns each element into a ListItem with name, category,
 * description and image URL. It appends each one to the activity's products list, then puts a new
 * DistributorProductAdapter over that list on the RecyclerView and shows it. Any other index reads
 * contact details into the name, phone and email labels and stores the terms text on the activity.
 */
package app.galrerex.ui;

import android.text.Html;
import com.android.volley.Response;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.galrerex.DistributorCompanyActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class DistributorCompanyLoader implements Response.Listener<JSONArray> {
    public final DistributorCompanyActivity activity;

    /**
     * 0 selects the product-list mode; every other value selects the contact-details mode.
     */
    public final int index;

    @Override
    public final void onResponse(JSONArray o) {
        int index = this.index;
        int i = 0;
        switch (index) {
            case 0:
                {
                    DistributorCompanyActivity activity = this.activity;
                    JSONArray response = (JSONArray) o;
                    int defaultIndex = DistributorCompanyActivity.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullExpressionValue(response, "response");
                    int length = response.length();
                    // An empty array still builds and shows an adapter over the existing list,
                    // which keeps any items added by earlier calls.
                    for (int j = 0; j < length; j++) {
                        ListItem item = new ListItem();
                        try {
                            JSONObject json = response.getJSONObject(j);
                            // The value is discarded, but a missing "id" throws here first, so
                            // that element's item is added with none of its fields set.
                            json.getString("id");
                            item.title = json.getString("name");
                            item.categoryName = json.getString("categoryName");
                            item.description = json.getString("description");
                            StringBuilder builder;
                            String baseUrl;
                            // API level 21 and up gets the https base and older devices the http
                            // base. The "pic_url" value is appended to it unchanged.
                            if (Build.VERSION.SDK_INT >= 21) {
                                builder = new StringBuilder();
                                baseUrl = "https://shop.example/uploads/product/distribution/";
                            } else {
                                builder = new StringBuilder();
                                baseUrl = "http://shop.example/uploads/product/distribution/";
                            }
                            item.imageUrl = builder.append(baseUrl).append(json.getString("pic_url")).toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ArrayList<ListItem> products = activity.products;
                        Intrinsics.checkNotNull(products);
                        products.add(item);
                    }
                    ArrayList<ListItem> products = activity.products;
                    Intrinsics.checkNotNull(products);
                    activity.adapter = new DistributorProductAdapter(products, activity);
                    RecyclerView recyclerView = activity.picsRecyclerView;
                    Intrinsics.checkNotNull(recyclerView);
                    recyclerView.setAdapter(activity.adapter);
                    View view = activity.picsRecyclerView;
                    Intrinsics.checkNotNull(view);
                    // 0 is View.VISIBLE.
                    view.setVisibility(0);
                    return;
                }
            default:
                {
                    DistributorCompanyActivity activity = this.activity;
                    JSONArray response = (JSONArray) o;
                    int defaultIndex = DistributorCompanyActivity.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullExpressionValue(response, "response");
                    int length = response.length();
                    // Every element writes the same labels, so the last element's values are the
                    // ones left on screen.
                    for (; i < length; i++) {
                        try {
                            JSONObject json = response.getJSONObject(i);
                            TextView nameLabel = activity.mondayFridayLabel;
                            Intrinsics.checkNotNull(nameLabel);
                            // Shown as a space, the first name, a space and the last name, so "A"
                            // and "B" give " A B". Html.fromHtml renders any markup in the text.
                            nameLabel.setText(Html.fromHtml(" " + json.getString("first_name") + " "
                                    + json.getString("last_name")));
                            TextView phoneLabel = activity.phoneLabel;
                            Intrinsics.checkNotNull(phoneLabel);
                            // Country code and phone are joined with nothing between them: "44"
                            // and "1234" give "441234".
                            phoneLabel.setText(Html.fromHtml(json.getString("country_code") + json.getString("phone")));
                            TextView emailLabel = activity.emailLabel;
                            Intrinsics.checkNotNull(emailLabel);
                            emailLabel.setText(Html.fromHtml(json.getString("email")));
                            // The value is discarded, but a missing "id" throws here, so the terms
                            // text is not updated for that element.
                            json.getString("id");
                            // Stored on the activity only; nothing in this method displays it.
                            activity.spannedText = Html.fromHtml(json.getString("distributor_toc"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
        }
    }

    public DistributorCompanyLoader(DistributorCompanyActivity activity, int i) {
        this.index = i;
        this.activity = activity;
    }

}
