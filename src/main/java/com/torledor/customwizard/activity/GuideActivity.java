/*
 * Shows a swipeable introduction of four full-page images, then leads into MainActivity.
 * MyPagerAdapter builds one PageItemFragment per entry of mGuide, giving it a position and a
 * drawable. MyPagerListenr slides the imageView4 indicator one slot on each page selection and
 * shows the skip frame only on the last page. The skip button starts MainActivity and finishes
 * this activity.
 */
package com.torledor.customwizard.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torledor.customwizard.R;
import com.torledor.customwizard.fragment.PageItemFragment;

public class GuideActivity extends FragmentActivity implements View.OnClickListener {
    private ViewPager mPager;
    /**
     * Array order is page order. getCount returns its length, so the last page index is
     * mGuide.length - 1, which is 3 here.
     */
    private Integer[] mGuide = {R.drawable.img_001, R.drawable.img_002, R.drawable.img_003, R.drawable.img_004};
    private ImageView imageView4, imageView1;
    private Button mBtn_skip;
    private FrameLayout mFrameLayout;
    /**
     * Page selected before the current one, starting at 0. onPageSelected compares it with the new
     * position to pick the side the indicator slides in from.
     */
    private int mLastPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initUI();
    }

    private void initUI() {
        mFrameLayout = (FrameLayout) findViewById(R.id.frame_skip);
        mPager = (ViewPager) findViewById(R.id.pager);
        imageView4 = (ImageView) findViewById(R.id.imageView4);
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        mBtn_skip = (Button) findViewById(R.id.btn_skip);
        mBtn_skip.setOnClickListener(this);
        FragmentManager fm = getSupportFragmentManager();
        FragmentPagerAdapter adapter = new MyPagerAdapter(fm);
        mPager.setAdapter(adapter);
        mPager.setOffscreenPageLimit(2);
        mPager.setOnPageChangeListener(new MyPagerListenr());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_skip:
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                // Finishing removes the guide from the back stack, so pressing back in
                // MainActivity does not return here.
                finish();
                break;

        }
    }

    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it does not already hold a fragment for
            // the position.
            fragment = new PageItemFragment();

            fragment.setPosition(position);
            fragment.setIdRes(mGuide[position]);
            return fragment;
        }


        @Override
        public int getCount() {
            return mGuide.length;
        }
    }

    class MyPagerListenr implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {
        }

        @SuppressLint("NewApi")
        @Override
        public void onPageSelected(int position) {
            // One indicator step is the indicator width plus imageView1's right margin. With width
            // 20 and margin 10 a step is 30, so page 2 ends at translationX 60.
            int width = imageView4.getWidth();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
            int rightMargin = layoutParams.rightMargin;
            int endPos = (width + rightMargin) * position;
            int startPos;
            // The slide starts one step behind the target, on the side it came from: going from 1
            // to 2 it runs 30 to 60, and going from 3 to 2 it runs 90 to 60.
            if (mLastPos < position) {
                startPos = (width + rightMargin) * (position - 1);
            } else {
                startPos = (width + rightMargin) * (position + 1);
            }
            ObjectAnimator animator = ObjectAnimator.ofFloat(imageView4, "translationX", startPos, endPos);
            animator.setDuration(300);
            animator.start();
            mLastPos = position;

            // INVISIBLE keeps the skip frame's space in the layout, so nothing shifts when it
            // appears on the last page.
            if (position == mGuide.length - 1) {
                mFrameLayout.setVisibility(View.VISIBLE);
            } else {
                mFrameLayout.setVisibility(View.INVISIBLE);
            }
        }

    }
    private PageItemFragment fragment;

}
