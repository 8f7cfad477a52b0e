package app.galrerex.ui;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Holds one request queue, a disk cache in the app cache directory, and an image loader backed by
 * bitmapCache.
 */
public final class RequestManager {
    public static RequestManager instance;
    public com.android.volley.toolbox.b_2 imageLoader;
    public m.f_2<String, Bitmap> bitmapCache;
    public h1.l_2 requestQueue;
    public i1.c diskCache;

    public RequestManager(Context context) {
        this.bitmapCache = new m.f_2<>(30);
        // The field is always null here in a fresh constructor, so this branch always runs.
        if (this.requestQueue == null) {
            this.diskCache = new i1.c(context.getCacheDir());
            this.requestQueue = new h1.l_2(this.diskCache, new i1.a_2(new i1.f_2()));
            this.requestQueue.b();
        }
        g4.c.c(this.requestQueue);
        // image loader backed by the in-memory bitmap cache
        this.imageLoader = new com.android.volley.toolbox.b_2(this.requestQueue, new com.android.volley.toolbox.b_2.d_2() {
            @Override
            public final Bitmap a(String URL) {
                g4.c.f("URL", URL);
                // Lookup and store both use the full URL string, so one image reached by two URLs
                // is cached twice.
                return bitmapCache.a(URL);
            }

            @Override
            public final void b(String url, Bitmap bitmap) {
                g4.c.f("url", url);
                g4.c.f("bitmap", bitmap);
                bitmapCache.b(url, bitmap);
            }
        });
    }

}
