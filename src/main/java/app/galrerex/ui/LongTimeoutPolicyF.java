package app.galrerex.ui;

/**
 * Both accessors return 50000, and c throws every error back.
 */
public final class LongTimeoutPolicyF implements h1.o_2 {
    @Override
    public final int f() {
        return 50000;
    }

    @Override
    public final int g() {
        return 50000;
    }

    @Override
    public final void c(h1.p_2 error) {
        throw error;
    }
}
