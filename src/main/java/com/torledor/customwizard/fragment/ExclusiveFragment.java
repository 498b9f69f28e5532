/*
 * Shows the exclusive section as a three-column grid filled by one request that sends the app
 * version, and opens ExclusiveDetailFragment for a tapped item. initData creates the loading
 * dialog before post_exclusive shows it. Both success and error dismiss the dialog, and the grid
 * is filled only when the response carries data.
 */
package com.torledor.customwizard.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.adapter.ExclusiveAdapter;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.wrapper.ExclusiveWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ExclusiveFragment extends BaseFragment {

    private ExclusiveAdapter adapter;
    private LoadingDialog mloadingDialog;

    /**
     * No clicks are handled here, and the left button is made invisible in initView.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_base;
    }

    @Override
    public void initView(View v) {
        top_title.setText("专属");
        top_left.setVisibility(View.INVISIBLE);
        RecyclerView recycler = (RecyclerView) v.findViewById(R.id.recycler);
        // Padding is 5 pixels on the left and right, giving the grid edges a small inset.
        recycler.setPadding(5,0,5,0);
        // Three columns scrolling vertically, in normal order.
        recycler.setLayoutManager(new GridLayoutManager(mActivity, 3, GridLayoutManager.VERTICAL, false));
        adapter = new ExclusiveAdapter(mActivity);
        adapter.setOnMyItemClickListener(this);
        recycler.setAdapter(adapter);
    }

    @Override
    public void initData() {
        mloadingDialog = Util.getLoadingDialog();
        post_exclusive();
    }

    private void post_exclusive() {
        JSONObject json = new JSONObject();
        try {
            // The app version is the only field the server receives.
            json.put("version", AppUtil.getAppVersion());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        Util.showMyLoadingDialog(mloadingDialog,getActivity());
        OkHttpUtils.postString().url("http://shop.example/index.php?g=app2016&m=index&a=exclusive").content(json.toString()).build().execute(new Callback<ExclusiveWrapper>() {
            @Override
            public ExclusiveWrapper parseNetworkResponse(Response response) throws IOException {
                ExclusiveWrapper read = new Gson().fromJson(response.body().string(), ExclusiveWrapper.class);
                return read;
            }

            @Override
            public void onError(Call call, Exception e) {
                Util.dissMyLoadingDialog(mloadingDialog);
            }

            @Override
            public void onResponse(ExclusiveWrapper response) {
                Util.dissMyLoadingDialog(mloadingDialog);
                // A response without data leaves the grid empty.
                if (response.getData() != null) {
                    adapter.setData(response);
                }
            }
        });
    }

    @Override
    public void onMyItemClick(Object id) {
        FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
        Fragment exclusiveDetailFragment = new ExclusiveDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", (String) id);
        exclusiveDetailFragment.setArguments(bundle);
        fragmentTransaction.hide(ExclusiveFragment.this);
        fragmentTransaction.add(R.id.content, exclusiveDetailFragment, "ExclusiveDetail");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
