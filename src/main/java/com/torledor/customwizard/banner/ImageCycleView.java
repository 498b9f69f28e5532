/*
 * Builds itself in code as a FrameLayout with a ViewPager filling it and a row of dots pinned to
 * the bottom centre. setImageResources copies the list, rebuilds one dot per picture, installs a
 * fresh pager adapter and schedules the cycle task on a main-thread Handler. Every CYCLE_DELAY
 * milliseconds the task moves to the next page, wrapping from the last page to the first, and
 * posts itself again. A page change disables the dot of the shown page and enables the rest, so
 * the disabled state of the dot drawable marks the current picture. Attaching the view restarts
 * the task and detaching cancels it, and the pages call the listener to load pictures and report
 * clicks.
 */
package com.torledor.customwizard.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torledor.customwizard.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pictures that turns every few seconds, with a dot per picture. The listener loads
 * each picture and hears clicks.
 */
public class ImageCycleView extends FrameLayout {

    /**
     * Delay in milliseconds between page turns, so three seconds.
     */
    private static final long CYCLE_DELAY = 3000;

    private ViewPager mViewPager;
    private LinearLayout mDotGroup;
    private List<ImageView> mDots = new ArrayList<>();
    private List<ADInfo> mInfos = new ArrayList<>();
    private ImageCycleViewListener mListener;
    /**
     * Bound to the main Looper, so the cycle task and the page change it causes run on the UI
     * thread whichever thread built the view.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mCycleTask = new Runnable() {
        @Override
        public void run() {
            // stops while the banner is off screen; attaching starts it again
            if (mInfos.size() > 1 && isAttachedToWindow()) {
                // With 3 pictures on page 2, (2 + 1) % 3 = 0 goes back to the first picture. The
                // task reposts only inside this if, so a single picture or a detached view ends
                // the chain until startImageCycle runs again.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mInfos.size());
                mHandler.postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(ADInfo info, int position, View imageView);
    }

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDotGroup = new LinearLayout(context);
        mDotGroup.setOrientation(LinearLayout.HORIZONTAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        mDotGroup.setPadding(pad, pad, pad, pad);
        addView(mDotGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mDots.size(); i++) {
                    // With 4 dots and page 1 shown, dot 1 is disabled and dots 0, 2 and 3 are
                    // enabled.
                    mDots.get(i).setEnabled(i != position);
                }
            }
        });
    }

    /**
     * Shows these pictures from the first one and starts turning them.
     */
    public void setImageResources(List<ADInfo> infos, ImageCycleViewListener listener) {
        mListener = listener;
        // Copying the list means later changes to the caller's list do not reach the pager.
        mInfos = new ArrayList<>(infos);
        mDotGroup.removeAllViews();
        mDots.clear();
        int pad = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mInfos.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(R.drawable.dot_selecter);
            dot.setPadding(pad, 0, pad, 0);
            // The first dot starts disabled to match page 0, which the new adapter shows first.
            dot.setEnabled(i != 0);
            mDots.add(dot);
            mDotGroup.addView(dot);
        }
        // A new adapter replaces the old one rather than notifying it, so the pager rebuilds all
        // its pages from the new list.
        mViewPager.setAdapter(new CyclePagerAdapter());
        startImageCycle();
    }

    public void startImageCycle() {
        // Removing first keeps at most one turn pending, so calling start repeatedly does not make
        // pages turn faster.
        mHandler.removeCallbacks(mCycleTask);
        mHandler.postDelayed(mCycleTask, CYCLE_DELAY);
    }

    public void pushImageCycle() {
        // Only cancels the pending turn; startImageCycle resumes the cycle.
        mHandler.removeCallbacks(mCycleTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped when there are no pictures. With one picture the task still runs once, then
        // stops at its size check without turning.
        if (!mInfos.isEmpty()) startImageCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pushImageCycle();
    }

    private class CyclePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final ADInfo info = mInfos.get(position);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // info and position are captured for each page, so a click reports that page's
                    // own entry and index.
                    if (mListener != null) mListener.onImageClick(info, position, v);
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // With no listener the page stays blank, because loading the picture is left entirely
            // to the listener.
            if (mListener != null) mListener.displayImage(info.getUrl(), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
