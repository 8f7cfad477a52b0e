package app.galrerex.ui;

import h1.o_2;
import h1.p_2;

/**
 * Both f and g return the fixed value 50000, and c throws every error back.
 */
public final class TimeoutRetryPolicy1 implements o_2 {
    @Override
    public final int f() {
        return 50000;
    }
    @Override
    public final int g() {
        return 50000;
    }
    @Override
    public final void c(p_2 error)  {
        throw error;
    }

}
