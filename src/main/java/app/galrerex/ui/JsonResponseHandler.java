/*
 * Routes Volley JSON-array responses, Volley errors and map info-window clicks to the screen that
 * started the request. Each handler is built with an integer type code and a target object, and
 * the response and error callbacks switch on that code and cast the target to the class the branch
 * expects. If the code is paired with the wrong target, the callback fails with
 * ClassCastException. Success branches walk the array and turn each element into ListItem or
 * TaggedText entries, or write it straight into text views. Most list branches then attach an
 * adapter and swap the progress bar for the list. Error branches hide the target's progress bar
 * where there is one and show a dialog or toast.
 */
package app.galrerex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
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
import app.galrerex.EnvironmentActivity;
import app.galrerex.JobActivity;
import app.galrerex.JobDetailsActivity;
import app.galrerex.LocationActivity;
import app.galrerex.MainActivity;
import app.galrerex.PartnerActivity;
import app.galrerex.ProfileActivity;
import app.galrerex.PromoActivity;
import app.galrerex.R;
import app.galrerex.RegisterActivity;
import app.galrerex.SellItem;
import app.galrerex.SoldItemsActivity;
import app.galrerex.SupplyActivity;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import static android.text.Html.fromHtml;

/**
 * One instance can act as a Volley success listener, a Volley error listener and a GoogleMap
 * info-window listener at once. The callback that fires decides which cast of target is used.
 */
public final class JsonResponseHandler implements Response.Listener<JSONArray>, Response.ErrorListener, GoogleMap.OnInfoWindowClickListener {
    /**
     * Selects the branch in onResponse and onErrorResponse. Codes without their own case fall to
     * the default branch, which expects a SupplyActivity on success and a PromoCategoryFragment on
     * error.
     */
    public final int type;
    /**
     * The screen that results are written to, held as Object and cast per branch. It must be the
     * class that the branch for type casts to, or the callback throws ClassCastException.
     */
    public final Object target;
    /**
     * Both values are final for the handler's life, so a target that needs a different branch
     * needs its own handler.
     */
    public JsonResponseHandler(int tp, Object tg) {
        type = tp;
        target = tg;
    }

    /**
     * Type 10: a company marker's info window on the map opens that location; the marker's tag is
     * the location id and its title the company name.
     */
    @Override
    public final void onInfoWindowClick(Marker marker) {
        // Only CompanyMapFragment targets work here. The fragment must still be attached, because
        // requireContext throws IllegalStateException otherwise.
        CompanyMapFragment fragment = (CompanyMapFragment) target;
        Intent intent = new Intent(fragment.requireContext(), LocationActivity.class);
        // String.valueOf turns a null tag into the text "null" rather than failing, so a marker
        // without a tag still opens LocationActivity.
        intent.putExtra("id", String.valueOf(marker.getTag()));
        intent.putExtra("title", marker.getTitle());
        fragment.startActivity(intent);
    }

