package app.galrerex.ui;

/**
 * Nothing happens in c on an error, and f and g give 50000.
 */
public final class EmptyRetryPolicyD implements h1.o_2 {
    @Override
    public final void c(h1.p_2 error) {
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
