/*
 * Lists the user's saved stores in a two-column grid and opens a store's detail page when an item
 * is tapped. initView builds the grid and its adapter, and registers this fragment as both the
 * click listener and the adapter's item listener. initData then posts the user id and hands a
 * successful reply to the adapter. A failed request is retried once, guarded by errorStr.
 */
package com.torledor.customwizard.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.StoreDetailActivity;
import com.torledor.customwizard.adapter.MyCollectionAdapter;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.wrapper.MyCollectionWrapper;
import com.ta.utdid2.android.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectionFragment extends BaseFragment {
    private MyCollectionAdapter adapter;
    /**
     * Empty until the first network error; once set, later errors no longer retry.
     */
    private String errorStr = "";
    private LoadingDialog mloadingDialog;

    @Override
    public int getLayout() {
        return R.layout.fragment_collection_store;
    }

    @Override
    public void initView(View view) {
        setTop("", "我的收藏", "", 0);
        top_left.setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_collection);
        // A span count of 2 lays the stores out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new MyCollectionAdapter(mActivity);
        // The adapter calls back onMyItemClick with the jump key and store id of the tapped entry.
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        mloadingDialog = Util.getLoadingDialog();
        post_my_collect();
    }

    private void post_my_collect() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", AppUtil.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Util.showMyLoadingDialog(mloadingDialog, getActivity());
        OkHttpUtils.postString().
                url("http://nearby.backend.example/index.php?g=app2016&m=user&a=my_collect")
                .content(jsonObject.toString())
                .build()
                .execute(new Callback<MyCollectionWrapper>() {
                    @Override
                    public MyCollectionWrapper parseNetworkResponse(Response response) throws Exception {
                        String json = response.body().string();
                        return new Gson().fromJson(json, MyCollectionWrapper.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // 首次失败时重试一次
                        if (StringUtils.isEmpty(errorStr)) {
                            post_my_collect();
                            errorStr = "error";
                        }
                        Util.dissMyLoadingDialog(mloadingDialog);
                    }

                    @Override
                    public void onResponse(MyCollectionWrapper response) {
                        Util.dissMyLoadingDialog(mloadingDialog);
                        // Only state 1 is handled; a null data list then means no saved stores,
                        // and a toast is shown instead of updating the adapter.
                        if (response.getState() == 1) {
                            if (response.getData() == null) {
                                Toast.makeText(mActivity, "您还没有收藏店铺喔~", Toast.LENGTH_SHORT).show();
                            } else {
                                adapter.setData(response);
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left:
                // The top-left button closes the hosting activity.
                mActivity.finish();
                break;
        }
    }

    @Override
    public void onMyItemClick(String jump, String store_id) {
        // Store detail opens with request code 0 and receives the jump key and store id from the
        // adapter.
        Intent intent = new Intent(mActivity, StoreDetailActivity.class);
        intent.putExtra("jump", jump);
        intent.putExtra("store_id", store_id);
        startActivityForResult(intent, 0);
    }
}
