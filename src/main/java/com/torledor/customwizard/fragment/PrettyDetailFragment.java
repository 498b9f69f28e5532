/*
 * Supplies only the fragment_pretty_detail layout to BaseFragment; initView and initData are
 * empty, so nothing is bound or loaded.
 */
package com.torledor.customwizard.fragment;

import android.view.View;

import com.torledor.customwizard.R;

public class PrettyDetailFragment extends BaseFragment{
    @Override
    public int getLayout() {
        return R.layout.fragment_pretty_detail;
    }

    @Override
    public void initView(View view) {

    }




    @Override
    public void initData() {

    }
}
