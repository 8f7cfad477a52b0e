/*
 * Fills PartnerLocationActivity from a JSON array response, with the branch chosen by the
 * responseType given to the constructor. Type 0 turns each element's pic_url into a full image URL
 * in a ListItem and appends it to the activity's pictures list. It then builds a
 * LocationPicAdapter over that list and shows picsRecyclerView. Any other type reads partner
 * details from each element, mostly through key names held on the activity. It sets the activity's
 * latitude and longitude, requests the map, and writes the address, opening-hours and contact
 * labels. A JSONException inside one element is printed and the loop moves on.
 */
package app.galrerex.ui;

import android.text.Html;
import com.android.volley.Response;
import android.os.Build;
import android.widget.TextView;
import android.widget.Toast;

import app.galrerex.PartnerLocationActivity;
import app.galrerex.R;

import com.google.android.gms.maps.SupportMapFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class PartnerLocationListener implements Response.Listener<JSONArray> {
    // 0 handles the location pictures, any other value the location details
    public final int responseType;
    /**
     * The activity every branch reads keys from and writes results into. It also serves as the map
     * callback and the Toast context.
     */
    public final app.galrerex.PartnerLocationActivity activity;

    @Override
    public final void onResponse(JSONArray response) {
        // 0 selects the picture list; every other value falls through to the details branch.
        switch (this.responseType) {
            case 0: {
                int i2;
                String string;
                StringBuilder sb;
                ArrayList<ListItem> arrayList;
                JSONArray jSONArray = (JSONArray) response;
                int i3 = app.galrerex.PartnerLocationActivity.DEFAULT_INT;
                app.galrerex.PartnerLocationActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                JSONArray jSONArray2 = jSONArray;
                Intrinsics.checkNotNullExpressionValue(jSONArray, "response");
                i2 = jSONArray2.length();
                for (int index = 0; index < i2; index++) {
                    ListItem listItem = new ListItem();
                    try {
                        JSONObject jSONObject = jSONArray.getJSONObject(index);
                        // The value is discarded, but getString throws when "id" is absent. In
                        // that case the element gets no imageUrl, because the throw happens before
                        // the URL is built.
                        jSONObject.getString("id");
                        // Devices below API 21 load the pictures over plain HTTP
                        if (Build.VERSION.SDK_INT >= 21) {
                            sb = new StringBuilder();
                            string = "https://store.example/uploads/location_pics/";
                        } else {
                            sb = new StringBuilder();
                            string = "http://store.example/uploads/location_pics/";
                        }
                        listItem.imageUrl = sb.append(string).append(jSONObject.getString("pic_url")).toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The add sits outside the try, so every element adds one ListItem, including
                    // one whose parsing failed.
                    arrayList = activity.pictures;
                    Intrinsics.checkNotNull(arrayList);
                    arrayList.add(listItem);
                }
                // pictures is appended to and never cleared here, so a second response adds its
                // items after the first. The adapter is then rebuilt over the whole list.
                ArrayList<ListItem> arrayList2 = activity.pictures;
                Intrinsics.checkNotNull(arrayList2);
                activity.picsAdapter = new app.galrerex.ui.LocationPicAdapter(arrayList2, activity);
                androidx.recyclerview.widget.RecyclerView recyclerView = activity.picsRecyclerView;
                Intrinsics.checkNotNull(recyclerView);
                recyclerView.setAdapter(activity.picsAdapter);
                androidx.recyclerview.widget.RecyclerView recyclerView2 = activity.picsRecyclerView;
                Intrinsics.checkNotNull(recyclerView2);
                // 0 is View.VISIBLE. The list is shown only after the adapter has been attached.
                recyclerView2.setVisibility(0);
                return;
            }
            default: {
                JSONArray jSONArray3 = (JSONArray) response;
                int i5 = app.galrerex.PartnerLocationActivity.DEFAULT_INT;
                app.galrerex.PartnerLocationActivity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                JSONArray jSONArray4 = jSONArray3;
                Intrinsics.checkNotNullExpressionValue(jSONArray3, "response");
                int length = jSONArray4.length();
                // Each element overwrites the same coordinates and labels, so with several
                // elements the last one written is what stays on screen.
                for (int i6 = 0; i6 < length; i6++) {
                    try {
                        JSONObject jSONObject2 = jSONArray3.getJSONObject(i6);
                        String string3 = jSONObject2.getString("address2");
                        // An empty address2 shows "Landmarks: None"; otherwise the raw value
                        // follows the bold label.
                        String address2 = Intrinsics.areEqual(string3, "") ? "<b>Landmarks:</b> None" : "<b>Landmarks:</b> " + jSONObject2.getString("address2");
                        // Builds an HTML block that puts address1, town, city, country and the
                        // landmarks line on separate lines using <br/>.
                        String str = "<b>Address:</b><br/>" + jSONObject2.getString(activity2.address1Key) + "<br/>" + jSONObject2.getString(activity2.townKey) + "<br/>" + jSONObject2.getString(activity2.cityKey) + "<br/>" + jSONObject2.getString(activity2.countryNameKey) + "<br/>" + address2;
                        // Real coordinates are used only when both the latitude and longitude
                        // strings are non-empty. If either is empty, both fall back to the fixed
                        // sample values and a long toast explains this. Non-numeric text makes
                        // Float.parseFloat throw NumberFormatException, which the JSONException
                        // handler does not catch.
                        if (!Intrinsics.areEqual(jSONObject2.getString(activity2.latitudeKey), "") && !Intrinsics.areEqual(jSONObject2.getString(activity2.longitudeKey), "")) {
                            String string4 = jSONObject2.getString(activity2.latitudeKey);
                            Intrinsics.checkNotNullExpressionValue(string4, "json.getString(latitude)");
                            activity2.latitude = Float.parseFloat(string4);
                            String string5 = jSONObject2.getString(activity2.longitudeKey);
                            Intrinsics.checkNotNullExpressionValue(string5, "json.getString(longitude)");
                            activity2.longitude = Float.parseFloat(string5);
                        } else {
                            Toast.makeText(activity2, "No coordinates to display... Displaying Sample Shop coordinates.", 1).show();
                            activity2.latitude = -15.388319f;
                            activity2.longitude = 28.305902f;
                        }
                        // The coordinates are set above before getMapAsync. The activity is passed
                        // as the callback, so when the map is ready it can read the values already
                        // stored.
                        SupportMapFragment fragment = (SupportMapFragment) activity2.getSupportFragmentManager().findFragmentById(R.id.map);
                        Intrinsics.checkNotNull(fragment);
                        fragment.getMapAsync(activity2);
                        TextView textView = activity2.itemText;
                        Intrinsics.checkNotNull(textView);
                        // Html.fromHtml renders the description's markup instead of showing tags
                        // as text.
                        textView.setText(Html.fromHtml(jSONObject2.getString(activity2.descriptionKey)));
                        TextView textView2 = activity2.locationText;
                        Intrinsics.checkNotNull(textView2);
                        textView2.setText(Html.fromHtml(str));
                        TextView textView3 = activity2.mondayFridayLabel;
                        Intrinsics.checkNotNull(textView3);
                        textView3.setText(Html.fromHtml("Monday - Friday: " + jSONObject2.getString(activity2.mondayFridayFromKey) + "-" + jSONObject2.getString(activity2.mondayFridayToKey)));
                        // A "saturday" flag of exactly "0" shows Closed. Any other value shows the
                        // from-to times read through the activity's Saturday keys.
                        if (Intrinsics.areEqual(jSONObject2.getString("saturday"), "0")) {
                            TextView textView4 = activity2.saturdayLabel;
                            Intrinsics.checkNotNull(textView4);
                            textView4.setText(Html.fromHtml("Saturday: Closed"));
                        } else {
                            TextView textView5 = activity2.saturdayLabel;
                            Intrinsics.checkNotNull(textView5);
                            textView5.setText(Html.fromHtml("Saturday: " + jSONObject2.getString(activity2.saturdayFromKey) + "-" + jSONObject2.getString(activity2.saturdayToKey)));
                        }
                        // The Sunday and public-holiday times use literal key names, while the
                        // Saturday and weekday times go through keys held on the activity.
                        if (Intrinsics.areEqual(jSONObject2.getString("sunday"), "0")) {
                            TextView textView6 = activity2.sundayLabel;
                            Intrinsics.checkNotNull(textView6);
                            textView6.setText(Html.fromHtml("Sunday: Closed"));
                        } else {
                            TextView textView7 = activity2.sundayLabel;
                            Intrinsics.checkNotNull(textView7);
                            textView7.setText(Html.fromHtml("Sunday: " + jSONObject2.getString("sundayFrom") + "-" + jSONObject2.getString("sundayTo")));
                        }
                        if (Intrinsics.areEqual(jSONObject2.getString("publicHoliday"), "0")) {
                            TextView textView8 = activity2.publicHolidaysLabel;
                            Intrinsics.checkNotNull(textView8);
                            textView8.setText(Html.fromHtml("Public Holidays: Closed"));
                        } else {
                            TextView textView9 = activity2.publicHolidaysLabel;
                            Intrinsics.checkNotNull(textView9);
                            textView9.setText(Html.fromHtml("Public Holidays: " + jSONObject2.getString("publicHolidayFrom") + "-" + jSONObject2.getString("publicHolidayTo")));
                        }
                        TextView textView10 = activity2.phoneLabel;
                        Intrinsics.checkNotNull(textView10);
                        // Both phones and both emails are passed through Html.fromHtml, so any
                        // markup in them is rendered.
                        textView10.setText(Html.fromHtml(jSONObject2.getString(activity2.phone1Key)));
                        TextView textView11 = activity2.phone2Label;
                        Intrinsics.checkNotNull(textView11);
                        textView11.setText(Html.fromHtml(jSONObject2.getString(activity2.phone2Key)));
                        TextView textView12 = activity2.emailLabel;
                        Intrinsics.checkNotNull(textView12);
                        textView12.setText(Html.fromHtml(jSONObject2.getString(activity2.email1Key)));
                        TextView textView13 = activity2.email2Label;
                        Intrinsics.checkNotNull(textView13);
                        textView13.setText(Html.fromHtml(jSONObject2.getString(activity2.email2Key)));
                        TextView textView14 = activity2.websiteLabel;
                        Intrinsics.checkNotNull(textView14);
                        textView14.setText(Html.fromHtml(jSONObject2.getString("websiteURL")));
                        // The element's id is kept on the activity. A later element replaces it,
                        // as with the labels.
                        activity2.unusedSubtitle = jSONObject2.getString("id");
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
                return;
            }
        }
    }

    public PartnerLocationListener(app.galrerex.PartnerLocationActivity activity, int i) {
        // responseType decides which branch onResponse runs for every response this instance
        // receives.
        this.responseType = i;
        this.activity = activity;
    }
}
