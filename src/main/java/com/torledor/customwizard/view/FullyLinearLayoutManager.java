package com.torledor.customwizard.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager for a RecyclerView placed inside a ScrollView: there the RecyclerView is
 * measured with an unbounded height and, through the manager's auto-measure, lays out every item,
 * so the whole list shows at full height and the outer ScrollView does the scrolling.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
