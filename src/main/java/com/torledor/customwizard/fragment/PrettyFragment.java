/*
 * Lists rows for one store and takes all its settings from the arguments. left, title and right
 * set the header. store_id and jump go into every list request, along with the push registration
 * id, the user id and a filter text. post_row_index is the only loader: a response with data fills
 * the adapter, sets the header's left text to the store name and takes store_id from the first
 * row. A row click opens DetailPrettyFragment over this fragment, a filter callback reloads with a
 * new where_text, and the header buttons go back or open the store details.
 */
package com.torledor.customwizard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.NavigationActivity;
import com.torledor.customwizard.activity.StoreDetailActivity;
import com.torledor.customwizard.adapter.PrettyAdapter;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.wrapper.RowIndexWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PrettyFragment extends BaseFragment {

    private PrettyAdapter adapter;
    /**
     * Starts from the arguments and is overwritten by the first row of each response that has
     * data. The store details button and row clicks use the latest value.
     */
    private String store_id;
    private String jump;
    private RecyclerView recycler;
    private LoadingDialog mloadingDialog;
    /**
     * The filter text sent with each request. It is empty for the first load and replaced by the
     * id passed to onMyItemClick(String, String).
     */
    private String where_text = "";

    @Override
    public int getLayout() {
        return R.layout.fragment_row_index;
    }

    @Override
    public void initView(View view) {
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        // The tab bar in the shared layout is hidden on this screen.
        tab_layout.setVisibility(View.GONE);
        top_left.setOnClickListener(this);
        top_right.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Without arguments nothing is set up: no loading dialog, no adapter and no request.
        if (bundle != null) {
            mloadingDialog = Util.getLoadingDialog();
            String left = getArguments().getString("left", "");
            String title = getArguments().getString("title", "");
            String right = getArguments().getString("right", "");
            store_id = getArguments().getString("store_id", "");
            jump = getArguments().getString("jump", "");
            setTop(left, title, right, 0);
            // The adapter is given jump and this fragment, which receives its row-click and filter
            // callbacks.
            adapter = new PrettyAdapter(mActivity, jump, this);
            adapter.setOnMyItemClickListener(this);
            recycler.setLayoutManager(new LinearLayoutManager(mActivity));
            recycler.setAdapter(adapter);
            post_row_index();
        }
    }


    /**
     * 请求列表数据，参数：store_id、jump、jpush_id、uid、where_text。
     */
    private void post_row_index() {
        JSONObject json = new JSONObject();
        try {
            json.put("store_id", store_id);
            json.put("jump", jump);
            // The JPush registration id of this device is sent with every list request.
            json.put("jpush_id", JPushInterface.getRegistrationID(mActivity));
            json.put("uid", AppUtil.getUserId());
            json.put("where_text", where_text);
        } catch (JSONException e) {
            e.printStackTrace();
            // If building the JSON fails, no request is sent and no dialog is shown.
            return;
        }
        Util.showMyLoadingDialog(mloadingDialog, getActivity());
        OkHttpUtils
                .postString()
                .url("http://api.server.example/index.php?g=app2016&m=row&a=index")
                .content(json.toString())
                .build()
                .execute(new Callback<RowIndexWrapper>() {
                    @Override
                    public RowIndexWrapper parseNetworkResponse(Response response) throws IOException {
                        String json = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(json, RowIndexWrapper.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Util.dissMyLoadingDialog(mloadingDialog);

                    }

                    @Override
                    public void onResponse(RowIndexWrapper response) {
                        Util.dissMyLoadingDialog(mloadingDialog);
                        if (response.getState() == 1) {
                            // An empty result still goes to the adapter, but the header text and
                            // store_id stay as they were.
                            if (response.getData() == null) {
                                adapter.setData(response);
                            } else {
                                setData(response);
                            }
                        }
                    }
                });
    }

    //    返回数据之后对头部数据处理
    private void setData(RowIndexWrapper response) {
        adapter.setData(response);
        // The left header slot shows the store name from getData3, passed through
        // Util.handleString.
        top_left.setText(Util.handleString(response.getData3().getStore_name()));
        // store_id is replaced by the first row's store id, converted to a string whatever its
        // type.
        store_id = response.getData().get(0).getStore_id()+"";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left:
                // Back first closes the NavigationActivity popup if it is showing. Otherwise it
                // pops the back stack when a fragment tagged Qmi exists, or finishes the activity.
                if ((getActivity() instanceof NavigationActivity)
                        && ((NavigationActivity) getActivity()).popupWindow != null
                        && ((NavigationActivity) getActivity()).popupWindow.isShowing()) {
                    NavigationActivity activity = (NavigationActivity) getActivity();
                    activity.popupWindow.dismiss();
                } else {
                    FragmentManager manager = mActivity.getSupportFragmentManager();
                    if (manager.findFragmentByTag("Qmi") != null) {
                        manager.popBackStack();
                    } else {
                        mActivity.finish();
                    }
                }
                break;
            case R.id.top_right:
                Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
                intent.putExtra("store_id", store_id);
                intent.putExtra("jump", jump);
                getActivity().startActivity(intent);
                break;
        }
    }

    @Override
    public void onMyItemClick(Object position) {
        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        transaction.hide(this);
        // position must be an Integer for this cast. The row id comes from the adapter's getItemId
        // and is passed on as a string.
        long id = adapter.getItemId((int) position);
        DetailPrettyFragment fragment = new DetailPrettyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "精灵美业");
        bundle.putString("right", "店铺详情");
        bundle.putString("store_id", store_id);
        bundle.putString("id", id + "");
        bundle.putString("jump", jump);
        fragment.setArguments(bundle);
        // The detail screen is always added to R.id.content, whatever the host activity is.
        transaction.add(R.id.content, fragment, "Detail");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onMyItemClick(String jump, String id) {
        where_text = id;
        post_row_index();
    }
}
