/*
 * A grid layout manager that sizes its span count from a fixed column width and the space inside
 * its padding. It starts with one span and recomputes the count just before a layout pass whenever
 * autoFit is set.
 */
package app.galrerex;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class AutoFitGridLayoutManager extends GridLayoutManager {

    /**
     * Width of one column in pixels. The instance initializer sets it to 500, which also turns
     * autoFit on.
     */
    public int columnWidth;
    public boolean autoFit = true;

    public AutoFitGridLayoutManager(Context context) {
        super(context, 1);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // autoFit works as a one-shot flag. It is cleared once the span count is set, so later
        // layouts keep that count until autoFit becomes true again.
        if (autoFit) {
            if (columnWidth > 0) {
                int parentSize;
                int startPadding;
                if (getOrientation() == RecyclerView.VERTICAL) {
                    parentSize = getWidth() - getPaddingRight();
                    startPadding = getPaddingLeft();
                } else {
                    parentSize = getHeight() - getPaddingBottom();
                    startPadding = getPaddingTop();
                }
                // As many columns of columnWidth as fit, at least one
                int availableSize = parentSize - startPadding;
                // Example for a vertical grid 1100 px wide with 50 px padding on each side: (1050
                // - 50) / 500 gives 2 columns. At 400 px wide the quotient is 0, which is raised
                // to 1.
                setSpanCount(Math.max(1, availableSize / columnWidth));
                autoFit = false;
            }
        }
        super.onLayoutChildren(recycler, state);
    }

    {
        // This runs before the constructor body. columnWidth starts at 0, so the check always
        // passes and autoFit ends up true.
        int value = 500;
        if (value != columnWidth) {
            columnWidth = value;
            autoFit = true;
        }
    }
}
