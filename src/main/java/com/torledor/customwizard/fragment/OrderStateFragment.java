/*
 * Shows the progress log of one order, whose id comes from the arguments, and lets the user call
 * the merchant or start a new order. initData posts the id to the order-log endpoint. On state 1
 * the response's merchant phone is stored and the response is handed to the adapter. onClick later
 * reads that phone. When the fragment has no arguments, nothing is loaded.
 */
package com.torledor.customwizard.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.MainActivity;
import com.torledor.customwizard.adapter.OrderStateAdapter;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.wrapper.OrderStateWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderStateFragment extends BaseFragment {

    private OrderStateAdapter adapter;
    private LoadingDialog mloadingDialog;
    /**
     * Set only by a successful response. Until then it is null, and the call button shows a toast
     * instead of dialling.
     */
    private String phone;
    private TextView more_one;

    @Override
    public int getLayout() {
        return R.layout.fragment_order_state;
    }

    @Override
    public void initView(View view) {
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler_order_state);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new OrderStateAdapter(mActivity);
        recycler.setAdapter(adapter);

        top_left.setOnClickListener(this);
        top_right.setOnClickListener(this);

        view.findViewById(R.id.more_one).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Created before the request because post_refund_order shows it immediately.
        mloadingDialog = Util.getLoadingDialog();
        Bundle bundle = getArguments();
        if (bundle != null) {
            String id = getArguments().getString("id", "");
            post_refund_order(id);
        }
    }

    private void post_refund_order(String id) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", AppUtil.getUserId());
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Util.showMyLoadingDialog(mloadingDialog, getActivity());
        RequestCall build = OkHttpUtils
                .postString().url("http://api.server.example/index.php?g=app2016&m=user&a=my_order_log")
                .content(json.toString())
                .build();
        build.execute(new Callback<OrderStateWrapper>() {
            @Override
            public OrderStateWrapper parseNetworkResponse(Response response) throws Exception {
                String json = response.body().string();
                Log.e("json",json);
                Gson gson=new Gson();
                return gson.fromJson(json,OrderStateWrapper.class);
            }

            @Override
            public void onError(Call call, Exception e) {
                Util.dissMyLoadingDialog(mloadingDialog);
            }

            @Override
            public void onResponse(OrderStateWrapper response) {
                Util.dissMyLoadingDialog(mloadingDialog);
                // A state other than 1 leaves the list empty and phone unset.
                if (response.getState() == 1) {
                    phone = response.getPhone();
                    adapter.setData(response);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == top_left) {
            // Back pops the transaction that added this screen, which brings back the hidden list.
            mActivity.getSupportFragmentManager().popBackStack();

        } else if (v.getId() == R.id.more_one) {
            // In MainActivity every added fragment is popped before switching to the tv_ta01 tab.
            // Elsewhere, result code 80 is returned and the activity closes.
            if (getActivity() instanceof MainActivity) {
                MainActivity activity = (MainActivity) getActivity();
                activity.popAllFragemtn();
               activity.changeFragment(activity.tv_ta01);
            } else {
                getActivity().setResult(80);
                getActivity().finish();
            }
        } else if (v == top_right) {
            if (phone == null) {
                Toast.makeText(mActivity, "暂无该商家电话号码。", Toast.LENGTH_SHORT).show();
            } else {
                // ACTION_CALL places the call directly instead of opening the dialer, and it needs
                // the call-phone permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        }
    }
}
