/*
 * Shows the current user's liked items in a two-column grid inside a pull-to-refresh scroll view,
 * and lets the user remove an item or open its detail. initView builds the grid and the refresh
 * listener, then initData calls post_my_collect, which posts the user id and stored store id and
 * hands the parsed MyLikeWrapper to the adapter. The adapter calls back through the two
 * onMyItemClick overloads. The two-argument one deletes through delete_my_collect, whose success
 * reloads the list with post_my_collect. The three-argument one opens a meet activity or pushes a
 * detail fragment. Every finished load dismisses the loading dialog and ends the refresh
 * animation.
 */
package com.torledor.customwizard.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.MeetDetailActivity;
import com.torledor.customwizard.adapter.MyLikeAdapter;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.view.FullyGridLayoutManager;
import com.torledor.customwizard.view.pulltorefresh.PullToRefreshBase;
import com.torledor.customwizard.view.pulltorefresh.PullToRefreshScrollView;
import com.torledor.customwizard.wrapper.CollectionWrapper;
import com.torledor.customwizard.wrapper.MyLikeWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyLikeFragment extends BaseFragment {
    private MyLikeAdapter adapter;
    private PullToRefreshScrollView scrollView;

    @Override
    public int getLayout() {
        return R.layout.fragment_collection;
    }

    @Override
    public void initView(View view) {

        setTop("", "我喜欢的", "", 0);
        top_left.setOnClickListener(this);
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler_collection);
        // Two columns per row, with spacing supplied by SpacesItemDecoration below.
        recycler.setLayoutManager(new FullyGridLayoutManager(mActivity, 2));
        recycler.addItemDecoration(new SpacesItemDecoration(10));

        adapter = new MyLikeAdapter(mActivity);
        // The fragment itself receives item clicks through the onMyItemClick overloads below.
        adapter.setListener(this);
        recycler.setAdapter(adapter);

        scrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_to_refresh_scrollview);
        // Only pull-down is enabled, so pulling down reloads the list, while the pull-up handler
        // loads nothing and only ends the refresh.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                post_my_collect();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

                // Ends a pull-up refresh 10 ms later without sending any request.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.onRefreshComplete();

                    }
                }, 10);
            }
        });
    }

    @Override
    public void initData() {
        post_my_collect();
    }

    /**
     * Shows the loading dialog, then posts uid and store_id as a JSON string body. Gson turns the
     * response body into a MyLikeWrapper before onResponse sees it.
     */
    private void post_my_collect() {

        showLoadingDialog();

        JSONObject json = new JSONObject();

        try {
            // If a put throws, the exception is only printed and the request still goes out with
            // whatever fields were added before it.
            json.put("uid", AppUtil.getUserId());
            json.put("store_id", ShpfUtil.getStringValue("store_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString()
                .url("http://api.example/index.php?g=app2016&m=user&a=my_like")
                .content(json.toString())
                .build()
                .execute(new Callback<MyLikeWrapper>() {
                    @Override
                    public MyLikeWrapper parseNetworkResponse(Response response) throws Exception {
                        String json = response.body().string();
                        return new Gson().fromJson(json, MyLikeWrapper.class);

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        loadingDialog.dismiss();
                        scrollView.onRefreshComplete();

                    }

                    @Override
                    public void onResponse(MyLikeWrapper response) {
                        // Only state 1 touches the adapter, so any other state keeps the current
                        // list. A null data is still passed to the adapter, followed by a toast.
                        if (response.getState() == 1) {
                            if (response.getData() == null) {
                                adapter.setData(response);
                                Toast.makeText(mActivity, "您还没有收藏商品喔~", Toast.LENGTH_SHORT).show();
                            } else {
                                adapter.setData(response);
                            }
                        }
                        // Dismissed and refresh ended whatever the state, so neither the dialog
                        // nor the pull animation is left running after a response.
                        loadingDialog.dismiss();

                        scrollView.onRefreshComplete();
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

    @Override
    public void onMyItemClick(String id, String store_id) {
        delete_my_collect(id, store_id);
    }

    @Override
    public void onMyItemClick(String jump, String store_id, String id) {
        // A jump of "meet" opens MeetDetailActivity with only the id. Any other jump value hides
        // this fragment and adds DetailFragment on top of it.
        if (jump.equals("meet")) {
            Intent intent = new Intent(getActivity(), MeetDetailActivity.class);
            intent.putExtra("id", id);
            getActivity().startActivity(intent);
        } else {

            // Hiding instead of replacing keeps this fragment and its loaded list alive, and
            // addToBackStack lets the back key undo both the hide and the add.
            FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
            transaction.hide(this);

            Fragment fragment = new DetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("right", "店铺详情");
            bundle.putString("store_id", store_id);
            bundle.putString("id", id);
            bundle.putString("jump", jump);
            fragment.setArguments(bundle);
            transaction.add(R.id.content, fragment, "Detail");
            transaction.addToBackStack(null);
            transaction.commit();

        }
    }

    /**
     * Posts the item, its store, type "goods" and the user id. On state 1 it reloads the list
     * through post_my_collect, which shows the loading dialog. On error it only ends the refresh.
     */
    private void delete_my_collect(String item_id, String store_id) {
        JSONObject json = new JSONObject();

        try {
            json.put("item_id", item_id);
            json.put("store_id", store_id);
            json.put("type", "goods");
            json.put("user_id", AppUtil.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString()
                .url("http://api.example/index.php?g=app2016&m=item&a=ajax_collect")
                .content(json.toString())
                .build()
                .execute(new Callback<CollectionWrapper>() {
                    @Override
                    public CollectionWrapper parseNetworkResponse(Response response) throws Exception {
                        String json = response.body().string();
                        return new Gson().fromJson(json, CollectionWrapper.class);

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        scrollView.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(CollectionWrapper response) {
                        if (response.getState() == 1) {
                            post_my_collect();
                        }
                    }
                });
    }


    /**
     * Adds the same horizontal gap to every grid cell and no vertical gap.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            // With space 10, each cell gets 10 px on each side, so neighbouring columns sit 20 px
            // apart and the outer edges 10 px from the list.
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = 0;
            outRect.top = 0;
        }
    }
}
