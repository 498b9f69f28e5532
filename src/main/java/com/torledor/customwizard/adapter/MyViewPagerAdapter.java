/*
 * Pages through a list of views the caller builds, each of which must be an ImageView because
 * instantiateItem casts it. Each time the pager instantiates a page, it loads imageUrls[position]
 * into that page. A page that leaves the pager's kept range and comes back is therefore loaded
 * again. The page count comes from views, so imageUrls needs at least as many entries.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torledor.customwizard.util.AppUtil;

import java.util.ArrayList;

/**
 * Image pager: page i shows imageUrls[i] in views.get(i). The callers build one ImageView per URL.
 */
public class MyViewPagerAdapter extends PagerAdapter {
    private ArrayList<View> views;
    private String[] imageUrls;

    public MyViewPagerAdapter(ArrayList<View> views, String[] imageUrls) {
        this.views = views;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The view itself is the key returned by instantiateItem, so a page matches only its own
        // view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // The same view objects come back every time: destroyItem removes a view from the
        // container and a later instantiateItem adds it again.
        container.addView(view);
        ImageLoader.getInstance().displayImage(imageUrls[position], (ImageView) view, AppUtil.getNormalImageOptions());
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
