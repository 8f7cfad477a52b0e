package app.galrerex.ui;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

/**
 * retry throws errors back; the timeout and retry count are 50000.
 */
public final class SharedRetryPolicy implements RetryPolicy {
    @Override
    public final void retry(VolleyError error) throws VolleyError {
        throw error;
    }

    @Override
    public final int getCurrentTimeout() {
        return 50000;
    }

    @Override
    public final int getCurrentRetryCount() {
        return 50000;
    }

}
