/*
 * Shows the app's current version on a screen whose top-left button closes the hosting activity;
 * initView wires the views and initData fills the version text from AppUtil.
 */
package com.torledor.customwizard.fragment;

import android.view.View;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.util.AppUtil;

/**
 * 关于
 */

public class AboutFragment extends BaseFragment {
    private TextView tv_version;

    @Override
    public int getLayout() {
        return R.layout.fragment_about;
    }

    @Override
    public void initView(View view) {
        setTop("", "当前版本", "", 0);
        tv_version = view.findViewById(R.id.version);
        top_left.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String app_version=AppUtil.getAppVersion();
        tv_version.setText("定制精灵安卓版"+" V" + app_version);
    }

    @Override
    public void onClick(View v) {
        // Only top_left is given this listener, so any click here ends the whole activity.
        mActivity.finish();
    }
}
