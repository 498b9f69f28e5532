/*
 * Shows one outfit's detail in a six-column grid and opens a tapped item in the trade SDK's native
 * item page. initView sets up the grid and adapter. initData reads the id argument, sets the title
 * and back listener, shows the loading dialog and calls post_opt_detail. A state 1 response is
 * stored in data, its three list sizes are recorded and the adapter is filled. The adapter reports
 * clicks as an int index to onMyItemClick, which checks it against the tx list and, for a tx item,
 * calls showItemDetailPage with that item's url.
 */
package com.torledor.customwizard.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.TradeService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.alibaba.sdk.android.trade.page.ItemDetailPage;
import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.adapter.OptionDetailAdapter;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.OptionDetailWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionDetailFragment extends BaseFragment {
    private RecyclerView recyclerView;

    private OptionDetailAdapter adapter;
    private String id;
    private OptionDetailWrapper data;

    private int tx_size;
    private int xl_size;
    private int mylike_size;

    @Override
    public int getLayout() {
        return R.layout.fragment_custom;
    }

    @Override
    public void initView(View view) {

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        // Six spans: position 0 takes all 6 as a full-width row, and every other position takes 3.
        // For example, positions 1 and 2 share a row, and so do 3 and 4.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (position) {
                    case 0:
                        return 6;
                    default:
                        return 3;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        adapter = new OptionDetailAdapter(mActivity);
        adapter.setOnMyItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Requires arguments holding "id", which becomes the id field of the request.
        id = getArguments().getString("id");
        setTop("", "搭配详情", "", 0);

        top_left.setOnClickListener(this);

        showLoadingDialog();
        post_opt_detail();
    }

    @Override
    public void onClick(View v) {
        if (top_left == v) {
            // Pops the last back-stack transaction rather than finishing the activity.
            mActivity.getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onMyItemClick(Object position) {
        // The click payload arrives as an Object and is unboxed to an int index. This relies on
        // data already holding a state 1 response.
        int i = (int) position;

        List<OptionDetailWrapper.ItemEntity.TxEntity> tx = data.getItem().getTx();
        List<OptionDetailWrapper.ItemEntity.XlEntity> xl = data.getItem().getXl();
        List<OptionDetailWrapper.ItemEntity.MylikeEntity> mylike = data.getItem().getMylike();
        // Indices run through tx first and then xl. With 4 tx and 3 xl items, i = 2 opens tx item
        // 2, while i = 5 falls in the xl range.
        if (i < tx.size()) {
            showItemDetailPage(tx.get(i).getUrl());
        } else if (i < tx.size() + xl.size()) {

        }
    }

    private void post_opt_detail() {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", AppUtil.getUserId());
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON failure returns without sending the request.
            return;
        }
        OkHttpUtils.postString()
                .url("http://api.example/index.php?g=app2016&m=item&a=item_index")
                .content(json.toString())
                .build()
                .execute(new Callback<OptionDetailWrapper>() {
                    @Override
                    public OptionDetailWrapper parseNetworkResponse(Response response) throws IOException {

                        return new Gson().fromJson(response.body().string(), OptionDetailWrapper.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(OptionDetailWrapper response) {
                        loadingDialog.dismiss();

                        if (response.getState() == 1) {
                            data = response;

                            // Sizes are taken from the same three lists that onMyItemClick reads.
                            tx_size = data.getItem().getTx().size();
                            xl_size = data.getItem().getXl().size();
                            mylike_size = data.getItem().getMylike().size();

                            adapter.setData(response);
                        }
                    }
                });
    }

    /**
     * Extracts the item id from url and builds a native-view detail page with taoke params. It
     * then shows the page through the SDK's TradeService on mActivity, and both callback outcomes
     * are only logged.
     */
    public void showItemDetailPage(String url) {
        //设置详情页的UI通用参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("itemDetailViewType", "taobaoNative");
        // the item id is the value of the "id" query parameter
        String[] split = url.split("id=", 2);
        // For a url ending "?a=1&id=123&b=2", the first split gives "123&b=2" and this split
        // leaves "123". A url without "id=" yields a one-element array, so split[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] split2 = split[1].split("&", 2);
        String itemId = split2[0];

        //实例化详情对象
        ItemDetailPage itemDetailPage = new ItemDetailPage(itemId, params);

        TaokeParams taokeParams = new TaokeParams();
        taokeParams.pid = "YOUR_TAOKE_PID";
        //实例化电商服务代理
        TradeService tradeService = AlibabaSDK.getService(TradeService.class);
        tradeService.show(itemDetailPage, taokeParams, mActivity, null, new TradeProcessCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.e("onFailure", "showItemDetailPage失败 " + code + msg);
            }

            @Override
            public void onPaySuccess(TradeResult tradeResult) {
                Log.e("onPaySuccess", "showItemDetailPage成功");
            }
        });
    }
}
