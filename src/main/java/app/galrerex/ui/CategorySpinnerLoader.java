/*
 * Fills the product-edit screen from Volley JSON array responses, in one of two modes chosen by
 * index at construction. Mode 0 takes the item being edited: it appends the item's category to the
 * activity's shared categories list, writes title, cost, details and id into the text fields, then
 * hides the loading bar. Any other index takes the category list: it appends one TaggedText per
 * element and then puts a new ArrayAdapter over the whole list on the category spinner. Both modes
 * only append to the same list, so neither response removes what the other added.
 */
package app.galrerex.ui;

import com.android.volley.Response;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import app.galrerex.EditProductActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class CategorySpinnerLoader implements Response.Listener<JSONArray> {
    public final EditProductActivity activity;

    /**
     * Chooses the mode in onResponse: 0 handles the single-item response, and every other value
     * handles the category list.
     */
    public final int index;

    /**
     * An empty array adds nothing. Mode 0 still hides the loading bar, and the other mode still
     * sets an adapter over whatever the list already holds.
     */
    @Override
    public final void onResponse(JSONArray o) {
        int index = this.index;
        int i = 0;
        switch (index) {
            case 0:
                {
                    EditProductActivity activity = this.activity;
                    JSONArray response = (JSONArray) o;
                    int defaultIndex = EditProductActivity.DEFAULT_INDEX;
                    // Throws before any work if the activity reference is null.
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullExpressionValue(response, "response");
                    int length = response.length();
                    // Each element runs in its own try, so one bad element does not stop the loop
                    // over the rest.
                    for (; i < length; i++) {
                        try {
                            JSONObject json = response.getJSONObject(i);
                            ArrayList<TaggedText> categories = activity.categories;
                            // A null list throws here, inside the try. The broad catch below
                            // prints it, and the loop moves on to the next element.
                            if (categories == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("whereList");
                                throw null;
                            }

                            String categoryName = json.getString("categoryName");
                            Intrinsics.checkNotNullExpressionValue(categoryName, "json.getString(\"categoryName\")");
                            // In this response the category's id is under "category_id"; the list
                            // response uses "id".
                            String categoryId = json.getString("category_id");
                            Intrinsics.checkNotNullExpressionValue(categoryId, "json.getString(\"category_id\")");
                            // The category is added before the text fields are read, so a missing
                            // "title" or a later key still leaves the category in the list.
                            categories.add(new TaggedText(categoryName, categoryId));
                            // When the category list came first, its adapter is already set: the
                            // spinner shows the item's own category, just added last.
                            if (activity.categorySpinner.getAdapter() != null) {
                                ((ArrayAdapter<?>) activity.categorySpinner.getAdapter()).notifyDataSetChanged();
                                activity.categorySpinner.setSelection(categories.size() - 1);
                            }
                            // With several elements the fields are overwritten each time, so the
                            // last element's values stay on screen.
                            TextView titleField = activity.titleField;
                            Intrinsics.checkNotNull(titleField);
                            titleField.setText(json.getString("title"));
                            TextView priceField = activity.priceField;
                            Intrinsics.checkNotNull(priceField);
                            priceField.setText(json.getString("cost"));
                            TextView details = activity.details;
                            Intrinsics.checkNotNull(details);
                            details.setText(json.getString("details"));
                            TextView productId = activity.productId;
                            Intrinsics.checkNotNull(productId);
                            productId.setText(json.getString("id"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    View loadingBar = activity.loadingBar;
                    Intrinsics.checkNotNull(loadingBar);
                    // 8 is View.GONE: the bar is hidden and takes no layout space.
                    loadingBar.setVisibility(8);
                    return;
                }
            default:
                {
                    EditProductActivity activity = this.activity;
                    JSONArray response = (JSONArray) o;
                    int defaultIndex = EditProductActivity.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullExpressionValue(response, "response");
                    int length = response.length();
                    for (; i < length; i++) {
                        try {
                            JSONObject json = response.getJSONObject(i);
                            ArrayList<TaggedText> categories = activity.categories;
                            if (categories == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("whereList");
                                throw null;
                            }

                            String categoryName = json.getString("categoryName");
                            Intrinsics.checkNotNullExpressionValue(categoryName, "json.getString(\"categoryName\")");
                            // The list response keys the id as "id", unlike the "category_id" read
                            // in mode 0.
                            String categoryId = json.getString("id");
                            Intrinsics.checkNotNullExpressionValue(categoryId, "json.getString(\"id\")");
                            categories.add(new TaggedText(categoryName, categoryId));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    ArrayList<TaggedText> categories = activity.categories;
                    if (categories == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("whereList");
                        throw null;
                    }

                    // The dropdown shows each TaggedText's toString text. Entries added by
                    // earlier calls are in the list too.
                    ArrayAdapter<TaggedText> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, categories);
                    Spinner categorySpinner = activity.categorySpinner;
                    Intrinsics.checkNotNull(categorySpinner);
                    // A new adapter is set on each call, so a later list response rebuilds the
                    // spinner over the grown list instead of updating the old adapter.
                    categorySpinner.setAdapter(adapter);
                    return;
                }
        }
    }

    /**
     * i becomes index and picks the mode.
     */
    public CategorySpinnerLoader(EditProductActivity activity, int i) {
        this.index = i;
        this.activity = activity;
    }

}
