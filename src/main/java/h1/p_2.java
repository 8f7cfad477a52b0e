package h1;

import com.android.volley.VolleyError;

/** The VolleyError of a retry as a retry policy's c is given it; c throws it back to end the retries. */
public class p_2 extends RuntimeException {
    public p_2(VolleyError cause) {
        super(cause);
    }
}
