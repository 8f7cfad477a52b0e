package h1;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

/**
 * Volley's RetryPolicy as the project's policies write it: f gives the current timeout, g the
 * current retry count, and c takes the error of a retry; a c that throws it back ends the retries
 * and hands the error to the request's error listener.
 */
public interface o_2 extends RetryPolicy {
    int f();

    int g();

    void c(p_2 error) throws p_2;

    @Override
    default int getCurrentTimeout() {
        return f();
    }

    @Override
    default int getCurrentRetryCount() {
        return g();
    }

    @Override
    default void retry(VolleyError error) throws VolleyError {
        try {
            c(new p_2(error));
        } catch (p_2 given) {
            throw error;
        }
    }
}
