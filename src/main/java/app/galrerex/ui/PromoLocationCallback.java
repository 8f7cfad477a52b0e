package app.galrerex.ui;

import app.galrerex.PromoLocationActivity;

/**
 * Error callback that ignores the error. Index 0 reads the LocationScreen constant; any other
 * index reads the promo location one.
 */
public final class PromoLocationCallback implements h1.m_2.a_2 {
    public final int index;

    public PromoLocationCallback(int i) {
        this.index = i;
    }

    @Override
    public final void c(h1.p_2 error) {
        switch (index) {
            case 0:
                {
                    int selectedAddress = LocationScreen.DEFAULT_INDEX;
                    return;
                }
            default:
                {
                    int selectedAddress = PromoLocationActivity.DEFAULT_INDEX;
                    return;
                }
        }
    }

}
