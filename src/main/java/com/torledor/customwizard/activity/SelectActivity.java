package com.torledor.customwizard.activity;

import android.os.Bundle;

import com.torledor.customwizard.R;
import com.torledor.customwizard.fragment.CakeFragment;
import com.torledor.customwizard.fragment.StoreFragment;
import com.torledor.customwizard.impl.MyCallBack;
import com.torledor.customwizard.util.ShpfUtil;

/**
 * Store choice for a hot category that has its own screen (jump "cake"): the stores of the saved
 * city, then the chosen store's cakes. With a single store, StoreFragment opens it by itself.
 */
public class SelectActivity extends BaseFragmentActivity implements MyCallBack {

    @Override
    public void jumpFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("jump", getIntent().getStringExtra("jump"));
        bundle.putString("city_name", ShpfUtil.getStringValue("city_name"));
        StoreFragment fragment = new StoreFragment();
        fragment.setMyCallBack(this);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.content, fragment, "Store").commit();
    }

    /**
     * StoreFragment reports the chosen store; its cakes replace the list, as in NavigationActivity.
     */
    @Override
    public void onCallBack(String jump, Object store_id) {
        ShpfUtil.setValue("cart_id", store_id);
        Bundle bundle = new Bundle();
        bundle.putString("jump", jump);
        bundle.putString("store_id", (String) store_id);
        CakeFragment fragment = new CakeFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.content, fragment, "Cake").commit();
    }

    @Override
    public void onCallBack(Object obj) {
    }

    @Override
    public void onCallBack(String str, Object pos, Object obj) {
    }
}
