package com.torledor.customwizard.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torledor.customwizard.R;
import com.torledor.customwizard.fragment.NewStoreDetailFragment;
import com.torledor.customwizard.fragment.StoreDetailFragment;

/**
 * Store details for store_id. Flower and takeout stores have their own page (flower_store, under
 * the tag NewStoreDetailHolder looks up); every other store shows store_info. The extras go to the
 * fragment as its arguments. StoreDetailHolder's "go shopping" sets result 80 on this activity.
 */
public class StoreDetailActivity extends BaseFragmentActivity {

    @Override
    public void jumpFragment() {
        Bundle bundle = getIntent().getExtras();
        String jump = bundle.getString("jump", "");
        Fragment fragment;
        String tag;
        if (jump.equals(NavigationActivity.FLOWER) || jump.equals(NavigationActivity.EAT)) {
            fragment = new NewStoreDetailFragment();
            tag = "NewStoreDetail";
        } else {
            fragment = new StoreDetailFragment();
            tag = "StoreDetail";
        }
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.content, fragment, tag).commit();
    }
}