    /**
     * Handles type 8 by writing a location's details into LocationActivity's views and coordinate
     * fields. Every array element overwrites the same views, fields and id, so with several
     * elements the last one to get through wins. An element that throws JSONException partway
     * leaves some views holding its values and others holding the previous element's.
     */
    private void showLocations(Object ob) {
        LocationActivity ac = (LocationActivity) target;
        JSONArray array = (JSONArray) ob;
        int int3 = LocationActivity.DEFAULT_INT;
        // Rejects a null target before any of its fields are read; the other branches repeat this
        // check.
        Intrinsics.checkNotNullParameter(ac, "this$0");
        Intrinsics.checkNotNullExpressionValue(array, "response");
        int length = array.length();
        for (int i = 0; i < length; i++) {
            try {
                JSONObject json = array.getJSONObject(i);
                // An empty address2 shows the landmark label followed by the R.string.none text;
                // any other value is shown as given.
                String landmark = Intrinsics.areEqual(json.getString("address2"), "") ? "<b>" + ac.getString(R.string.landmark) + ":</b> " + ac.getString(R.string.none) : "<b>" + ac.getString(R.string.landmark) + ":</b> " + json.getString("address2");
                // Builds an HTML block, rendered by fromHtml further down: a bold heading, then
                // street, city, province and country on separate lines, with the landmark line
                // last. The JSON keys come from the activity's fields rather than literals.
                String address = "<b>" + ac.getString(R.string.address) + ":</b><br/>" + json.getString(ac.street) + "<br/>" + json.getString(ac.city) + "<br/>" + json.getString(ac.province) + "<br/>" + json.getString(ac.country) + "<br/>" + landmark;
                // Either coordinate being empty triggers the fallback, so a latitude without a
                // longitude still falls back. Only when both are present are the server's values
                // used.
                if (Intrinsics.areEqual(json.getString(ac.latitude), "") || Intrinsics.areEqual(json.getString(ac.longitude), "")) {
                    Toast.makeText(ac, "No coordinates to display... Displaying Sample Store coordinates.", 1).show();
                    // Fixed fallback coordinates are stored as floats, after a long toast
                    // (duration 1 is Toast.LENGTH_LONG) tells the user they are sample values.
                    ac.mapLatitude = -15.388319f;
                    ac.mapLongitude = 28.305902f;
                } else {
                    String latitudeText = json.getString(ac.latitude);
                    Intrinsics.checkNotNullExpressionValue(latitudeText, "json.getString(latitude)");
                    // Only JSONException is caught in this loop, so a NumberFormatException from
                    // parsing a coordinate escapes the method and skips the remaining elements.
                    ac.mapLatitude = Float.parseFloat(latitudeText);
                    String longitudeText = json.getString(ac.longitude);
                    Intrinsics.checkNotNullExpressionValue(longitudeText, "json.getString(longitude)");
                    ac.mapLongitude = Float.parseFloat(longitudeText);
                }
                // The coordinates are stored before getMapAsync registers the activity as the
                // map-ready callback. The map fragment must exist in the layout, or checkNotNull
                // throws NullPointerException.
                SupportMapFragment supportMapFragment = (SupportMapFragment) ac.getSupportFragmentManager().findFragmentById(R.id.map);
                Intrinsics.checkNotNull(supportMapFragment);
                // This runs once per element, so an array with several elements registers the
                // callback several times.
                supportMapFragment.getMapAsync(ac);
                TextView textView = ac.itemText;
                Intrinsics.checkNotNull(textView);
                // Each label is required to be bound already; checkNotNull throws
                // NullPointerException on an unbound one before anything further is written.
                textView.setText(fromHtml(json.getString(ac.name)));
                textView = ac.locationText;
                Intrinsics.checkNotNull(textView);
                textView.setText(fromHtml(address));
                textView = ac.mondayFridayLabel;
                Intrinsics.checkNotNull(textView);
                // Produces the localized label, a colon, then the from and to values joined by a
                // hyphen. For example, from "08:00" and to "17:00" give "label: 08:00-17:00".
                textView.setText(fromHtml(ac.getString(R.string.monday_friday) + ": " + json.getString(ac.weekdayFrom) + "-" + json.getString(ac.weekdayTo)));
                // Only the exact text "0" marks Saturday closed; any other value is treated as
                // open and shows the from-to pair.
                if (Intrinsics.areEqual(json.getString("saturday"), "0")) {
                    textView = ac.saturdayLabel;
                    Intrinsics.checkNotNull(textView);
                    textView.setText(fromHtml(ac.getString(R.string.saturday) + ": " + ac.getString(R.string.closed)));
                } else {
                    textView = ac.saturdayLabel;
                    Intrinsics.checkNotNull(textView);
                    // The hyphen is a char, and string concatenation turns it into "-" exactly as
                    // in the weekday line.
                    textView.setText(fromHtml(ac.getString(R.string.saturday) + ": " + json.getString(ac.saturdayFrom) + '-' + json.getString(ac.saturdayTo)));
                }
                if (Intrinsics.areEqual(json.getString("sunday"), "0")) {
                    textView = ac.sundayLabel;
                    Intrinsics.checkNotNull(textView);
                    textView.setText(fromHtml(ac.getString(R.string.sunday) + ": " + ac.getString(R.string.closed)));
                } else {
                    textView = ac.sundayLabel;
                    Intrinsics.checkNotNull(textView);
                    // The Sunday keys are literal strings, unlike the weekday and Saturday keys,
                    // which are read from activity fields.
                    textView.setText(fromHtml(ac.getString(R.string.sunday) + ": " + json.getString("sundayFrom") + '-' + json.getString("sundayTo")));
                }
                // Public holidays follow the same rule, where "0" means closed, with their own
                // literal from and to keys.
                if (Intrinsics.areEqual(json.getString("publicHoliday"), "0")) {
                    textView = ac.publicHolidaysLabel;
                    Intrinsics.checkNotNull(textView);
                    textView.setText(fromHtml(ac.getString(R.string.public_holidays) + ": " + ac.getString(R.string.closed)));
                } else {
                    textView = ac.publicHolidaysLabel;
                    Intrinsics.checkNotNull(textView);
                    textView.setText(fromHtml(ac.getString(R.string.public_holidays) + ": " + json.getString("publicHolidayFrom") + '-' + json.getString("publicHolidayTo")));
                }
                textView = ac.phoneLabel;
                Intrinsics.checkNotNull(textView);
                // Phone, mobile, email and fax values all pass through fromHtml, so markup in
                // server values is rendered rather than shown as text. The fax value is written to
                // email2Label.
                textView.setText(fromHtml(json.getString(ac.phone)));
                textView = ac.phone2Label;
                Intrinsics.checkNotNull(textView);
                textView.setText(fromHtml(json.getString(ac.mobile)));
                textView = ac.emailLabel;
                Intrinsics.checkNotNull(textView);
                textView.setText(fromHtml(json.getString(ac.email)));
                textView = ac.email2Label;
                Intrinsics.checkNotNull(textView);
                textView.setText(fromHtml(json.getString(ac.fax)));
                textView = ac.websiteLabel;
                Intrinsics.checkNotNull(textView);
                textView.setText(fromHtml(json.getString("websiteURL")));
                // The activity's id ends up as the id of the last element that reached this line.
                ac.id = json.getString("id");
            } catch (JSONException epr4) {
                epr4.printStackTrace();
            }
        }
    }

