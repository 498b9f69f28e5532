/*
 * Shows a store's home page as a vertical list and opens a detail page when an item is tapped.
 * initView wires the back button, the scroll-to-top button and a RecyclerView whose QmiAdapter
 * reports item clicks back to this fragment. initData then calls post_qmi, which posts a JSON body
 * (store id, push registration id, jump value) and hands the parsed QmiWrapper to the adapter.
 * initView must run before initData, because the response callback uses adapter and scroll_top. An
 * item click stacks a DetailFragment on top of this one, and popping the back stack returns here.
 */
package com.torledor.customwizard.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.adapter.QmiAdapter;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.wrapper.QmiWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页Fragment
 */
public class QmiFragment extends BaseFragment {
    private ImageView scroll_top;
    private RecyclerView recycler;//主页面的内容列表
    private QmiAdapter adapter;
    /**
     * Store id passed in the arguments; post_qmi prefers it over id_shp whenever it is non-empty.
     */
    String id_hotFood;
    String id_shp;
    private LoadingDialog mloadingDialog;
    private String storeNamePrefix = "示例店铺 ";
    private String heavyFlavor = "重口味";
    private String shop_name;//店铺名字

    Boolean once = false;

    @Override
    public int getLayout() {
        return R.layout.fragment_qmi;
    }

    @Override
    public void initView(View view) {

        top_left.setOnClickListener(this);
        // The title comes from the "title" argument and falls back to an empty string when it is
        // absent.
        top_title.setText(getArguments().getString("title", ""));
        scroll_top = (ImageView) view.findViewById(R.id.scroll_top);
        recycler = (RecyclerView) view.findViewById(R.id.recycler);

        //通过LayoutManager设置RecyclerView的布局方式  这里使用线性显示，类似于ListView
        recycler.setLayoutManager(new LinearLayoutManager(mActivity,
                LinearLayoutManager.VERTICAL, false));
        adapter = new QmiAdapter(mActivity);

        //设置条目点击监听
        adapter.setOnMyItemClickListener(this);
        adapter.setFragment(this);
        //和一般的adapter一样，直接赋值给RecyclerView
        recycler.setAdapter(adapter);

        scroll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the first row with no scroll animation.
                recycler.scrollToPosition(0);
            }
        });
    }

    @Override
    public void initData() {
        // The dialog is fetched before the request starts, since both onError and onResponse
        // dismiss it.
        mloadingDialog = Util.getLoadingDialog();
        post_qmi();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_left:
                mActivity.getSupportFragmentManager().popBackStack();
                // Sets a shared static flag on Util after leaving this page, so other code can
                // tell that a back navigation happened.
                Util.jumpForBack = 1;
                break;
            default:
                break;
        }

    }

    //网络请求，请求主页界面数据
    public void post_qmi() {
        String jump = getArguments().getString("jump", "");

        id_hotFood = getArguments().getString("id_hotFood", "");
        //未传入id_hotFood时使用本地保存的store_id
        id_shp = ShpfUtil.getStringValue("store_id");

        JSONObject json = new JSONObject();
        try {
            // An empty id_hotFood falls back to the saved id: with id_hotFood "" and id_shp "7"
            // the body holds "7", while with id_hotFood "12" it holds "12".
            json.put("store_id", id_hotFood.equals("") ? id_shp : id_hotFood);
            json.put("jpush_id", JPushInterface.getRegistrationID(mActivity));
            json.put("jump", jump);
            Log.e("QmiFragment", "post_qmi: " + json.toString(), null);
            Log.e("QmiFragment", "url: http://nearby.shop.example/index.php?g=app2016&m=index&a=store_index", null);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // The request runs asynchronously; parseNetworkResponse turns the body into a QmiWrapper
        // before onError or onResponse is invoked.
        OkHttpUtils
                .postString()                          //okhttp的第一步骤
                .url("http://nearby.shop.example/index.php?g=app2016&m=index&a=store_index")        //上传的地址
                .content(json.toString())                          //content形式传输
                .build().execute(new Callback<QmiWrapper>() {

            @Override
            public QmiWrapper parseNetworkResponse(Response response) throws IOException {
                // string() consumes the response body, so it is read once here and only that copy
                // is parsed.
                String body = response.body().string();

                Log.e("QmiFragment","respone: " + response.toString() );
                return new Gson().fromJson(body, QmiWrapper.class);
            }

            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
                Log.e("onError", e.toString(), e);
                Util.dissMyLoadingDialog(mloadingDialog);
            }

            @Override
            public void onResponse(QmiWrapper response) {
                Util.dissMyLoadingDialog(mloadingDialog);
                // Only state 1 updates the list, the scroll button and the name; any other state
                // leaves the screen unchanged and shows no message.
                if (response.getState() == 1) {
                    adapter.setData(response);
                    scroll_top.setVisibility(View.VISIBLE);
                    //设置店铺名字
                    if (!response.getData3().getStore_name().isEmpty()) {
                        // Names over six characters go through Util.handleString: an 8-character
                        // name is processed, a 4-character one is shown as is, and an empty name
                        // keeps the current text.
                        if (response.getData3().getStore_name().length() > 6) {
                            top_left.setText(Util.handleString(response.getData3().getStore_name()));
                        } else {
                            top_left.setText(response.getData3().getStore_name());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onMyItemClick(String id, String jump) {
        //点击事件：打开详情Fragment。把当前界面隐藏起来，加入Fragment栈
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();

        bundle.putString("title", "示例商家");
        bundle.putString("right", "");
        bundle.putString("id", id);
        // store_id is forwarded only when this page was opened with one; otherwise DetailFragment
        // receives no store_id key.
        if (id_hotFood != null && !id_hotFood.equals("")){
            bundle.putString("store_id", id_hotFood);
        }
        bundle.putString("jump", jump);


        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(bundle);
        // Hiding instead of replacing keeps this fragment's view and list position, so they
        // reappear unchanged after a back pop.
        fragmentTransaction.hide(this);
        fragmentTransaction.add(R.id.content, fragment, "Detail");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
