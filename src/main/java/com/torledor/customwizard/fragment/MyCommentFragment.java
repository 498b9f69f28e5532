/*
 * Shows the user's comments in a vertical list and lets the user open an add-comment page for an
 * item. post_my_comment fetches the list on first load and again whenever the fragment becomes
 * visible after being hidden. Tapping an item hides this fragment and adds an AddCommentFragment
 * in the same container on the back stack. Going back then shows this list again, which triggers
 * the refresh.
 */
package com.torledor.customwizard.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.adapter.MyCommentAdapter;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.wrapper.MyCommentWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCommentFragment extends BaseFragment {
    private MyCommentAdapter adapter;
    private LoadingDialog mloadingDialog;

    @Override
    public int getLayout() {
        return R.layout.fragment_commen;
    }

    @Override
    public void initView(View view) {
        setTop("", "我的评论", "", 0);
        top_left.setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyCommentAdapter(mActivity);
        adapter.setOnMyItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Created here so that post_my_comment, reached from both initData and onHiddenChanged,
        // always uses this one dialog.
        mloadingDialog = Util.getLoadingDialog();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        //重新显示时刷新评论列表
        super.onHiddenChanged(hidden);
        // Fires when a hide is undone, for example when the back stack pops the AddCommentFragment
        // added in onMyItemClick, so the list is fetched again after returning from that page.
        if (!hidden) {
            post_my_comment();
        }
    }

    @Override
    public void initData() {
        post_my_comment();
    }

    private void post_my_comment() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", AppUtil.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Util.showMyLoadingDialog(mloadingDialog, getActivity());
        OkHttpUtils.postString().url("http://nearby.backend.example/index.php?g=app2016&m=user&a=my_comment")
                .content(jsonObject.toString())
                .build()
                .execute(new Callback<MyCommentWrapper>() {
                    @Override
                    public MyCommentWrapper parseNetworkResponse(Response response) throws Exception {
                        String json = response.body().string();
                        return new Gson().fromJson(json, MyCommentWrapper.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Util.dissMyLoadingDialog(mloadingDialog);
                    }

                    @Override
                    public void onResponse(MyCommentWrapper response) {
                        Util.dissMyLoadingDialog(mloadingDialog);
                        // The empty-list toast is checked apart from the state, so it shows for a
                        // null data list whatever the state; only state 1 passes the reply to the
                        // adapter.
                        if (response.getData() == null) {
                            Toast.makeText(mActivity, "您还没有任何评论！", Toast.LENGTH_SHORT).show();
                        }
                        if (response.getState() == 1) {
                            adapter.setData(response);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Any click routed here closes the activity; top_left is the only view this fragment
        // registers for onClick.
        mActivity.finish();
    }

    @Override
    public void onMyItemClick(Object item) {
        //跳转增加评论页并传递id
        String id = (String) item;
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        //隐藏当前页面避免重叠
        fragmentTransaction.hide(this);
        AddCommentFragment addCommentFragment = new AddCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        addCommentFragment.setArguments(bundle);
        // add, rather than replace, keeps this fragment's view alive, and addToBackStack lets back
        // undo both the hide and the add.
        fragmentTransaction.add(R.id.content, addCommentFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
