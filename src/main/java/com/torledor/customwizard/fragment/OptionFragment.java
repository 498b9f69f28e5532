/*
 * Shows a two-column grid of product options fetched from the server and fetches it again whenever
 * the filter or sort state changes. On each resume, onResume copies the category, three where-text
 * parts, question id and price id from a NavigationActivity host, then post_opt posts them with
 * the current sort key px. A successful response with data goes both to the adapter and to the
 * data field, and the filter tab later hands that field to FilterFragment. A tapped item either
 * opens OptionDetailFragment over this screen or opens a native item page through the trade
 * service, using an id cut out of the item URL.
 */
package com.torledor.customwizard.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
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
import com.torledor.customwizard.activity.NavigationActivity;
import com.torledor.customwizard.adapter.OptionAdapter;
import com.torledor.customwizard.wrapper.OptionWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionFragment extends BaseFragment {

    private RecyclerView recycler;
    private OptionAdapter adapter;
    /**
     * Last response that carried data; it stays null until the first such response, so the filter
     * tab passes null before then.
     */
    private OptionWrapper data;
    private String jump;
    /**
     * These filter values are sent by post_opt; they stay "0" unless onResume copies them from a
     * NavigationActivity host.
     */
    private String cate_type_id = "0";
    private String where_text1 = "0";
    private String where_text2 = "0";
    private String where_text3 = "0";
    private String question_id = "0";
    private String price_id = "0";
    /**
     * Sort key: empty until a tab is tapped, then "1" for the first tab and "2" for the second.
     */
    private String px = "";
    private String store_id;

    @Override
    public int getLayout() {
        return R.layout.fragment_row_index_opt;
    }

    @Override
    public void initView(View view) {
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        text_opt_01.setText("最新");
        text_opt_02.setText("最热");
        text_opt_03.setText("筛选");
        tab_opt_01.setOnClickListener(this);
        tab_opt_02.setOnClickListener(this);
        tab_opt_03.setOnClickListener(this);
        top_left.setOnClickListener(this);
    }

    @Override
    public void initData() {
        setTop("", "精灵优选", "", 0);
        // Vertical grid, two items per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        adapter = new OptionAdapter(mActivity);
        // This fragment receives item taps through onMyItemClick.
        adapter.setOnMyItemClickListener(this);
        recycler.setAdapter(adapter);
    }

    private void post_opt() {
        showLoadingDialog();
        JSONObject json = new JSONObject();
        try {
            json.put("cate_type_id", cate_type_id);
            // The three where-text parts are joined with "|", so the defaults give "0|0|0".
            json.put("where_text", where_text1 + "|" + where_text2 + "|" + where_text3);
            json.put("question_id", question_id);
            json.put("price_id", price_id);
            json.put("px", px);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        OkHttpUtils
                .postString()
                .url("http://api.shop.example/index.php?g=app2016&m=row&a=opt")
                .content(json.toString())
                .build()
                .execute(new Callback<OptionWrapper>() {


                    @Override
                    public OptionWrapper parseNetworkResponse(Response response) throws IOException {
                        // Gson turns the raw body into OptionWrapper before onResponse receives
                        // it.
                        return new Gson().fromJson(response.body().string(), OptionWrapper.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // On a network error only the dialog closes; the grid keeps whatever it
                        // showed before.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(OptionWrapper response) {
                        loadingDialog.dismiss();
                        // Only state 1 changes the screen; any other state just closes the dialog.
                        if (response.getState() == 1) {
                            // With no data, the empty-state views show the server's message and
                            // the grid is hidden, while the data field keeps its earlier value.
                            if (response.getData() == null) {
                                no_item.setVisibility(View.VISIBLE);
                                no_item_msg.setVisibility(View.VISIBLE);
                                no_item_msg.setText(response.getMsg());
                                recycler.setVisibility(View.GONE);
                            } else {
                                recycler.setVisibility(View.VISIBLE);
                                adapter.setData(response);
                                // Kept so the filter tab can pass the current result set to
                                // FilterFragment.
                                data = response;
                            }


                        }
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The values are read again on every resume, so whatever the host holds at that moment is
        // what gets sent.
        if (mActivity instanceof NavigationActivity) {
            cate_type_id = ((NavigationActivity) mActivity).getCate_type_id();
            where_text1 = ((NavigationActivity) mActivity).getWhere_text1();
            where_text2 = ((NavigationActivity) mActivity).getWhere_text2();
            where_text3 = ((NavigationActivity) mActivity).getWhere_text3();
            question_id = ((NavigationActivity) mActivity).getQuestion_id();
            price_id = ((NavigationActivity) mActivity).getPrice_id();
        }
        // Fetches on every resume, including when the screen comes back from the back stack.
        post_opt();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left:
                mActivity.finish();
                break;
            case R.id.tab_opt_01:
                // Shows the indicator for this tab, hides the other one, sets the sort key and
                // fetches again; the filter values stay as they are.
                ic_opt_01.setVisibility(View.VISIBLE);
                ic_opt_02.setVisibility(View.INVISIBLE);
                px = "1";
                post_opt();
                break;
            case R.id.tab_opt_02:
                ic_opt_02.setVisibility(View.VISIBLE);
                ic_opt_01.setVisibility(View.INVISIBLE);
                px = "2";
                post_opt();
                break;
            case R.id.tab_opt_03:
                // FilterFragment replaces this screen in the content container and goes on the
                // back stack, so pressing back brings this fragment back through onResume and
                // fetches again. The sort key is always passed as empty, whatever tab is selected.
                FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
                FilterFragment fragment1 = new FilterFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("data", data);
                bundle1.putString("px", "");
                fragment1.setArguments(bundle1);
                transaction.replace(R.id.content, fragment1);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
        }
    }

    @Override
    public void onMyItemClick(String idOrUrl, int is_view) {
        // is_view 1 opens the in-app detail. It hides this fragment instead of replacing it, so
        // going back shows it again without rebuilding it. Any other value opens the external item
        // page.
        if (is_view == 1) {
            FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
            transaction.hide(this);
            OptionDetailFragment fragment = new OptionDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", idOrUrl);
            fragment.setArguments(bundle);
            transaction.add(R.id.content, fragment, "OptionDetail");
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            showItemDetailPage(idOrUrl);
        }

    }
    public void showItemDetailPage(String url) {
        Map<String, String> params = new HashMap<>();
        params.put("itemDetailViewType", "taobaoNative");
        // A URL without "id=" is ignored. For "item.htm?id=123&spm=a", afterId is "123&spm=a" and
        // item_id is "123".
        if (!url.contains("id=")) return;
        String afterId = url.split("id=", 2)[1];
        String[] item_id_ = afterId.split("&", 2);
        String item_id = item_id_[0];
        ItemDetailPage itemDetailPage = new ItemDetailPage(item_id, params);
        TaokeParams taokeParams = new TaokeParams();
        taokeParams.pid = "YOUR_TAOKE_PID";
        TradeService tradeService = AlibabaSDK.getService(TradeService.class);
        // Both callbacks only write to the log; the user gets no feedback on failure.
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
