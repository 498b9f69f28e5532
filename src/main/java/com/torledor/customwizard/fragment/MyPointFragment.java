/*
 * Shows the user's points in two tabbed lists, each with its own adapter built from the same
 * MyPointWrapper. initView inflates one recycler layout into each tab container and selects the
 * first tab. initData creates a loading dialog and calls post_point, which posts the user id and
 * passes the parsed response to setData. setData creates and attaches both adapters, so the lists
 * stay empty until a response arrives. onClick swaps visibility and selection between the tabs,
 * and the back button finishes the host activity.
 */
package com.torledor.customwizard.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.adapter.PointOneAdapter;
import com.torledor.customwizard.adapter.PointTwoAdapter;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.wrapper.MyPointWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPointFragment extends BaseFragment {
    private PointOneAdapter adapter1;
    private PointTwoAdapter adapter2;

    private TextView tab1, tab2;
    private View one_layout;
    private View two_layout;
    private LinearLayout one, two;
    /**
     * Created in initData and shown and dismissed only through the Util helpers.
     */
    private LoadingDialog mloadingDialog;

    @Override
    public int getLayout() {
        return R.layout.fragment_my_point;
    }

    @Override
    public void initView(View view) {
        top_title.setText("我的积分");

        tab1 = (TextView) view.findViewById(R.id.tab1);
        tab2 = (TextView) view.findViewById(R.id.tab2);
        one = (LinearLayout) view.findViewById(R.id.one);
        two = (LinearLayout) view.findViewById(R.id.two);

        // Both tabs inflate the same layout, so each has its own view with id recycler. setData
        // finds them through one_layout and two_layout to get the right one for each tab.
        one_layout = LayoutInflater.from(mActivity).inflate(R.layout.fragment_recycler, null);
        two_layout = LayoutInflater.from(mActivity).inflate(R.layout.fragment_recycler, null);

        one.addView(one_layout);
        two.addView(two_layout);

        top_left.setOnClickListener(this);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);

        // Starts on tab 1. The second container's starting visibility comes from the layout.
        tab1.setSelected(true);
        one.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // The dialog must exist before post_point passes it to showMyLoadingDialog.
        mloadingDialog = Util.getLoadingDialog();
        post_point();
    }

    private void post_point() {
        JSONObject json = new JSONObject();
        try {
            // If the put throws, the exception is only printed and the request is still sent.
            json.put("user_id",AppUtil.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Util.showMyLoadingDialog(mloadingDialog,getActivity());
        OkHttpUtils.postString()
                .url("http://api.example/index.php?g=app&m=user&a=my_point")
                .content(json.toString())
                .build()
                .execute(new Callback<MyPointWrapper>() {
                    @Override
                    public MyPointWrapper parseNetworkResponse(Response response) throws Exception {
                        String json = response.body().string();
                        Log.e("URL_MY_POINT-json", json);
                        return new Gson().fromJson(json, MyPointWrapper.class);
                    }
                    @Override
                    public void onError(Call call, Exception e) {
                        Util.dissMyLoadingDialog(mloadingDialog);
                    }
                    @Override
                    public void onResponse(MyPointWrapper response) {
                        // No state check: any parsed response reaches setData.
                        Util.dissMyLoadingDialog(mloadingDialog);
                        setData(response);


                    }
                });
    }

    /**
     * Each call builds new adapters and layout managers and feeds both adapters the whole
     * response. Calling it again replaces the adapters from the previous call.
     */
    private void setData(MyPointWrapper response) {
        RecyclerView recycler1 = (RecyclerView) one_layout.findViewById(R.id.recycler);
        RecyclerView recycler2 = (RecyclerView) two_layout.findViewById(R.id.recycler);
        adapter1 = new PointOneAdapter(mActivity);
        adapter2 = new PointTwoAdapter(mActivity);

        recycler1.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler2.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter1.setData(response);
        adapter2.setData(response);

        recycler1.setAdapter(adapter1);
        recycler2.setAdapter(adapter2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left:
                mActivity.finish();
                break;
            case R.id.tab1:
                // Keeps exactly one container visible and one tab selected. Here v is the tapped
                // tab.
                one.setVisibility(View.VISIBLE);
                two.setVisibility(View.GONE);
                v.setSelected(true);
                tab2.setSelected(false);
                break;
            case R.id.tab2:
                one.setVisibility(View.GONE);
                two.setVisibility(View.VISIBLE);
                v.setSelected(true);
                tab1.setSelected(false);
                break;
        }
    }

}
