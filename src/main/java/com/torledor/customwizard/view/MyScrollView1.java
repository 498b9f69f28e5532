/*
 * Passes only the new vertical offset, after ScrollView's own handling, to an optional
 * OnScrollChangedListener declared here. The horizontal offset and the old offsets are dropped.
 */
package com.torledor.customwizard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its new vertical scroll position to an OnScrollChangedListener.
 */
public class MyScrollView1 extends ScrollView {
    private OnScrollChangedListener onScrollChangedListener;

    public MyScrollView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, or after it is set to null, nothing is reported.
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(this, t);
        }
    }

    public interface OnScrollChangedListener {
        /**
         * scrollTop is the new top offset in pixels, 0 when scrolled fully up.
         */
        void onScrollChanged(View v, int scrollTop);
    }
}
