/*
 * One page of the guide pager: it inflates a layout and shows the single drawable resource given
 * through setIdRes.
 */
package com.torledor.customwizard.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torledor.customwizard.R;

/**
 * 引导界面
 */

public class PageItemFragment extends Fragment {
    private boolean isFirst;
    private int position;
    private int img_guide;
    private int img_Small;
    private int img_Big;

    /**
     * The framework needs this empty constructor to recreate the fragment. Values passed through
     * the setters are not kept when that happens.
     */
    public PageItemFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_page_item, container, false);
        ImageView imageGuide = (ImageView) inflate.findViewById(R.id.image_guide);
        // img_guide is read only here, so setIdRes must be called before the view is created. If
        // it is not set, the field is still 0 and no image is shown.
        imageGuide.setImageResource(img_guide);
        return inflate;
    }

    public void setPosition(int i) {
        position = i;
    }

    public void setIdRes(int img_guide) {
        this.img_guide = img_guide;
    }
}
