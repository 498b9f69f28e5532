/*
 * Loads a list of hot items from the hot_style endpoint into a three-column grid and routes taps
 * to the next screen. The response is kept in data so that item clicks can read each entry's
 * status and title. A click with jump CAKE starts SelectActivity. Any other non-empty jump stacks
 * a StoreFragment that calls back into onCallBack, which then stacks a QmiFragment using the title
 * saved by the click.
 */
package com.torledor.customwizard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.SelectActivity;
import com.torledor.customwizard.adapter.HotFoodAdapter;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.wrapper.HotFoodWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class HotFoodFragment extends BaseFragment {
    private RecyclerView recycler;
    private HotFoodAdapter adapter;
    private String store_id;
    private HotFoodWrapper data;
    private LoadingDialog mloadingDialog;
    /**
     * Of these keys, only CAKE gets its own branch in onMyItemClick. Every other jump value takes
     * the StoreFragment path.
     */
    public static final String CAKE = "cake";//蛋糕
    public static final String DRINK = "drink";//饮品
    public static final String CHICKEN = "chicken";//炸鸡
    public static final String DENSE = "dense";

    @Override
    public int getLayout() {
        return R.layout.fragment_row_index;
    }

    @Override
    public void initView(View view) {
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        top_left.setOnClickListener(this);
    }

    @Override
    public void initData() {
        store_id = getArguments().getString("store_id", "");
        String title = getArguments().getString("title", "");
        top_title.setText(title);
        adapter = new HotFoodAdapter(mActivity);
        // The request starts before the adapter is attached and before its listener is set. The
        // response only calls adapter.setData, so that order does not matter for the result.
        post_row_index();
        adapter.setOnMyItemClickListener(this);
        adapter.setFragment(this);
        recycler.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recycler.setAdapter(adapter);
    }

    private void post_row_index() {
        Util.showMyLoadingDialog(mloadingDialog, mActivity);
        OkHttpUtils.postString().url("http://shop-api.example/index.php?g=app2016&m=index&a=hot_style").content("").build().execute(new Callback<HotFoodWrapper>() {
            @Override
            public HotFoodWrapper parseNetworkResponse(Response response) throws IOException {
                String json = response.body().string();
                return new Gson().fromJson(json, HotFoodWrapper.class);
            }

            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
                Log.e("onError", e.toString(), e);
                Util.dissMyLoadingDialog(mloadingDialog);
            }

            @Override
            public void onResponse(HotFoodWrapper response) {
                Util.dissMyLoadingDialog(mloadingDialog);
                // data is kept even when state is not 1, and onMyItemClick indexes into it by
                // position.
                data = response;
                if (response.getState() == 1) {
                    adapter.setData(response);
                    top_title.setText(data.getTitle());
                }
            }
        });
    }

    /**
     * Written by each item click and read by onCallBack, so the QmiFragment title is always that
     * of the last item clicked.
     */
    public String title;

    @Override
    public void onMyItemClick(String jump, int position) {
        super.onMyItemClick(jump, position);
        // An empty jump, or an item whose status is "0", makes the tap do nothing.
        if (jump.equals(""))
            return;
        if (data.getData().get(position).getStatus().equals("0"))
            return;

        Bundle bundle = new Bundle();
        title = data.getData().get(position).getTitle();
        bundle.putString("title", title);
        bundle.putString("jump", jump);
        bundle.putString("store_id", store_id);
        switch (jump) {
            // SelectActivity receives only jump in its intent.
            case CAKE:
                Intent intent = new Intent(mActivity, SelectActivity.class);
                intent.putExtra("jump", jump);
                mActivity.startActivity(intent);
                break;
            default:
                // city_name is read from shared preferences at click time, so a city changed
                // elsewhere is picked up on the next tap.
                bundle.putString("city_name", ShpfUtil.getStringValue("city_name"));
                bundle.putString("jump", jump);
                StoreFragment sfragment = new StoreFragment();
                sfragment.setMyCallBack(this);
                sfragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
                mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                fragmentTransaction.hide(this);
                fragmentTransaction.add(R.id.content, sfragment, "Store");
                fragmentTransaction.addToBackStack(null);
                // commitAllowingStateLoss lets the transaction go ahead even after the activity
                // has saved its state, at the cost of losing it if the state is restored.
                fragmentTransaction.commitAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left:
                mActivity.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCallBack(String jump, Object data) {
        super.onCallBack(jump, data);
        Bundle bundle = new Bundle();
        String id = data.toString();
        bundle.putString("jump", jump);
        bundle.putString("id_hotFood", id);
        bundle.putString("title",title);
        QmiFragment fragment = new QmiFragment();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        fragmentTransaction.hide(this);
        fragmentTransaction.add(R.id.content, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
