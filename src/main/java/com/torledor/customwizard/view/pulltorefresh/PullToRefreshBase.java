/*
 * The constructor stacks a header TextView, the view from createRefreshableView and a footer
 * TextView, with both indicators starting at height 0. onInterceptTouchEvent takes over a gesture
 * once startDragIfPulled sees a pull past the touch slop at the content's edge. onTouchEvent then
 * sizes the header or footer to half the drag and calls release() when the finger lifts. downY,
 * pull (its sign picks header or footer), dragging and refreshing are shared across these methods.
 * While refreshing, every touch goes to the children until onRefreshComplete() resets the state.
 */
package com.torledor.customwizard.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical container around a scrollable view (the refreshable view), with a header above it and
 * a footer below it. Dragging down while the view is at its top pulls out the header; dragging up at
 * its bottom (Mode.BOTH only) pulls out the footer. Released beyond a threshold, the indicator stays
 * showing "refreshing" and the OnRefreshListener2 is told (onPullDownToRefresh / onPullUpToRefresh)
 * until onRefreshComplete(). Children declared in XML go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode { PULL_DOWN_TO_REFRESH, BOTH }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int threshold;
    private Mode mode = Mode.PULL_DOWN_TO_REFRESH;
    private OnRefreshListener2<T> onRefreshListener;
    private float downY;
    private int pull;
    private boolean dragging;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The release threshold is 60 dp, e.g. 120 px at density 2. Since pull is half the finger
        // travel, that takes 120 dp of drag.
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        header = createIndicator(context);
        footer = createIndicator(context);
        refreshableView = createRefreshableView(context);
        // super.addView skips the override below, which would otherwise put the indicators inside
        // the refreshable view assigned just above.
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * Called from this constructor before any subclass field is set, so an implementation must not
     * rely on its own fields.
     */
    protected abstract T createRefreshableView(Context context);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.onRefreshListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        // Resetting pull lets the next drag start fresh, and both indicators collapse whichever
        // one was open.
        pull = 0;
        setIndicator(header, 0, "");
        setIndicator(footer, 0, "");
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children declared in XML arrive here during inflation. With a ViewGroup as the
        // refreshable view they go inside it, e.g. as the ScrollView's one content child.
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, the container neither intercepts nor handles touches, so the content
        // stays usable and no second refresh starts.
        if (refreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDragIfPulled(ev.getY() - downY);
        }
        // Returning true once dragging takes the rest of the gesture from the child, which then
        // receives ACTION_CANCEL.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                // Claiming DOWN keeps the later events of the gesture coming here when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging) {
                    startDragIfPulled(dy);
                }
                if (dragging) {
                    // pull keeps the sign chosen when the drag started and a magnitude of at least
                    // 1, so dragging back past the start never switches between header and footer,
                    // e.g. dy 250 gives pull 125.
                    pull = pull > 0 ? Math.max(1, (int) (dy / 2)) : Math.min(-1, (int) (dy / 2));
                    boolean ready = Math.abs(pull) >= threshold;
                    if (pull > 0) {
                        setIndicator(header, pull, ready ? "松开刷新" : "下拉刷新");
                    } else {
                        setIndicator(footer, -pull, ready ? "松开加载更多" : "上拉加载更多");
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP or CANCEL after a drag lets release() decide; a touch without a drag does
                // nothing.
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void startDragIfPulled(float dy) {
        // canScrollVertically(-1) being false means the content is at its top. The starting pull
        // of 1 records the downward direction.
        if (dy > touchSlop && !refreshableView.canScrollVertically(-1)) {
            dragging = true;
            pull = 1;
        } else if (mode == Mode.BOTH && dy < -touchSlop && !refreshableView.canScrollVertically(1)) {
            dragging = true;
            pull = -1;
        }
    }

    private void release() {
        // A pull short of the threshold just collapses the indicators, and the listener is not
        // told.
        if (Math.abs(pull) < threshold) {
            onRefreshComplete();
            return;
        }
        // refreshing is set before the listener is notified, so a listener calling
        // onRefreshComplete() at once ends the refresh right away.
        refreshing = true;
        if (pull > 0) {
            // The indicator stays at threshold height until onRefreshComplete().
            setIndicator(header, threshold, "正在刷新...");
            if (onRefreshListener != null) {
                onRefreshListener.onPullDownToRefresh(this);
            }
        } else {
            setIndicator(footer, threshold, "正在加载...");
            if (onRefreshListener != null) {
                onRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    private TextView createIndicator(Context context) {
        TextView indicator = new TextView(context);
        indicator.setGravity(Gravity.CENTER);
        indicator.setTextColor(0xFF666666);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return indicator;
    }

    private void setIndicator(TextView indicator, int height, String text) {
        ViewGroup.LayoutParams lp = indicator.getLayoutParams();
        // Relies on each indicator already having layout params from the constructor's addView.
        lp.height = height;
        indicator.setLayoutParams(lp);
        indicator.setText(text);
    }
}
