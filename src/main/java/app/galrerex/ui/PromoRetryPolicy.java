/*
 * A Volley retry policy that sends each request once, waits up to 50000 ms, and fails on the first
 * error.
 */
package app.galrerex.ui;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

/**
 * Both accessors return 50000, and retry throws every error back.
 */
public final class PromoRetryPolicy implements RetryPolicy {
    @Override
    public final int getCurrentTimeout() {
        return 50000;
    }

    @Override
    public final int getCurrentRetryCount() {
        return 50000;
    }

    @Override
    public final void retry(VolleyError error) throws VolleyError {
        // Because this always throws, the retry count above is never used to resend anything.
        throw error;
    }
}
