/*
 * Shows one exclusive entry, picked by the id argument, as a list filled from a single request;
 * tapping an item starts NavigationActivity with that item's jump, store id and id. initData
 * creates the loading dialog before post_exclusive shows it, and both callbacks dismiss it.
 */
package com.torledor.customwizard.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.NavigationActivity;
import com.torledor.customwizard.adapter.ExclusiveDetailAdapter;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.wrapper.ExclusiveDetailWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ExclusiveDetailFragment extends BaseFragment {

    private String id;
    private ExclusiveDetailAdapter adapter;
    private LoadingDialog mloadingDialog;

    @Override
    public void onClick(View v) {
        // Only the left button is handled; it pops back to the exclusive list.
        if (v == top_left) {
            mActivity.getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_base;
    }

    @Override
    public void initView(View v) {
        top_title.setText("专属");
        top_left.setOnClickListener(this);
        RecyclerView recycler = (RecyclerView) v.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new ExclusiveDetailAdapter(mActivity);
        adapter.setOnMyItemClickListener(this);
        recycler.setAdapter(adapter);
    }

    @Override
    public void initData() {
        mloadingDialog = Util.getLoadingDialog();
        // The arguments are required, since the id is read from them directly.
        id = getArguments().getString("id");
        post_exclusive();
    }

    private void post_exclusive() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        Util.showMyLoadingDialog(mloadingDialog,getActivity());
        OkHttpUtils.postString().url("http://shop.example/index.php?g=app2016&m=row&a=exclusive").content(json.toString()).build().execute(new Callback<ExclusiveDetailWrapper>() {
            @Override
            public ExclusiveDetailWrapper parseNetworkResponse(Response response) throws IOException {
                ExclusiveDetailWrapper read = new Gson().fromJson(response.body().string(), ExclusiveDetailWrapper.class);
                return read;
            }

            @Override
            public void onError(Call call, Exception e) {
                Util.dissMyLoadingDialog(mloadingDialog);
            }

            @Override
            public void onResponse(ExclusiveDetailWrapper response) {
                Util.dissMyLoadingDialog(mloadingDialog);
                // A response without data leaves the list empty; in every case the dialog has
                // already been dismissed.
                if (response.getData() != null) {
                    adapter.setData(response);
                }
            }
        });
    }

    @Override
    public void onMyItemClick(String jump, String store_id, String id) {
        Intent intent = new Intent(mActivity, NavigationActivity.class);
        intent.putExtra("jump", jump);
        intent.putExtra("store_id", store_id);
        intent.putExtra("id", id);
        startActivityForResult(intent, 0);
    }
}
