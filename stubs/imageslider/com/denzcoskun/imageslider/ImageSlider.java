/*
 * Stand-in for the image slider library's ImageSlider view (com.denzcoskun.imageslider), which no
 * registry here serves: a horizontal strip that shows each slide's image, fetched with Volley.
 * Only the members the app calls.
 */
package com.denzcoskun.imageslider;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.denzcoskun.imageslider.models.SlideModel;

import java.util.List;

public class ImageSlider extends HorizontalScrollView {
    private final LinearLayout strip;
    private ImageLoader imageLoader;

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip);
    }

    /** Replaces the slides: one image per model, in order. */
    public void setImageList(List<SlideModel> imageList) {
        if (imageLoader == null) {
            final LruCache<String, Bitmap> cache = new LruCache<>(20);
            imageLoader = new ImageLoader(Volley.newRequestQueue(getContext()), new ImageLoader.ImageCache() {
                @Override public Bitmap getBitmap(String url) { return cache.get(url); }
                @Override public void putBitmap(String url, Bitmap bitmap) { cache.put(url, bitmap); }
            });
        }
        strip.removeAllViews();
        int width = getResources().getDisplayMetrics().widthPixels;
        for (SlideModel slide : imageList) {
            NetworkImageView image = new NetworkImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageUrl(slide.getImageUrl(), imageLoader);
            strip.addView(image, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }
}
