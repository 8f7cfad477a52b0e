/*
 * Orders ListItems by ascending distance for one of several list screens chosen by index. Every
 * branch compares the same way; only the constant each branch reads differs.
 */
package app.galrerex.ui;

import app.galrerex.CompanyCategoryActivity;
import app.galrerex.DistributorActivity;
import app.galrerex.PartnerActivity;
import app.galrerex.SupplyActivity;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

/**
 * Raw Comparator: each call casts both arguments to ListItem, so any other type throws
 * ClassCastException.
 */
public final class SortComparator implements Comparator {
    public final int index;

    public SortComparator(int index) {
        this.index = index;
    }

    @Override
    public final int compare(Object t, Object t2) {
        switch (index) {
            case 0:
                {
                    ListItem item1 = (ListItem) t;
                    ListItem item2 = (ListItem) t2;
                    int defaultIndex = CompanyCategoryActivity.DEFAULT_INDEX;
                    // Double.compare puts the smaller distance first: 1.0 against 2.5 gives a
                    // negative result. NaN sorts after every number, and -0.0 sorts before 0.0.
                    return Double.compare(item1.distance, item2.distance);
                }
            case 1:
                {
                    ListItem item1 = (ListItem) t;
                    ListItem item2 = (ListItem) t2;
                    int defaultIndex = DistributorActivity.DEFAULT_INDEX;
                    return Double.compare(item1.distance, item2.distance);
                }
            case 2:
                {
                    ListItem item1 = (ListItem) t;
                    ListItem item2 = (ListItem) t2;
                    int defaultIndex = PartnerActivity.DEFAULT_INDEX;
                    return Double.compare(item1.distance, item2.distance);
                }
            default:
                {
                    ListItem item1 = (ListItem) t;
                    ListItem item2 = (ListItem) t2;
                    int defaultIndex = SupplyActivity.DEFAULT_INDEX;
                    // Only this branch checks for null up front. In the other branches a null item
                    // throws NullPointerException when its distance is read.
                    Intrinsics.checkNotNullParameter(item1, "c1");
                    Intrinsics.checkNotNullParameter(item2, "c2");
                    return Double.compare(item1.distance, item2.distance);
                }
        }
    }
}