    /**
     * Handles type 11 by turning each element into a partner ListItem (title, logo URL, HTML
     * details, partner id and numeric distance), then sorts the list and shows it. Items are
     * appended to the activity's existing list without clearing it first. An element that fails is
     * still appended, with whatever fields were set before the failure.
     */
    private void showPartners(Object ob) {
        PartnerActivity ac = (PartnerActivity) target;
        JSONArray array = (JSONArray) ob;
        int int3 = PartnerActivity.DEFAULT_INT;
        Intrinsics.checkNotNullParameter(ac, "this$0");
        Intrinsics.checkNotNullExpressionValue(array, "response");
        int length = array.length();
        for (int i = 0; i < length; i++) {
            ListItem item = new ListItem();
            try {
                JSONObject json = array.getJSONObject(i);
                // The title is the name followed by the location in brackets. For example, name
                // "Depot" and location "North" give "Depot (North)".
                item.title = json.getString(ac.nameKey) + " (" + json.getString(ac.locationKey) + ")";
                // Older devices fall back to plain HTTP
                if (Build.VERSION.SDK_INT >= 21) {
                    // The logo value is appended to the fixed base after its trailing slash, so a
                    // value that starts with a slash produces a doubled slash.
                    item.imageUrl = "https://samplestore.example/" + json.getString(ac.logoKey);
                } else {
                    item.imageUrl = "http://samplestore.example/" + json.getString(ac.logoKey);
                }
                // Three bold-labelled HTML lines separated by <br/>: the local amount, the USD
                // equivalent and the description.
                String details = "<b>" + ac.getString(R.string.local_amount) + ": </b>" + json.getString("local_currency") + "<br/><b>" + ac.getString(R.string.usd_equivalent) + ": </b>" + json.getString("usd_equivalent") + "<br/><b>" + ac.getString(R.string.description) + ": </b>" + json.getString("description");
                item.id = json.getString(ac.idKey);
                item.description = details;
                item.partnerId = json.getString("partner_id");
                // The distance runs from the activity's stored start point to the element's own
                // coordinates.
                double startLatitude = ac.unusedLatitude;
                double startLongitude = ac.unusedLongitude;
                LatLng latLng = new LatLng(startLatitude, startLongitude);
                String lat = json.getString(ac.latitudeKey);
                String lon = json.getString(ac.longitudeKey);
                Intrinsics.checkNotNullExpressionValue(lat, "lat");
                // The parsed latitude passes through ac.unusedDistance before it becomes the end
                // latitude, so that field holds the last parsed latitude afterwards.
                ac.unusedDistance = Float.parseFloat(lat);
                Intrinsics.checkNotNullExpressionValue(lon, "lon");
                // A non-numeric coordinate throws NumberFormatException, which the general catch
                // below handles. The item then keeps its title, image, id, details and partner id
                // but gets no distance.
                float parseFloat = Float.parseFloat(lon);
                double endLatitude = ac.unusedDistance;
                LatLng endLatLng = new LatLng(endLatitude, parseFloat);
                int int4 = PartnerActivity.DEFAULT_INT;
                // formatDistance returns text that is parsed back into a double. For example, a
                // result of "2.4" sets item.distance to 2.4, which the sort then uses.
                String distance = PartnerActivity.DistanceFormatter.formatDistance(latLng, endLatLng);
                try {
                    item.distance = Double.parseDouble(distance);
                } catch (Exception esl1) {
                    // A non-numeric distance leaves the item without a sort distance
                }
            } catch (JSONException epr4) {
                epr4.printStackTrace();
            } catch (Exception ep) {
                ep.printStackTrace();
            }
            // The add sits outside the try, so each array element yields exactly one list entry
            // whether or not it parsed.
            ArrayList<ListItem> partnerList = ac.partners;
            Intrinsics.checkNotNull(partnerList);
            partnerList.add(item);
        }
        // Sorted with comparator mode 2 before the adapter is built. Unlike the guarded sorts in
        // types 2 and 4, this call runs without a null check on the list.
        Collections.sort(ac.partners, new SortComparator(2));
        ArrayList<ListItem> partnerList = ac.partners;
        Intrinsics.checkNotNull(partnerList);
        // A new adapter is built over the whole list each time, so the view shows every entry
        // accumulated so far.
        ac.adapter = new PartnerAdapter(partnerList, ac);
        RecyclerView recyclerView = ac.recyclerView;
        Intrinsics.checkNotNull(recyclerView);
        recyclerView.setAdapter(ac.adapter);
        View progressBar = ac.progressBar;
        Intrinsics.checkNotNull(progressBar);
        // 8 is View.GONE and 0 below is View.VISIBLE. The progress bar leaves the layout, and the
        // list appears only after its adapter is set.
        progressBar.setVisibility(8);
        View listView = ac.recyclerView;
        Intrinsics.checkNotNull(listView);
        listView.setVisibility(0);
    }

