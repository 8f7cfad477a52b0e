package app.galrerex.ui;

import h1.o_2;
import h1.p_2;

public final class TimeoutRetryPolicy9 implements o_2 {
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
