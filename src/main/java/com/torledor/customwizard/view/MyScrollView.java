/*
 * Forwards each scroll change, after ScrollView's own handling, to an optional
 * ScrollChangeListener, along with the view and the new and old x and y offsets.
 */
package com.torledor.customwizard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.torledor.customwizard.impl.ScrollChangeListener;

/**
 * A ScrollView that reports every scroll change to its ScrollChangeListener.
 */
public class MyScrollView extends ScrollView {
    private ScrollChangeListener scrollViewListener;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollChangeListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // With no listener set, or after it is set to null, scrolling is simply not reported.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChang(this, x, y, oldx, oldy);
        }
    }
}
