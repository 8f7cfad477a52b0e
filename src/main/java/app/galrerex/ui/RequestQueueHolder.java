/*
 * Keeps one Volley request queue for the whole process, created on first use and shared by every
 * caller of getInstance. Requests go in through addToRequestQueue.
 */
package app.galrerex.ui;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import kotlin.jvm.internal.Intrinsics;

public final class RequestQueueHolder {
    public static final Companion companion = new Companion();
    public static RequestQueueHolder instance;
    public RequestQueue requestQueue;

    public static final class Companion {
        /**
         * Synchronized on the companion, so threads racing on the first call still share one
         * holder. The context passed on later calls is ignored.
         */
        public final synchronized RequestQueueHolder getInstance(final Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (RequestQueueHolder.instance == null) {
                RequestQueueHolder.instance = new RequestQueueHolder(context);
            }

            return RequestQueueHolder.instance;
        }

    }

    /**
     * Static shortcut, so callers need not go through companion.
     */
    public static RequestQueueHolder getInstance(final Context context) {
        return companion.getInstance(context);
    }

    /**
     * Volley dispatches the request once it is added, and results go to the request's own
     * listeners.
     */
    public final void addToRequestQueue(final com.android.volley.Request<?> request) {
        RequestQueue queue = this.requestQueue;
        Intrinsics.checkNotNull(queue);
        queue.add(request);
    }


    public RequestQueueHolder(Context context) {
        Intrinsics.checkNotNullParameter(context, "mCtx");
        // A new instance's field is always null here, so this block always runs.
        if (this.requestQueue == null) {
            DiskBasedCache cache = new DiskBasedCache(context.getCacheDir(), 1024 * 1024);
            BasicNetwork network = new BasicNetwork(new HurlStack());
            this.requestQueue = new RequestQueue(cache, network);
            // The queue kept is the one Volley.newRequestQueue builds on the application context,
            // and Volley has already started it.
            this.requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        this.requestQueue = this.requestQueue;
    }
}
