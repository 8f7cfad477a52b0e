package h1;

import com.android.volley.VolleyError;

/** The VolleyError that a retry policy's c is given. */
public class p_2 extends VolleyError {
    public p_2(Throwable cause) {
        super(cause);
    }
}
