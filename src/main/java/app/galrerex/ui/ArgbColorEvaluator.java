package app.galrerex.ui;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

public final class ArgbColorEvaluator implements RetryPolicy, com.nineoldandroids.animation.TypeEvaluator<Number> {
    @Override
    public void retry(VolleyError error) throws VolleyError {
        throw error;
    }

    // Interpolates each ARGB channel separately between the two packed colours
    @Override
    public Number evaluate(float fraction, Number startColor, Number endColor) {
        int start = (Integer) startColor;
        // Alpha is masked to its byte like the other channels, so 0xFF000000 yields 0xFF, not -1.
        int startA = start >> 24 & 0xff;
        int startR = start >> 16 & 0xff;
        int startG = start >> 8 & 0xff;
        int startB = start & 0xff;
        int end = (Integer) endColor;
        // Channels truncate toward zero; for example, red from 0x00 to 0xFF at 0.5 gives 127.
        return startA + (int) (((end >> 24 & 0xff) - startA) * fraction) << 24 | startR + (int) (((end >> 16 & 0xff) - startR) * fraction) << 16
                | startG + (int) (((end >> 8 & 0xff) - startG) * fraction) << 8 | startB + (int) (fraction * ((end & 0xff) - startB));
    }

    @Override
    public int getCurrentTimeout() {
        return 50000;
    }

    @Override
    public int getCurrentRetryCount() {
        return 50000;
    }

}
