/*
 * Builds one Volley request queue with a disk cache in the app's cache directory. It adds an image
 * loader that keeps decoded bitmaps in an in-memory LRU cache keyed by URL.
 */
package app.galrerex.ui;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.collection.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import kotlin.jvm.internal.Intrinsics;

public final class RequestManager {
    public static RequestManager instance;
    public ImageLoader imageLoader;
    public LruCache<String, Bitmap> bitmapCache;
    public RequestQueue requestQueue;
    public DiskBasedCache diskCache;

    public RequestManager(Context context) {
        // androidx LruCache counts each entry as size 1 unless sizeOf is overridden. This cache
        // therefore holds at most 30 bitmaps and evicts the least recently used one.
        this.bitmapCache = new LruCache<>(30);
        if (this.requestQueue == null) {
            this.diskCache = new DiskBasedCache(context.getCacheDir());
            this.requestQueue = new RequestQueue(this.diskCache, new BasicNetwork(new HurlStack()));
            // start() launches the cache and network dispatcher threads, and queued requests are
            // not processed until it has been called.
            this.requestQueue.start();
        }
        Intrinsics.checkNotNull(this.requestQueue);
        // image loader backed by the in-memory bitmap cache
        this.imageLoader = new ImageLoader(this.requestQueue, new ImageLoader.ImageCache() {
            @Override
            public final Bitmap getBitmap(String URL) {
                Intrinsics.checkNotNullParameter(URL, "URL");
                return bitmapCache.get(URL);
            }

            @Override
            public final void putBitmap(String url, Bitmap bitmap) {
                Intrinsics.checkNotNullParameter(url, "url");
                Intrinsics.checkNotNullParameter(bitmap, "bitmap");
                bitmapCache.put(url, bitmap);
            }
        });
    }

}
