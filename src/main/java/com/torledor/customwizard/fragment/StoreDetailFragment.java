/*
 * Shows one store's details in a vertical list. initView reads the store id from the arguments and
 * builds the list. initData then posts that id as JSON to the store-info endpoint behind a loading
 * dialog. The parsed response reaches StoreDetailAdapter only when its state is 1; an error or any
 * other state just dismisses the dialog and leaves the list empty. The back button finishes the
 * hosting activity.
 */
package com.torledor.customwizard.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.adapter.StoreDetailAdapter;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.wrapper.StoreDetailWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailFragment extends BaseFragment{

    /**
     * Starts as the empty string, so an absent argument falls through to the cached store id when
     * the request is built.
     */
    private String store_id = "";
    private String jump;
    private LoadingDialog mloadingDialog;
    private StoreDetailAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.fragment_base;
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        if (null!=bundle) {
            // A missing "store_id" key yields "" rather than null, so the equals("") test in
            // post_store_detail does not throw.
            store_id = getArguments().getString("store_id", "");
        }
        setTop("","店铺详情","",0);
        top_left.setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The fragment itself is passed to the adapter and registered for the adapter's item
        // clicks.
        adapter = new StoreDetailAdapter(mActivity, this);
        adapter.setOnMyItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The dialog must exist before post_store_detail runs, because that method shows it
        // immediately.
        mloadingDialog = Util.getLoadingDialog();
        post_store_detail();
    }

    private void post_store_detail() {
        JSONObject json=new JSONObject();
        try {
            // An empty store_id means no id came in the arguments, so the value last cached under
            // "store_id" in ShpfUtil is sent instead; for example, arguments without the key and a
            // cached "12" send {"store_id":"12"}.
            json.put("store_id",store_id.equals("")?ShpfUtil.getStringValue("store_id"):store_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Util.showMyLoadingDialog(mloadingDialog,getActivity());
        OkHttpUtils
                .postString()
                .url("http://api.shop.example/index.php?g=app2016&m=item&a=store_info")
                .content(json.toString())
                .build()
                .execute(new Callback<StoreDetailWrapper>() {
                    @Override
                    public StoreDetailWrapper parseNetworkResponse(Response response) throws Exception {
                        // The body is read as a string and mapped by Gson onto StoreDetailWrapper
                        // before onResponse receives it.
                        String json=response.body().string();
                        StoreDetailWrapper wrapper = new Gson().fromJson(json, StoreDetailWrapper.class);
                        return wrapper;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Util.dissMyLoadingDialog(mloadingDialog);
                    }

                    @Override
                    public void onResponse(StoreDetailWrapper response) {
                        Util.dissMyLoadingDialog(mloadingDialog);
                        if (response.getState() == 1) {
                            adapter.setData(response);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_left:
                mActivity.finish();
                break;
        }
    }
}
