/*
 * Loads a filtered list of items from a server and shows it in a RecyclerView under four filter
 * tabs. initView binds the views and click listeners, and initData reads the fragment arguments,
 * attaches a MeetAdapter and runs the first load through post_row_index. A successful response
 * fills the adapter, labels the tabs and keeps each tab's sub-item list. Tapping a tab records its
 * number in index and asks NavigationActivity to show a popup with that tab's list. The chosen
 * value comes back through onCallBack, which stores it in the matching filter slot and reloads.
 */
package com.torledor.customwizard.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.MeetDetailActivity;
import com.torledor.customwizard.activity.NavigationActivity;
import com.torledor.customwizard.adapter.MeetAdapter;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.wrapper.RowIndexWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetFragment extends BaseFragment {
    /**
     * The four filter slots start as "0", so the first request sends where_text "0|0|0|0";
     * onCallBack replaces one slot at a time.
     */
    private String where_text1 = "0";
    private String where_text2 = "0";
    private String where_text3 = "0";
    private String where_text4 = "0";
    private String store_id;
    /**
     * Taken from the last response with state 1 and handed to every popup; it stays null until
     * such a response arrives.
     */
    private String city_status;
    private RecyclerView recycler;
    private String jump;
    /**
     * Number of the tab last tapped, 1 to 4; onCallBack reads it to pick which filter slot
     * receives the popup's result, so a tab tap must come before its callback.
     */
    private int index;
    private MeetAdapter adapter;
    private ImageView scroll_top;

    @Override
    public int getLayout() {
        return R.layout.fragment_row_index;
    }

    @Override
    public void initView(View view) {
        // Only the fourth tab's views are looked up and made visible here, while tab_opt_01 to
        // tab_opt_03 and top_left get listeners without being looked up, so they must already be
        // assigned before this method runs.
        scroll_top = (ImageView) view.findViewById(R.id.scroll_top);
        tab_opt_04 = (LinearLayout) view.findViewById(R.id.tab_opt_04);
        text_opt_04 = (TextView) view.findViewById(R.id.text_opt_04);

        ic_opt_04 = (ImageView) view.findViewById(R.id.ic_opt_04);
        tab_opt_04.setVisibility(View.VISIBLE);

        recycler = (RecyclerView) view.findViewById(R.id.recycler);

        tab_opt_01.setOnClickListener(this);
        tab_opt_02.setOnClickListener(this);
        tab_opt_03.setOnClickListener(this);
        tab_opt_04.setOnClickListener(this);
        top_left.setOnClickListener(this);
        // Jumps the list back to its first row.
        scroll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycler.scrollToPosition(0);
            }
        });
    }

    @Override
    public void initData() {
        // getArguments() must not be null or these calls throw; missing keys fall back to empty
        // strings, which are sent as-is in the request.
        String left = getArguments().getString("left", "");
        String title = getArguments().getString("title", "");
        String right = getArguments().getString("right", "");
        store_id = getArguments().getString("store_id", "");
        jump = getArguments().getString("jump", "");
        setTop(left, title, right, 0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);

        // The adapter is attached before the first load so onResponse has somewhere to put the
        // data; this fragment also receives its item clicks through onMyItemClick.
        adapter = new MeetAdapter(getActivity());
        adapter.setOnMyItemClickListener(this);
        recycler.setAdapter(adapter);

        post_row_index();
    }


    private void post_row_index() {

        // The loading dialog is dismissed in both onError and onResponse.
        showLoadingDialog();

        JSONObject json = new JSONObject();
        try {
            json.put("store_id", store_id);
            json.put("jump", jump);
            json.put("city_name", ShpfUtil.getStringValue("city_name"));
            json.put("jpush_id", JPushInterface.getRegistrationID(mActivity));
            // the four filter values joined with "|"
            json.put("where_text", where_text1+"|"+where_text2+"|"+where_text3+"|"+where_text4);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Posts the JSON text to the row endpoint; parseNetworkResponse turns the body into a
        // RowIndexWrapper with Gson before onResponse runs.
        OkHttpUtils
                .postString()
                .url("http://api.example/index.php?g=app2016&m=row&a=index")
                .content(json.toString())
                .build()
                .execute(new Callback<RowIndexWrapper>() {
                    @Override
                    public RowIndexWrapper parseNetworkResponse(Response response) throws IOException {
                        return new Gson().fromJson(response.body().string(), RowIndexWrapper.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(RowIndexWrapper response) {
                        loadingDialog.dismiss();
                        // A state other than 1 leaves the list, tabs and filter lists exactly as
                        // they were.
                        if (response.getState() == 1) {

                            city_status = response.getCity_status();
                            // With no data, the empty view shows the server's message, and both
                            // the list and the scroll-to-top button are hidden.
                            if (response.getData() == null) {
                                no_item.setVisibility(View.VISIBLE);
                                no_item_msg.setVisibility(View.VISIBLE);
                                no_item_msg.setText(response.getMsg());
                                recycler.setVisibility(View.GONE);
                                scroll_top.setVisibility(View.GONE);
                            } else {
                                scroll_top.setVisibility(View.VISIBLE);
                                recycler.setVisibility(View.VISIBLE);
                                adapter.setData(response);
                                no_item.setVisibility(View.GONE);
                                no_item_msg.setVisibility(View.GONE);

                                // goods_cate must hold at least four entries, or these get calls
                                // throw; the first three name tabs 1 to 3, and all four supply the
                                // popup lists.
                                text_opt_01.setText(response.getGoods_cate().get(0).getName());
                                text_opt_02.setText(response.getGoods_cate().get(1).getName());
                                text_opt_03.setText(response.getGoods_cate().get(2).getName());

                                optList1 = response.getGoods_cate().get(0).getSub_item();
                                optList2 = response.getGoods_cate().get(1).getSub_item();
                                optList3 = response.getGoods_cate().get(2).getSub_item();
                                optList4 = response.getGoods_cate().get(3).getSub_item();
                            }
                        }
                    }
                });
    }


    /**
     * Sub-item lists for tabs 1 to 4 from the last successful load; they stay null until then and
     * are passed as-is to showPopup.
     */
    private List<RowIndexWrapper.GoodsCateEntity.SubItemEntity> optList1, optList2, optList3,optList4;

    @Override
    public void onClick(View v) {
        // Each tab case records its number in index and marks only the tapped tab as selected. It
        // opens the popup only when the host is a NavigationActivity, and passes this fragment so
        // the popup can answer through onCallBack.
        switch (v.getId()) {
            case R.id.tab_opt_01:
                index = 1;
                v.setSelected(true);
                tab_opt_02.setSelected(false);
                tab_opt_03.setSelected(false);
                tab_opt_04.setSelected(false);
                if (getActivity() instanceof NavigationActivity) {
                    NavigationActivity activity = (NavigationActivity) getActivity();
                    activity.showPopup(v, optList1, 1, city_status, this);
                }
                break;
            case R.id.tab_opt_02:
                index = 2;
                v.setSelected(true);
                tab_opt_01.setSelected(false);
                tab_opt_03.setSelected(false);
                tab_opt_04.setSelected(false);
                if (getActivity() instanceof NavigationActivity) {
                    NavigationActivity activity = (NavigationActivity) getActivity();
                    activity.showPopup(v, optList2, 2, city_status, this);
                }
                break;
            case R.id.tab_opt_03:
                index = 3;
                v.setSelected(true);
                tab_opt_01.setSelected(false);
                tab_opt_02.setSelected(false);
                tab_opt_04.setSelected(false);
                if (getActivity() instanceof NavigationActivity) {
                    NavigationActivity activity = (NavigationActivity) getActivity();
                    activity.showPopup(v, optList3, 3, city_status, this);
                }
                break;
            // Back closes an open popup first; only when none is showing, or the host is not a
            // NavigationActivity, does it finish the activity.
            case R.id.top_left:
                if (getActivity() instanceof NavigationActivity) {
                    NavigationActivity activity = (NavigationActivity) getActivity();
                    if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
                        activity.popupWindow.dismiss();
                    } else
                        mActivity.finish();
                } else
                    mActivity.finish();
                break;
            case R.id.tab_opt_04:
                index = 4;
                v.setSelected(true);
                tab_opt_01.setSelected(false);
                tab_opt_02.setSelected(false);
                tab_opt_03.setSelected(false);
                if (getActivity() instanceof NavigationActivity) {
                    NavigationActivity activity = (NavigationActivity) getActivity();
                    activity.showPopup(v, optList4, 4, city_status, this);
                }
                break;
        }
    }


    @Override
    public void onCallBack(Object data) {
        // The popup result is cast to String. For example, choosing "5" after tapping tab 2 sets
        // where_text2 to "5", so the reload sends "0|5|0|0" if the others are untouched. When
        // index is still 0, no case matches and the filters stay the same, but the list is still
        // reloaded.
        switch (index) {
            case 1:
                tab_opt_01.setSelected(false);
                where_text1 = (String) data;
                break;
            case 2:
                tab_opt_02.setSelected(false);
                where_text2 = (String) data;
                break;
            case 3:
                tab_opt_03.setSelected(false);
                where_text3 = (String) data;
                break;
            case 4:
                tab_opt_04.setSelected(false);
                where_text4 = (String) data;
                break;
        }
        ((NavigationActivity) mActivity).popupWindow.dismiss();
        post_row_index();
    }

    @Override
    public void onMyItemClick(Object id) {
        // The id from the adapter is cast to String and passed to MeetDetailActivity under the
        // "id" extra.
        Intent intent = new Intent(getActivity(), MeetDetailActivity.class);
        intent.putExtra("id", (String) id);
        getActivity().startActivity(intent);
    }
}