    /**
     * Handles type 17 by building a sold-item ListItem per element (title, image URL, id, details
     * and price) and showing them in server order, with no sort.
     */
    private void showSoldItems(Object ob) {
        SoldItemsActivity ac = (SoldItemsActivity) target;
        JSONArray array = (JSONArray) ob;
        int int3 = SoldItemsActivity.DEFAULT_INT;
        Intrinsics.checkNotNullParameter(ac, "this$0");
        Intrinsics.checkNotNullExpressionValue(array, "response");
        int length = array.length();
        for (int i = 0; i < length; i++) {
            ListItem item = new ListItem();
            try {
                JSONObject json = array.getJSONObject(i);
                // There is no space before the bracket, so title "Lamp" and category "Home" give
                // "Lamp(Home)".
                item.title = json.getString("title") + "(" + json.getString("categoryName") + ")";
                if (Build.VERSION.SDK_INT >= 21) {
                    item.imageUrl = "https://samplestore.example/" + json.getString(ac.imageKey);
                } else {
                    item.imageUrl = "http://samplestore.example/" + json.getString(ac.imageKey);
                }
                item.id = json.getString("id");
                item.description = json.getString("details");
                // Cost stays a string with no number parsing, so whatever text the server sends is
                // shown.
                item.price = json.getString("cost");
            } catch (JSONException epr2) {
                epr2.printStackTrace();
            } catch (Exception ep2) {
                ep2.printStackTrace();
            }
            // As with partners, an element that failed still adds a partly filled item.
            ArrayList<ListItem> productItemList = ac.items;
            Intrinsics.checkNotNull(productItemList);
            productItemList.add(item);
        }
        // With an empty array, the adapter is still attached and the progress bar hidden, over
        // whatever the list already held.
        ArrayList<ListItem> productItemList = ac.items;
        Intrinsics.checkNotNull(productItemList);
        ac.adapter = new SoldItemsAdapter(productItemList, ac);
        RecyclerView recyclerView = ac.recyclerView;
        Intrinsics.checkNotNull(recyclerView);
        recyclerView.setAdapter(ac.adapter);
        View progressBar = ac.progressBar;
        Intrinsics.checkNotNull(progressBar);
        progressBar.setVisibility(8);
        View listView = ac.recyclerView;
        Intrinsics.checkNotNull(listView);
        listView.setVisibility(0);
    }

    /**
     * Default success branch, reached for every type code without its own case. It builds name,
     * image URL and id for each supply element, sorts with comparator mode 3 and shows the list.
     */
    private void showSupplies(Object ob) {
        SupplyActivity ac = (SupplyActivity) target;
        JSONArray jSONArray = (JSONArray) ob;
        int length = SupplyActivity.DEFAULT_INT;
        Intrinsics.checkNotNullParameter(ac, "this$0");
        Intrinsics.checkNotNullParameter(jSONArray, "array");
        int jSONArraylength = jSONArray.length();
        for (int i = 0; i < jSONArraylength; i++) {
            ListItem item = new ListItem();
            try {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(jSONObject, "array.getJSONObject(i)");
                item.title = jSONObject.getString(ac.nameKey);
                if (Build.VERSION.SDK_INT >= 21) {
                    item.imageUrl = "https://samplestore.example/" + jSONObject.getString(ac.imageKey);
                } else {
                    item.imageUrl = "http://samplestore.example/" + jSONObject.getString(ac.imageKey);
                }
                item.id = jSONObject.getString("id");
            } catch (Exception e) {
                e.printStackTrace();
            }
            ArrayList<ListItem> productItemList = ac.items;
            Intrinsics.checkNotNull(productItemList);
            productItemList.add(item);
        }
        Collections.sort(ac.items, new SortComparator(3));
        ArrayList<ListItem> productItemList = ac.items;
        Intrinsics.checkNotNull(productItemList);
        ac.adapter = new SupplyAdapter(productItemList, ac);
        RecyclerView recyclerView = ac.recyclerView;
        Intrinsics.checkNotNull(recyclerView);
        recyclerView.setAdapter(ac.adapter);
        View progressBar = ac.progressBar;
        Intrinsics.checkNotNull(progressBar);
        progressBar.setVisibility(8);
        View listView = ac.recyclerView;
        Intrinsics.checkNotNull(listView);
        listView.setVisibility(0);
    }

