/*
 * Feeds ProductDetailsActivity from a JSON array response, with the branch chosen by responseType.
 * Both branches append one SlideModel per element, built from pic_url, to the activity's slide
 * list, then give the whole list to imageSlider; type 0 does only this. Any other type also fills
 * the title, stock, retail price, wholesale, description, code and link labels from each element.
 * Any exception inside an element is printed and the loop moves on to the next element.
 */
package app.galrerex.ui;

import android.text.Html;
import com.android.volley.Response;
import android.os.Build;
import android.widget.TextView;

import app.galrerex.ProductDetailsActivity;
import app.galrerex.R;

import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.models.SlideModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class ProductDetailsListener implements Response.Listener<JSONArray> {
    // 0 handles the product images, any other value the full product details
    public final int responseType;
    /**
     * The activity that owns the slide list, the slider and the labels this listener writes.
     */
    public final app.galrerex.ProductDetailsActivity activity;

    @Override
    public final void onResponse(JSONArray response) {
        String string;
        StringBuilder sb;
        TextView textView;
        // 0 loads only the image slides; every other value loads slides plus full details.
        switch (this.responseType) {
            case 0: {
                JSONArray jSONArray = (JSONArray) response;
                int i2 = app.galrerex.ProductDetailsActivity.DEFAULT_INT;
                app.galrerex.ProductDetailsActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                JSONArray jSONArray2 = jSONArray;
                Intrinsics.checkNotNullExpressionValue(jSONArray, "response");
                int length = jSONArray2.length();
                for (int i3 = 0; i3 < length; i3++) {
                    new ListItem();
                    try {
                        JSONObject jSONObject = jSONArray.getJSONObject(i3);
                        // Devices below API 21 load the images over plain HTTP
                        if (Build.VERSION.SDK_INT >= 21) {
                            activity.getSlideModels().add(new SlideModel("https://store.example/uploads/product/images/" + jSONObject.getString("pic_url")));
                        } else {
                            activity.getSlideModels().add(new SlideModel("http://store.example/uploads/product/images/" + jSONObject.getString("pic_url")));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                // A null slider ends in an UninitializedPropertyAccessException, so the slider must be set
                // before a response arrives.
                ImageSlider slider = activity.imageSlider;
                if (slider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imageSlider");
                    throw null;
                }
                // The slide list is appended to and never cleared here, so each response adds its
                // slides on top of those already held.
                slider.setImageList(activity.getSlideModels());
                return;
            }
            default: {
                JSONArray jSONArray3 = (JSONArray) response;
                int i4 = app.galrerex.ProductDetailsActivity.DEFAULT_INT;
                app.galrerex.ProductDetailsActivity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                JSONArray jSONArray4 = jSONArray3;
                Intrinsics.checkNotNullExpressionValue(jSONArray3, "response");
                int length2 = jSONArray4.length();
                // Each element rewrites the same labels, so with several elements the last one
                // written is what stays visible.
                for (int i5 = 0; i5 < length2; i5++) {
                    new ListItem();
                    try {
                        JSONObject jSONObject2 = jSONArray3.getJSONObject(i5);
                        if (Build.VERSION.SDK_INT >= 21) {
                            // The slide is added before any other field is read, so an element
                            // that fails later in this block still contributes its image.
                            activity2.getSlideModels().add(new SlideModel("https://store.example/uploads/product/images/" + jSONObject2.getString("pic_url")));
                        } else {
                            activity2.getSlideModels().add(new SlideModel("http://store.example/uploads/product/images/" + jSONObject2.getString("pic_url")));
                        }
                        String str = "";
                        // in_stock must parse as an integer. 1 gives the green in_stock text and
                        // any other number gives the red out_of_stock text. Non-numeric text
                        // throws, and the Exception handler then skips the rest of this element.
                        String string2 = jSONObject2.getString("in_stock");
                        Intrinsics.checkNotNullExpressionValue(string2, "json.getString(\"in_stock\")");
                        if (Integer.parseInt(string2) == 1) {
                            sb = new StringBuilder();
                            sb.append("<span style='color:green;'><b>");
                            string = activity2.getString(R.string.in_stock);
                        } else {
                            sb = new StringBuilder();
                            sb.append("<span style='color:red;'><b>");
                            string = activity2.getString(R.string.out_of_stock);
                        }
                        String str2 = sb.append(string).append("</b></span>").toString();
                        // The wholesale line is built only when both the wholesale price and the
                        // minimum order quantity are non-empty. For example, "12" and "5" show
                        // both values after their labels in brown. Otherwise str stays empty and
                        // the wholesale label is cleared.
                        if (!Intrinsics.areEqual(jSONObject2.getString("wholesale_unit_price"), "") && !Intrinsics.areEqual(jSONObject2.getString("min_order_quantity"), "")) {
                            str = "<span style='color:brown;'><b>" + activity2.getString(R.string.wholesale_price) + ": </b>" + jSONObject2.getString("wholesale_unit_price") + "<b> " + activity2.getString(R.string.minimum_quantity) + ": </b>" + jSONObject2.getString("min_order_quantity") + "</span>";
                        }
                        textView = activity2.titleLabel;
                        Intrinsics.checkNotNull(textView);
                        textView.setText(Html.fromHtml("<b>" + jSONObject2.getString("name") + "</b>"));
                        TextView textView2 = activity2.stockLabel;
                        Intrinsics.checkNotNull(textView2);
                        textView2.setText(Html.fromHtml(str2));
                        TextView textView4 = activity2.retailPriceLabel;
                        Intrinsics.checkNotNull(textView4);
                        textView4.setText(Html.fromHtml("<span style='color:red;'>" + jSONObject2.getString("retail_unit_price") + "</span>"));
                        TextView textView5 = activity2.wholesalePriceLabel;
                        Intrinsics.checkNotNull(textView5);
                        textView5.setText(Html.fromHtml(str));
                        TextView textView6 = activity2.descriptionLabel;
                        Intrinsics.checkNotNull(textView6);
                        textView6.setText(Html.fromHtml(jSONObject2.getString("description")));
                        // An empty productCode shows the not_indicated string instead of a blank
                        // label. The website check below follows the same rule.
                        if (!Intrinsics.areEqual(jSONObject2.getString("productCode"), "")) {
                            TextView textView7 = activity2.codeLabel;
                            Intrinsics.checkNotNull(textView7);
                            textView7.setText(Html.fromHtml(jSONObject2.getString("productCode")));
                        } else {
                            TextView textView8 = activity2.codeLabel;
                            Intrinsics.checkNotNull(textView8);
                            textView8.setText(Html.fromHtml(activity2.getString(R.string.not_indicated)));
                        }
                        if (!Intrinsics.areEqual(jSONObject2.getString("website"), "")) {
                            TextView textView9 = activity2.linkLabel;
                            Intrinsics.checkNotNull(textView9);
                            textView9.setText(Html.fromHtml(jSONObject2.getString("website")));
                        } else {
                            TextView textView10 = activity2.linkLabel;
                            Intrinsics.checkNotNull(textView10);
                            textView10.setText(Html.fromHtml(activity2.getString(R.string.not_indicated)));
                        }
                    } catch (JSONException e3) {
                        e3.printStackTrace();
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                }
                // The slider is required even in this branch, because the slides gathered above
                // are pushed to it as well.
                ImageSlider slider2 = activity2.imageSlider;
                if (slider2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imageSlider");
                    throw null;
                }
                slider2.setImageList(activity2.getSlideModels());
                return;
            }
        }
    }

    public ProductDetailsListener(app.galrerex.ProductDetailsActivity activity, int i) {
        // responseType fixes the branch for every response handled by this instance.
        this.responseType = i;
        this.activity = activity;
    }
}
