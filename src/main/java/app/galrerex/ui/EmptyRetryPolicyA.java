package app.galrerex.ui;

/**
 * Errors passed to c are thrown back, so none is retried, and f and g both return 50000.
 */
public final class EmptyRetryPolicyA implements h1.o_2 {
    @Override
    public final void c(h1.p_2 error) {
        throw error;
    }

    @Override
    public final int f() {
        return 50000;
    }

    @Override
    public final int g() {
        return 50000;
    }

}
