/*
 * Loads the current user's system messages into a vertical list. initView shows the loading dialog
 * and sets up the adapter, then initData posts the user id and passes the parsed MyMessageWrapper
 * to the adapter. On a failed request it re-sends once, using errorStr as a flag that stays empty
 * until the first error. The back button finishes the host activity.
 */
package com.torledor.customwizard.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.adapter.MyMessageAdapter;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.MyMessageWrapper;
import com.ta.utdid2.android.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageFragment extends BaseFragment {
    private MyMessageAdapter adapter;
    /**
     * Empty until the first request failure, then "error", which stops any further retry.
     */
    private String errorStr = "";

    @Override
    public int getLayout() {
        return R.layout.fragment_base;
    }

    @Override
    public void initView(View view) {

        // Shown here before initData starts the request. Both onResponse and onError dismiss it.
        showLoadingDialog();

        setTop("", "系统消息", "", 0);
        top_left.setOnClickListener(this);

        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));

        adapter = new MyMessageAdapter(mActivity);
        adapter.setListener(this);
        recycler.setAdapter(adapter);
    }

    @Override
    public void initData() {
        post_my_message();
    }

    private void post_my_message() {

        JSONObject json = new JSONObject();

        try {
            json.put("user_id", AppUtil.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString()
                .url("http://api.example/index.php?g=app2016&m=user&a=my_message")
                .content(json.toString())
                .build()
                .execute(new Callback<MyMessageWrapper>() {
                    @Override
                    public MyMessageWrapper parseNetworkResponse(Response response) throws Exception {
                        String json = response.body().string();
                        // Logs the raw response body at error level before parsing.
                        Log.e("parseNetworkResponse", json);
                        return new Gson().fromJson(json, MyMessageWrapper.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // retry once after the first failure
                        if (StringUtils.isEmpty(errorStr)) {
                            // The request is asynchronous, so the flag below is already set by the
                            // time the retry reports back. A second failure therefore only
                            // dismisses the dialog.
                            post_my_message();
                            errorStr = "error";
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(MyMessageWrapper response) {
                        loadingDialog.dismiss();
                        // State is not checked here: a null data shows a toast and is still handed
                        // to the adapter.
                        if (response.getData() == null) {
                            Toast.makeText(mActivity, "您还没有任何信息！", Toast.LENGTH_SHORT).show();
                        }
                        adapter.setData(response);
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
