package app.galrerex.ui;

/**
 * c throws errors back, and f and g return 50000.
 */
public final class EmptyRetryPolicyE implements h1.o_2 {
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