    /**
     * Sends a successful JSON array to the branch for this handler's type, and each branch casts
     * target to its own screen class. Types 8, 11 and 17 delegate to the helpers above. Every
     * other unlisted code, including 10 and the error-only codes, falls to showSupplies.
     */
    @Override
    public final void onResponse(JSONArray ob) {
        switch (type) {
            case 2: {
                // Type 2 builds the category list the same way as the partner list, but it keeps
                // the raw description field and sorts with comparator mode 0.
                CompanyCategoryActivity ac7 = (CompanyCategoryActivity) target;
                JSONArray array = (JSONArray) ob;
                int min6 = CompanyCategoryActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(ac7, "this$0");
                Intrinsics.checkNotNullExpressionValue(array, "response");
                int length = array.length();
                for (int i3 = 0; i3 < length; i3++) {
                    ListItem item = new ListItem();
                    try {
                        JSONObject json = array.getJSONObject(i3);
                        item.title = json.getString(ac7.nameKey) + " (" + json.getString(ac7.locationKey) + ")";
                        if (Build.VERSION.SDK_INT >= 21) {
                            item.imageUrl = "https://samplestore.example/" + json.getString(ac7.logoKey);
                        } else {
                            item.imageUrl = "http://samplestore.example/" + json.getString(ac7.logoKey);
                        }
                        item.id = json.getString(ac7.idKey);
                        item.description = json.getString(ac7.descriptionKey);
                        // The start point comes from the activity; the end latitude is stored in
                        // ac7.endLatitude and read back into the end point.
                        double startLatitude = ac7.startLatitude;
                        double startLongitude = ac7.startLongitude;
                        LatLng latLng4 = new LatLng(startLatitude, startLongitude);
                        String lat = json.getString(ac7.latitudeKey);
                        String lon = json.getString(ac7.longitudeKey);
                        Intrinsics.checkNotNullExpressionValue(lat, "lat");
                        ac7.endLatitude = Float.parseFloat(lat);
                        Intrinsics.checkNotNullExpressionValue(lon, "lon");
                        float a4 = Float.parseFloat(lon);
                        double endLatitude = ac7.endLatitude;
                        LatLng latLng5 = new LatLng(endLatitude, a4);
                        int defaultColor16 = CompanyCategoryActivity.DEFAULT_INT;
                        String distance = CompanyCategoryActivity.DistanceFormatter.formatDistance(latLng4, latLng5);
                        try {
                            item.distance = Double.parseDouble(distance);
                        } catch (Exception parseError) {
                            // A non-numeric distance leaves the item without a sort distance
                        }
                    } catch (JSONException mDatabase3) {
                        mDatabase3.printStackTrace();
                    } catch (Exception ep4) {
                        ep4.printStackTrace();
                    }
                    ArrayList<ListItem> arrayPartnerList3 = ac7.items;
                    Intrinsics.checkNotNull(arrayPartnerList3);
                    arrayPartnerList3.add(item);
                }
                // Sorting is skipped when the list is null or holds at most one item, since there
                // is nothing to order. The checkNotNull right after still throws on a null list.
                ArrayList<ListItem> arrayPartnerList4 = ac7.items;
                if (arrayPartnerList4 != null) {
                    SortComparator comparator = new SortComparator(0);
                    if (arrayPartnerList4.size() > 1) {
                        Collections.sort(arrayPartnerList4, comparator);
                    }
                }
                ArrayList<ListItem> arrayPartnerList5 = ac7.items;
                Intrinsics.checkNotNull(arrayPartnerList5);
                ac7.adapter = new CategoryAdapter(arrayPartnerList5, ac7);
                RecyclerView recyclerView = ac7.recyclerView;
                Intrinsics.checkNotNull(recyclerView);
                recyclerView.setAdapter(ac7.adapter);
                View progressBar = ac7.progressBar;
                Intrinsics.checkNotNull(progressBar);
                progressBar.setVisibility(8);
                View listView = ac7.recyclerView;
                Intrinsics.checkNotNull(listView);
                listView.setVisibility(0);
                return;
            }
            case 4: {
                // Type 4 mirrors type 2 for distributors, except that the id key is the literal
                // "id" and the sort uses comparator mode 1.
                DistributorActivity ac6 = (DistributorActivity) target;
                JSONArray array = (JSONArray) ob;
                int min5 = DistributorActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(ac6, "this$0");
                Intrinsics.checkNotNullExpressionValue(array, "response");
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    ListItem listItem2 = new ListItem();
                    try {
                        JSONObject json = array.getJSONObject(i);
                        listItem2.title = json.getString(ac6.nameKey) + " (" + json.getString(ac6.locationKey) + ")";
                        if (Build.VERSION.SDK_INT >= 21) {
                            listItem2.imageUrl = "https://samplestore.example/" + json.getString(ac6.logoKey);
                        } else {
                            listItem2.imageUrl = "http://samplestore.example/" + json.getString(ac6.logoKey);
                        }
                        listItem2.id = json.getString("id");
                        listItem2.description = json.getString(ac6.descriptionKey);
                        double startLatitude = ac6.startLatitude;
                        double startLongitude = ac6.startLongitude;
                        LatLng startLatLng = new LatLng(startLatitude, startLongitude);
                        String lat = json.getString(ac6.latitudeKey);
                        String lon = json.getString(ac6.longitudeKey);
                        Intrinsics.checkNotNullExpressionValue(lat, "lat");
                        ac6.endLatitude = Float.parseFloat(lat);
                        Intrinsics.checkNotNullExpressionValue(lon, "lon");
                        float endLongitude = Float.parseFloat(lon);
                        double endLatitude = ac6.endLatitude;
                        LatLng endLatLng = new LatLng(endLatitude, endLongitude);
                        int ac3 = DistributorActivity.DEFAULT_INT;
                        String distance = DistributorActivity.DistanceFormatter.formatDistance(startLatLng, endLatLng);
                        try {
                            listItem2.distance = Double.parseDouble(distance);
                        } catch (Exception parseError) {
                            // A non-numeric distance leaves the item without a sort distance
                        }
                    } catch (JSONException mDatabase2) {
                        mDatabase2.printStackTrace();
                    } catch (Exception ep3) {
                        ep3.printStackTrace();
                    }
                    ArrayList<ListItem> collection = ac6.items;
                    Intrinsics.checkNotNull(collection);
                    collection.add(listItem2);
                }
                ArrayList<ListItem> sortList = ac6.items;
                if (sortList != null) {
                    SortComparator comparator = new SortComparator(1);
                    if (sortList.size() > 1) {
                        Collections.sort(sortList, comparator);
                    }
                }
                ArrayList<ListItem> arrayPartnerList2 = ac6.items;
                Intrinsics.checkNotNull(arrayPartnerList2);
                ac6.adapter = new DistributorAdapter(arrayPartnerList2, ac6);
                RecyclerView recyclerView = ac6.recyclerView;
                Intrinsics.checkNotNull(recyclerView);
                recyclerView.setAdapter(ac6.adapter);
                View progressBar = ac6.progressBar;
                Intrinsics.checkNotNull(progressBar);
                progressBar.setVisibility(8);
                View listView = ac6.recyclerView;
                Intrinsics.checkNotNull(listView);
                listView.setVisibility(0);
                return;
            }
            case 5: {
                // Type 5 only collects picture URLs: each element's pic_url is appended to the
                // fixed location_pics folder path.
                EnvironmentActivity ac5 = (EnvironmentActivity) target;
                JSONArray array = (JSONArray) ob;
                int min3 = EnvironmentActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(ac5, "this$0");
                Intrinsics.checkNotNullExpressionValue(array, "response");
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    ListItem item = new ListItem();
                    try {
                        JSONObject json = array.getJSONObject(i);
                        // The id is read only as a presence check. A missing id throws
                        // JSONException before the URL is set, and the item is then added with no
                        // image URL.
                        json.getString("id");
                        if (Build.VERSION.SDK_INT >= 21) {
                            item.imageUrl = "https://samplestore.example/uploads/location_pics/" + json.getString("pic_url");
                        } else {
                            item.imageUrl = "http://samplestore.example/uploads/location_pics/" + json.getString("pic_url");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ArrayList<ListItem> pictureItems = ac5.pictures;
                    Intrinsics.checkNotNull(pictureItems);
                    pictureItems.add(item);
                }
                // An empty array still attaches an empty adapter and hides the progress bar.
                ArrayList<ListItem> pictureItems = ac5.pictures;
                Intrinsics.checkNotNull(pictureItems);
                // The adapter stays in a local variable rather than being stored on the activity.
                LocationPicAdapter picAdapter = new LocationPicAdapter(pictureItems, ac5);
                RecyclerView recyclerView = ac5.recyclerView;
                // A null recyclerView throws UninitializedPropertyAccessException here, rather
                // than the NullPointerException that checkNotNull gives elsewhere.
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
                recyclerView.setAdapter(picAdapter);
                View progressBar = ac5.progressBar;
                Intrinsics.checkNotNull(progressBar);
                progressBar.setVisibility(8);
                View listView = ac5.recyclerView;
                if (listView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
                listView.setVisibility(0);
                return;
            }
            case 6: {
                // Type 6 builds job entries from literal keys and keeps server order.
                JobActivity ac4 = (JobActivity) target;
                JSONArray array = (JSONArray) ob;
                int j10 = JobActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(ac4, "this$0");
                Intrinsics.checkNotNullExpressionValue(array, "response");
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    ListItem item = new ListItem();
                    try {
                        JSONObject json = array.getJSONObject(i);
                        item.title = json.getString("companyName");
                        if (Build.VERSION.SDK_INT >= 21) {
                            item.imageUrl = "https://samplestore.example/" + json.getString("logo");
                        } else {
                            item.imageUrl = "http://samplestore.example/" + json.getString("logo");
                        }
                        item.id = json.getString("id");
                        // The description is HTML on two lines with fixed English labels, for
                        // example "Job Title: Clerk<br/>Employment type: Full time".
                        item.description = "Job Title: " + json.getString("job_title") + "<br/>Employment type: " + json.getString("job_type");
                        // The deadline is copied as raw text, without date parsing.
                        item.deadline = json.getString("deadline");
                    } catch (JSONException epr6) {
                        epr6.printStackTrace();
                    } catch (Exception ep2) {
                        ep2.printStackTrace();
                    }
                    ArrayList<ListItem> jobItems = ac4.jobs;
                    Intrinsics.checkNotNull(jobItems);
                    jobItems.add(item);
                }
                ArrayList<ListItem> jobItems = ac4.jobs;
                Intrinsics.checkNotNull(jobItems);
                ac4.adapter = new JobAdapter(jobItems, ac4);
                RecyclerView recyclerView = ac4.jobsRecyclerView;
                Intrinsics.checkNotNull(recyclerView);
                recyclerView.setAdapter(ac4.adapter);
                View progressBar = ac4.loadingBar;
                Intrinsics.checkNotNull(progressBar);
                progressBar.setVisibility(8);
                View listView = ac4.jobsRecyclerView;
                Intrinsics.checkNotNull(listView);
                listView.setVisibility(0);
                return;
            }
            case 7: {
                // Type 7 writes one job's fields straight into JobDetailsActivity's labels. With
                // several elements, each overwrites the previous one, and the last element that
                // parses stays on screen.
                JobDetailsActivity jobDetailsActivity = (JobDetailsActivity) target;
                JSONArray array = (JSONArray) ob;
                int cls2 = JobDetailsActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(jobDetailsActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(array, "response");
                int length = array.length();
                for (int i3 = 0; i3 < length; i3++) {
                    try {
                        JSONObject jSONObject2 = array.getJSONObject(i3);
                        TextView textView = jobDetailsActivity.itemLabel;
                        Intrinsics.checkNotNull(textView);
                        textView.setText(fromHtml(jSONObject2.getString("description")));
                        textView = jobDetailsActivity.hoursLabel;
                        Intrinsics.checkNotNull(textView);
                        textView.setText(fromHtml(jSONObject2.getString("job_title")));
                        textView = jobDetailsActivity.phoneLabel;
                        Intrinsics.checkNotNull(textView);
                        textView.setText(fromHtml(jSONObject2.getString("category_name")));
                        textView = jobDetailsActivity.phone2Label;
                        Intrinsics.checkNotNull(textView);
                        textView.setText(fromHtml(jSONObject2.getString("job_type")));
                        textView = jobDetailsActivity.emailLabel;
                        Intrinsics.checkNotNull(textView);
                        textView.setText(fromHtml(jSONObject2.getString("deadline")));
                        textView = jobDetailsActivity.email2Label;
                        Intrinsics.checkNotNull(textView);
                        // The location line is city and country joined by a comma and a space, for
                        // example "Kitwe, Zambia".
                        textView.setText(fromHtml(jSONObject2.getString("city") + ", " + jSONObject2.getString("country")));
                        textView = jobDetailsActivity.datePostedLabel;
                        Intrinsics.checkNotNull(textView);
                        textView.setText(fromHtml(jSONObject2.getString("date_posted")));
                        if (Intrinsics.areEqual(jSONObject2.getString("salary"), "")) {
                            textView = jobDetailsActivity.salaryLabel;
                            Intrinsics.checkNotNull(textView);
                            textView.setText(fromHtml("Not Indicated"));
                        } else {
                            textView = jobDetailsActivity.salaryLabel;
                            Intrinsics.checkNotNull(textView);
                            textView.setText(fromHtml(jSONObject2.getString("salary")));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 8:
                showLocations(ob);
                return;
            case 9: {
                // Type 9 only appends country entries to MainActivity's list; no adapter or view
                // is touched here.
                MainActivity ac = (MainActivity) target;
                JSONArray array = (JSONArray) ob;
                String tag = MainActivity.TAG;
                Intrinsics.checkNotNullParameter(ac, "this$0");
                Intrinsics.checkNotNullExpressionValue(array, "response");
                int length = array.length();
                for (int i2 = 0; i2 < length; i2++) {
                    try {
                        JSONObject json = array.getJSONObject(i2);
                        Intrinsics.checkNotNullExpressionValue(json, "array.getJSONObject(i)");
                        ArrayList<TaggedText> taggedTextList = ac.countries;
                        // The list is checked on every element. A null list throws
                        // UninitializedPropertyAccessException, which the JSONException catch does
                        // not handle.
                        if (taggedTextList == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("whereList");
                            throw null;
                        }
                        String string = json.getString("countryName");
                        Intrinsics.checkNotNullExpressionValue(string, "json.getString(\"countryName\")");
                        String string2 = json.getString("id");
                        Intrinsics.checkNotNullExpressionValue(string2, "json.getString(\"id\")");
                        // Each TaggedText is built from the country name first and the id second.
                        taggedTextList.add(new TaggedText(string, string2));
                    } catch (JSONException ep) {
                        ep.printStackTrace();
                    }
                }
                return;
            }
            case 11:
                showPartners(ob);
                return;
            case 15: {
                // Type 15 collects countries in the same way as type 9, then binds them to the
                // registration spinner through an ArrayAdapter, which renders each TaggedText
                // through its toString.
                RegisterActivity ac2 = (RegisterActivity) target;
                JSONArray jSONArray2 = (JSONArray) ob;
                int iArr = RegisterActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(ac2, "this$0");
                Intrinsics.checkNotNullExpressionValue(jSONArray2, "response");
                int length = jSONArray2.length();
                for (int i = 0; i < length; i++) {
                    try {
                        JSONObject jSONObject = jSONArray2.getJSONObject(i);
                        ArrayList<TaggedText> ref2 = ac2.whereList;
                        if (ref2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("whereList");
                            throw null;
                        }
                        String string = jSONObject.getString("countryName");
                        Intrinsics.checkNotNullExpressionValue(string, "json.getString(\"countryName\")");
                        String string2 = jSONObject.getString("id");
                        Intrinsics.checkNotNullExpressionValue(string2, "json.getString(\"id\")");
                        ref2.add(new TaggedText(string, string2));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The list is checked again before the adapter is built, so an uninitialized list
                // fails even when the array was empty and the loop never ran.
                ArrayList<TaggedText> list3 = ac2.whereList;
                if (list3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("whereList");
                    throw null;
                }
                // The ArrayAdapter is built over the same list object that was just filled.
                ArrayAdapter<TaggedText> arrayAdapter2 = new ArrayAdapter<>(ac2, android.R.layout.simple_spinner_dropdown_item, list3);
                Spinner spinner = ac2.countrySpinner;
                Intrinsics.checkNotNull(spinner);
                spinner.setAdapter(arrayAdapter2);
                return;
            }
            case 16: {
                // Type 16 does the same for SellItem's category spinner, reading categoryName
                // instead of countryName.
                SellItem ac3 = (SellItem) target;
                JSONArray jSONArray = (JSONArray) ob;
                int readWindow = SellItem.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(ac3, "this$0");
                Intrinsics.checkNotNullExpressionValue(jSONArray, "response");
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    try {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        ArrayList<TaggedText> ref = ac3.categories;
                        if (ref == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("whereList");
                            throw null;
                        }
                        String string = jSONObject.getString("categoryName");
                        Intrinsics.checkNotNullExpressionValue(string, "json.getString(\"categoryName\")");
                        String string2 = jSONObject.getString("id");
                        Intrinsics.checkNotNullExpressionValue(string2, "json.getString(\"id\")");
                        ref.add(new TaggedText(string, string2));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Same re-check as for countries: an empty response still requires the categories
                // list to exist.
                ArrayList<TaggedText> model = ac3.categories;
                if (model == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("whereList");
                    throw null;
                }
                ArrayAdapter<TaggedText> arrayAdapter = new ArrayAdapter<>(ac3, android.R.layout.simple_spinner_dropdown_item, model);
                Spinner spinner = ac3.categorySpinner;
                Intrinsics.checkNotNull(spinner);
                spinner.setAdapter(arrayAdapter);
                return;
            }
            case 17:
                showSoldItems(ob);
                return;
            default:
                showSupplies(ob);
                return;
        }
    }

    /**
     * Reports a failed request on the screen chosen by type. No branch retries, and only type 1
     * reads the VolleyError. Codes other than 0, 1, 3, 12 and 13 all land in the default
     * promotions-fragment branch.
     */
    @Override
    public final void onErrorResponse(VolleyError apiError) {
        switch (type) {
            case 0: {
                // Type 0 hides the progress bar before showing the dialog, so the bar is not left
                // running behind it. The OK button has no listener and only dismisses the dialog.
                BusinessInvestActivity ac = (BusinessInvestActivity) target;
                int rvTimer = BusinessInvestActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(ac, "this$0");
                View progressBar = ac.progressBar;
                Intrinsics.checkNotNull(progressBar);
                progressBar.setVisibility(8);
                AlertDialog.Builder mBuilder4 = new AlertDialog.Builder(ac);
                mBuilder4.setTitle(R.string.error);
                mBuilder4.setMessage(R.string.no_business_invest);
                mBuilder4.setPositiveButton(R.string.ok, null);
                mBuilder4.create().show();
                return;
            }
            case 1: {
                // Type 1 targets a fragment, so the dialog needs the fragment's context.
                // getContext returns null once the fragment is detached, and checkNotNull then
                // throws.
                CategoryFragment categoryFragment = (CategoryFragment) target;
                int atan2 = CategoryFragment.DEFAULT_SPAN;
                Intrinsics.checkNotNullParameter(categoryFragment, "this$0");
                View progressBar = categoryFragment.progressBar;
                Intrinsics.checkNotNull(progressBar);
                progressBar.setVisibility(8);
                Context context = categoryFragment.getContext();
                Intrinsics.checkNotNull(context);
                AlertDialog.Builder mBuilder3 = new AlertDialog.Builder(context);
                mBuilder3.setTitle(R.string.error);
                // The message is a fixed prefix followed by the VolleyError's toString, which
                // shows the error's class name and message.
                mBuilder3.setMessage("2131755106 " + apiError);
                mBuilder3.setPositiveButton(R.string.ok, null);
                mBuilder3.create().show();
                return;
            }
            case 3: {
                // Type 3 treats any failure as an empty product list; the message is a literal
                // string, not a resource.
                CompanyProductsActivity ac3 = (CompanyProductsActivity) target;
                int min = CompanyProductsActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(ac3, "this$0");
                View progressBar = ac3.progressBar;
                Intrinsics.checkNotNull(progressBar);
                progressBar.setVisibility(8);
                AlertDialog.Builder editor = new AlertDialog.Builder(ac3);
                editor.setTitle(R.string.error);
                editor.setMessage("There are currently no products in this company");
                editor.setPositiveButton(R.string.ok, null);
                editor.create().show();
                return;
            }
            case 12: {
                // Type 12 shows a connection message and, unlike the other branches, touches no
                // progress bar.
                ProfileActivity btn = (ProfileActivity) target;
                int layoutId = ProfileActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(btn, "this$0");
                AlertDialog.Builder editor2 = new AlertDialog.Builder(btn);
                editor2.setTitle("Error");
                editor2.setMessage("Please check your internet connection and try again");
                editor2.setPositiveButton(R.string.ok, null);
                editor2.create().show();
                return;
            }
            case 13: {
                // Type 13 uses a long toast instead of a dialog, so the user has nothing to
                // dismiss.
                PromoActivity ac16 = (PromoActivity) target;
                int value3 = PromoActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(ac16, "this$0");
                View progressBar = ac16.progressBar;
                Intrinsics.checkNotNull(progressBar);
                progressBar.setVisibility(8);
                Toast.makeText(ac16, "No promotions available today. Check back later.", 1).show();
                return;
            }
            default: {
                // The default branch again has a fragment target, so the same detached-context
                // failure applies as in type 1.
                PromoCategoryFragment promotionsFragment = (PromoCategoryFragment) target;
                int defaultInt = PromoCategoryFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(promotionsFragment, "this$0");
                View progressBar = promotionsFragment.progressBar;
                Intrinsics.checkNotNull(progressBar);
                progressBar.setVisibility(8);
                Context context = promotionsFragment.getContext();
                Intrinsics.checkNotNull(context);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Error");
                builder.setMessage("There are currently no available Promotions");
                builder.setPositiveButton(R.string.ok, null);
                builder.create().show();
                return;
            }
        }
    }
}
