package com.torledor.customwizard.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A GridLayoutManager for a RecyclerView placed inside a ScrollView: there the RecyclerView is
 * measured with an unbounded height and, through the manager's auto-measure, lays out every row,
 * so the whole grid shows at full height and the outer ScrollView does the scrolling.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
