/*
 * Lists one store's items for the drink or sweets section, chosen by the jump argument, and opens
 * DetailFragment when an item is tapped. initView wires the title bar and the
 * DrinkAndSweetyAdapter. initData reads the title, right text, store_id and jump from the
 * arguments and fires post_row_index, whose response fills the adapter and puts the store name on
 * the left button. Back first closes an open NavigationActivity popup, then pops the back stack,
 * or finishes the activity when the stack is empty.
 */
package com.torledor.customwizard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.NavigationActivity;
import com.torledor.customwizard.activity.StoreDetailActivity;
import com.torledor.customwizard.adapter.DrinkAndSweetyAdapter;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.wrapper.RowIndexWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精灵魔饮,甜品公用界面
 */
public class DrinkAndSweetyFragment extends BaseFragment {
    private RecyclerView recycler;
    private String jump;
    private DrinkAndSweetyAdapter adapter;
    /**
     * Taken from the arguments and forwarded to the store page and to each detail page, while the
     * list request itself uses the saved store id.
     */
    private String store_id;

    @Override
    public int getLayout() {
        return R.layout.fragment_row_index;
    }

    @Override
    public void initView(View v) {
        showLoadingDialog();
        recycler = (RecyclerView) v.findViewById(R.id.recycler);
        top_left.setOnClickListener(this);
        top_right.setOnClickListener(this);
        // The tab row of this shared layout is not used on this page.
        tab_layout.setVisibility(View.GONE);
        adapter = new DrinkAndSweetyAdapter(mActivity);
        adapter.setFragment(DrinkAndSweetyFragment.this);
        adapter.setOnMyItemClickListener(this);
        adapter.setFragment(this);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.setAdapter(adapter);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = getArguments().getString("title", "");
            String right = getArguments().getString("right", "");
            store_id = getArguments().getString("store_id", "");
            jump = getArguments().getString("jump", "");
            // The left text stays blank until the response supplies the store name.
            setTop("", title, right, 0);
            post_row_index();
        }
    }

    private void post_row_index() {
        JSONObject json = new JSONObject();
        try {
            json.put("store_id", ShpfUtil.getStringValue("store_id"));
            json.put("jump", jump);
            // The push registration id is sent along with the store and jump.
            String rid = JPushInterface.getRegistrationID(mActivity);
            json.put("jpush_id" , rid);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        OkHttpUtils.postString().url("http://shop.example/index.php?g=app2016&m=index&a=store_index").content(json.toString()).build().execute(new Callback<RowIndexWrapper>() {
            @Override
            public RowIndexWrapper parseNetworkResponse(Response response) throws IOException {
                String json = response.body().string();
                RowIndexWrapper rowIndexWrapper = new Gson().fromJson(json, RowIndexWrapper.class);
                return rowIndexWrapper;
            }

            @Override
            public void onError(Call call, Exception e) {
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(RowIndexWrapper response) {
                // Only state 1 fills the list; any other state just dismisses the dialog.
                if (response.getState() == 1) {
                    if (response.getState() == 1) {
                        showLoadingDialog();
                        loadingDialog.dismiss();
                        adapter.setData(response);
                        // The right button is hidden once data arrives, whatever right text came
                        // in the arguments.
                        top_right.setVisibility(View.GONE);
                        // Names longer than 6 characters go through Util.handleString before being
                        // shown, shorter ones are shown as they are, and an empty name leaves the
                        // left text unchanged.
                        if(!response.getData3().getStore_name().isEmpty()){
                            if(response.getData3().getStore_name().length()>6){
                                top_left.setText(Util.handleString(response.getData3().getStore_name()));
                            }else {
                                top_left.setText(response.getData3().getStore_name());
                            }
                        }
                    }
                } else {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left:
                // If a popup is showing, the tap only dismisses it and ends there; the next tap
                // goes back.
                if (getActivity() instanceof NavigationActivity) {
                    NavigationActivity navigationActivity = (NavigationActivity) getActivity();
                    if (navigationActivity.popupWindow != null) {
                        if (navigationActivity.popupWindow.isShowing()) {
                            navigationActivity.popupWindow.dismiss();
                            break;
                        }
                    }
                }

                FragmentManager manager = mActivity.getSupportFragmentManager();
                // With nothing on the back stack there is nothing to pop, so the activity is
                // finished instead.
                if (manager.getBackStackEntryCount() > 0) {
                    manager.popBackStack();
                } else {
                    mActivity.finish();
                }
                break;
            case R.id.top_right:
                Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
                intent.putExtra("store_id", store_id);
                intent.putExtra("jump", jump);
                getActivity().startActivity(intent);
                break;
        }
    }

    @Override
    public void onMyItemClick(Object id) {
        // Hide plus add keeps this list alive under the detail page, tagged "Detail", and back
        // returns to it.
        FragmentManager manager = mActivity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.hide(DrinkAndSweetyFragment.this);
        Fragment fragment = new DetailFragment();
        Bundle bundle = new Bundle();
        // A jump of "drink" gives the drink title; any other jump gives the sweets title.
        bundle.putString("title", jump.equals("drink") ? "精灵魔饮" : "精灵甜品");
        bundle.putString("right", "店铺详情");
        bundle.putString("store_id", store_id);
        // The adapter passes the item id as an Object; it must be a String or this cast throws.
        bundle.putString("id", (String) id);
        bundle.putString("jump", jump);
        fragment.setArguments(bundle);
        transaction.add(R.id.content, fragment, "Detail");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner cycles only while the page is resumed and pauses in onPause; both steps are
        // skipped when there is no banner view.
        if (banner_view != null) {
            banner_view.startImageCycle();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner_view != null) {
            banner_view.pushImageCycle();
        }
    }
}
