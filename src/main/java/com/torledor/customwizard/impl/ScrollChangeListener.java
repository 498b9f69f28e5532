/*
 * Hands a MyScrollView's new and previous scroll offsets to whoever observes it.
 */
package com.torledor.customwizard.impl;

import com.torledor.customwizard.view.MyScrollView;

public interface ScrollChangeListener {
    void onScrollChang(MyScrollView myScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
