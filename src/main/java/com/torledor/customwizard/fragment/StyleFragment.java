/*
 * Lists style entries and lets a tap reload the list for the chosen entry. initData reads the
 * title and store id from the arguments, builds StyleAdapter and calls post_style with an empty
 * body. Tapping an item stores its id and calls the overload that posts {"id": ...} to the same
 * endpoint. Both requests put a state-1 response into the adapter. Both also share errorStr, so a
 * failure is retried only once over the fragment's life.
 */
package com.torledor.customwizard.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.adapter.StyleAdapter;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.wrapper.StyleWrapper;
import com.ta.utdid2.android.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class StyleFragment extends BaseFragment{

    private RecyclerView recyclerView;
    private StyleAdapter adapter;
    private LoadingDialog mloadingDialog;
    public StyleWrapper styleWrapper;
    /**
     * Empty until the first failure. After one retry it holds "error" and is never cleared, so
     * later failures of either overload are not retried.
     */
    private String errorStr = "";
    private String store_id;
    /**
     * Last id chosen in onMyItemClick; kept in a field so the error retry in post_style(String)
     * can resend the same id.
     */
    public String id;

    @Override
    public int getLayout() {
        return  R.layout.fragment_row_index;
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        top_left.setOnClickListener(this);
    }

    @Override
    public void initData() {
        store_id = getArguments().getString("store_id", "");
        String title = getArguments().getString("title", "");
        top_title.setText(title);
        adapter = new StyleAdapter(mActivity);
        mloadingDialog=new LoadingDialog();
        // The request starts before the adapter gets its listener and layout manager; the result
        // comes back through a callback, after the remaining setup lines below have run.
        post_style();
        adapter.setOnMyItemClickListener(this);
        adapter.setFragment(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);
    }

    public void post_style(){
        Util.showMyLoadingDialog(mloadingDialog, mActivity);
        OkHttpUtils
                .postString()
                .url("http://api.shop.example/index.php?g=app2016&m=index&a=styleCollect")
                .content("")
                .build()
                .execute(new Callback<StyleWrapper>() {
                    @Override
                    public StyleWrapper parseNetworkResponse(Response response) throws IOException {
                        String json=response.body().string();
                        StyleWrapper wrapper = new Gson().fromJson(json, StyleWrapper.class);
                        return wrapper;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Util.dissMyLoadingDialog(mloadingDialog);
                        // Retries only while errorStr is still empty. errorStr is set right after
                        // the retry is sent, before the retry's own callback can run, so a second
                        // failure ends the chain.
                        if (StringUtils.isEmpty(errorStr)) {
                            post_style();
                            errorStr = "error";
                        }
                    }

                    @Override
                    public void onResponse(StyleWrapper response) {
                        if (response.getState() == 1) {
                            adapter.setData(response);
                        }
                        // The dialog is dismissed whatever the state, after any adapter update.
                        Util.dissMyLoadingDialog(mloadingDialog);
                    }
                });
    }

    public void post_style(String id){
        Util.showMyLoadingDialog(mloadingDialog, mActivity);
        JSONObject object = new JSONObject();
        // A null or empty id sends no request.
        if ( null==id || id.equals("")){
            return;
        }
        try {
            object.put("id",id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postString()
                .url("http://api.shop.example/index.php?g=app2016&m=index&a=styleCollect")
                .content(object.toString())
                .build()
                .execute(new Callback<StyleWrapper>() {
                    @Override
                    public StyleWrapper parseNetworkResponse(Response response) throws IOException {
                        String json=response.body().string();
                        StyleWrapper wrapper = new Gson().fromJson(json, StyleWrapper.class);
                        return wrapper;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Util.dissMyLoadingDialog(mloadingDialog);
                        if (StringUtils.isEmpty(errorStr)) {
                            // Reads the field id rather than a parameter; when the call came from
                            // onMyItemClick, both hold the same value.
                            post_style(StyleFragment.this.id);
                            errorStr = "error";
                        }
                    }

                    @Override
                    public void onResponse(StyleWrapper response) {
                        if (response.getState() == 1) {
                            adapter.setData(response);
                        }
                        Util.dissMyLoadingDialog(mloadingDialog);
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

    @Override
    public void onMyItemClick(Object data) {
        super.onMyItemClick(data);
        // The item data is cast to String, so the adapter must report the style id as a String;
        // null item data is ignored.
        if (null!=data){
            id = (String) data;
            post_style(id);
        }

    }
}
