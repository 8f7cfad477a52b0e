package app.galrerex.ui;

import android.content.Context;

/**
 * One instance per process. getInstance builds it on the first call under the Companion's lock,
 * and the context from that first call is the one kept.
 */
public final class RequestQueueHolder {
    public static final Companion companion = new Companion();
    public static RequestQueueHolder instance;
    public h1.l_2 requestQueue;

    public static final class Companion {
        public final synchronized RequestQueueHolder getInstance(final Context context) {
            g4.c.f("context", context);
            if (RequestQueueHolder.instance == null) {
                RequestQueueHolder.instance = new RequestQueueHolder(context);
            }

            return RequestQueueHolder.instance;
        }

    }

    /**
     * Every caller adds to this one shared queue.
     */
    public final void addToRequestQueue(final i1.k request) {
        h1.l_2 queue = this.requestQueue;
        g4.c.c(queue);
        queue.a(request);
    }


    public RequestQueueHolder(Context context) {
        g4.c.f("mCtx", context);
        if (this.requestQueue == null) {
            i1.c cache = new i1.c(context.getCacheDir(), 1024 * 1024);
            i1.a_2 network = new i1.a_2(new i1.f_2());
            this.requestQueue = new h1.l_2(cache, network);
            this.requestQueue = i1.l_2.a(context.getApplicationContext());
        }
        this.requestQueue = this.requestQueue;
    }
}
