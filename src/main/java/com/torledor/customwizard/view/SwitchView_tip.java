/*
 * Holds the on/off state in isSwitchOn and draws it in onDraw. performClick, reached through the
 * clickable view's tap handling, flips the state, asks for a redraw, then tells the listener. The
 * size defaults to 48 by 28 dp unless the parent's measure spec fixes or caps it.
 */
package com.torledor.customwizard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round knob. It starts off; each tap flips it and
 * tells the OnSwitchListener the new state.
 */
public class SwitchView_tip extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean isSwitchOn;
    private OnSwitchListener onSwitchListener;

    public SwitchView_tip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable so that taps reach performClick; there is no state setter, so the state
        // changes only through performClick.
        setClickable(true);
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.onSwitchListener = listener;
    }

    @Override
    public boolean performClick() {
        isSwitchOn = !isSwitchOn;
        invalidate();
        if (onSwitchListener != null) {
            onSwitchListener.onSwitched(isSwitchOn);
        }
        // super runs any OnClickListener after the switch listener has already seen the new state.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps 48x28 dp under UNSPECIFIED, takes the spec size under EXACTLY and the
        // smaller of the two under AT_MOST, e.g. 96x56 px at density 2.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        // Half the inner height makes the track ends semicircles, and the knob fits inside them.
        float radius = h / 2;
        track.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        paint.setColor(isSwitchOn ? 0xFFE84C3D : 0xFFCCCCCC);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob centre sits one radius in from the right end when on, and from the left end
        // when off.
        float cx = isSwitchOn ? track.right - radius : track.left + radius;
        // The knob radius is 2 dp less than the track's, leaving a rim of track colour around it.
        canvas.drawCircle(cx, track.centerY(), radius - 2 * getResources().getDisplayMetrics().density, paint);
    }

    public interface OnSwitchListener {
        void onSwitched(boolean isSwitchOn);
    }
}
