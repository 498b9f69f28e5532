// Stand-in for the Baidu Map SDK (not served by any registry). There are no map tiles here: the view is a plain
// light panel that shows the map's centre and zoom, and how many overlays it holds.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFE8EEF2);
        paint.setColor(0xFF333333);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        String centre = map.center == null ? "-" : String.format(java.util.Locale.US, "%.6f, %.6f",
                map.center.latitude, map.center.longitude);
        canvas.drawText(centre, x, y, paint);
        canvas.drawText("zoom " + map.zoom + ", overlays " + map.overlays.size(), x, y + paint.getTextSize() * 1.5f, paint);
    }
}
