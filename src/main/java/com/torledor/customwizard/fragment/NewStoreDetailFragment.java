/*
 * Shows one store's detail as a vertical list. initView reads store_id and jump from the arguments
 * and sets up the adapter, with this fragment as its item-click listener. initData creates a
 * loading dialog and posts store_id. A state 1 response fills the adapter and sets the title to
 * the response's category name. The back button finishes the host activity.
 */
package com.torledor.customwizard.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.adapter.NewStoreDetailAdapter;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.wrapper.NewStoreDetailWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NewStoreDetailFragment extends BaseFragment {
    private NewStoreDetailAdapter adapter;
    /**
     * Filled from the arguments in initView and sent as the only request field.
     */
    private String store_id;
    private String jump;
    private LoadingDialog mloadingDialog;

    @Override
    public int getLayout() {
        return R.layout.fragment_new_store_detail;
    }

    @Override
    public void initView(View view) {
        // With no arguments, initView returns before store_id, the back listener or the adapter is
        // set up.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        // Missing keys fall back to an empty string instead of null.
        store_id = bundle.getString("store_id", "");
        String jump = bundle.getString("jump", "");

        top_left.setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new NewStoreDetailAdapter(mActivity);
        // The adapter receives the jump read from the arguments.
        adapter.setJump(jump);
        adapter.setOnMyItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        mloadingDialog = Util.getLoadingDialog();
        post_new_store_detail();
    }

    private void post_new_store_detail() {
        JSONObject json = new JSONObject();
        try {
            json.put("store_id", store_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shown just before the request and dismissed on both success and error.
        Util.showMyLoadingDialog(mloadingDialog,getActivity());
        OkHttpUtils.postString()
                .url("http://api.example/index.php?g=app2016&m=item&a=flower_store")
                .content(json.toString())
                .build()
                .execute(new Callback<NewStoreDetailWrapper>() {
                    @Override
                    public NewStoreDetailWrapper parseNetworkResponse(Response response)
                            throws Exception {

                        return new Gson().fromJson(response.body().string(), NewStoreDetailWrapper.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Util.dissMyLoadingDialog(mloadingDialog);

                    }

                    @Override
                    public void onResponse(NewStoreDetailWrapper response) {
                        Util.dissMyLoadingDialog(mloadingDialog);

                        // Any other state leaves both the list and the title as they were.
                        if (response.getState() == 1) {
                            adapter.setData(response);
                            top_title.setText(response.getInfo().getCate_name());

                        }
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left:
                mActivity.finish();
                break;
        }
    }
}
