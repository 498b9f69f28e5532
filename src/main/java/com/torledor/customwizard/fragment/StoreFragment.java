/*
 * Loads the stores of a city and either lists them or, when exactly one comes back, moves straight
 * on. initData reads the city name and a jump value from the arguments and posts both to the
 * store-list endpoint. On a state-1 response, a null list shows the no-store image. A single store
 * either pops the back stack or replaces the content with a QmiFragment for that store. Any other
 * list fills StoreAdapter and sets the title. Choosing a row reports the jump and store id to the
 * registered MyCallBack, caches the id, then pops or removes this fragment.
 */
package com.torledor.customwizard.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.MainActivity;
import com.torledor.customwizard.adapter.StoreAdapter;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.impl.MyCallBack;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.wrapper.StoreWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreFragment extends BaseFragment {

    private String city_name;
    private StoreAdapter adapter;
    private LoadingDialog mloadingDialog;
    private ImageView img_no_store;
    /**
     * Receives the chosen jump and store id from onMyItemClick; it must be set before a row is
     * tapped, since it is called there directly.
     */
    private MyCallBack myCallBack;

    public void setMyCallBack(MyCallBack myCallBack) {
        this.myCallBack = myCallBack;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_base;
    }

    @Override
    public void initView(View view) {
        top_left.setOnClickListener(this);
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler);
        img_no_store = (ImageView) view.findViewById(R.id.img_no_store);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new StoreAdapter(mActivity);
        adapter.setOnMyItemClickListener(this);
        recycler.setAdapter(adapter);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        mloadingDialog=Util.getLoadingDialog();
        // Without arguments no request is sent and the list stays empty.
        if (null!=bundle){
            city_name=bundle.getString("city_name");
            String jump = bundle.getString("jump", "");
            post_store_list(jump);
        }
    }

    private void post_store_list(final String jump){
        JSONObject json=new JSONObject();
        try {
            // Only a null city name falls back to the value cached under "city_name"; an empty
            // string is sent as it is.
            json.put("city_name",city_name==null?ShpfUtil.getStringValue("city_name"):city_name);
            json.put("jump",jump);
        } catch (JSONException e1) {
            e1.printStackTrace();
            // Returning here means a failed JSON build sends nothing and never shows the loading
            // dialog.
            return;
        }
        Util.showMyLoadingDialog(mloadingDialog, getActivity());
        OkHttpUtils
                .postString()
                .url("http://api.shop.example/index.php?g=app2016&m=index&a=store_list")
                .content(json.toString())
                .build()
                .execute(new Callback<StoreWrapper>() {
                    @Override
                    public StoreWrapper parseNetworkResponse(Response response) throws IOException {
                        String res = response.body().string();
                        StoreWrapper wrapper = new Gson().fromJson(res, StoreWrapper.class);
                        return wrapper;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Util.dissMyLoadingDialog(mloadingDialog);
                    }

                    @Override
                    public void onResponse(final StoreWrapper response) {
                        Util.dissMyLoadingDialog(mloadingDialog);
                        if (response.getState() == 1) {
                            /**
                             * 判断，list的长度
                             */
                            if (response.getData() == null) {
                                // Only a null list shows the no-store image; an empty list falls
                                // to the last branch and produces an empty adapter.
                                img_no_store.setVisibility(View.VISIBLE);
                            } else if (response.getData().size() == 1) {
                                //是否由其他地方跳转过来的，返回回到main页面，而不是退出应用程序
                                if(Util.jumpForBack==1){
                                    // Util.jumpForBack is a shared flag. It is cleared before
                                    // popping, so the next single-store result opens the store
                                    // instead of popping again.
                                    Util.jumpForBack=0;
                                    mActivity.getSupportFragmentManager().popBackStack();
                                } else {
                                    // With one store there is nothing to choose, so the store id
                                    // and jump from the response go to a QmiFragment and the id is
                                    // cached under "store_id". The title is copied from this
                                    // fragment's own arguments.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("jump", response.getJump());
                                    bundle.putString("id_hotFood", response.getStore_id());
                                    ShpfUtil.setValue("store_id", response.getStore_id());
                                    bundle.putString("title", getArguments().getString("title"));
                                    QmiFragment frafment = new QmiFragment();
                                    frafment.setArguments(bundle);
                                    // Registers this fragment for QmiFragment's callback, which
                                    // lands in onCallBack and pops the back stack.
                                    frafment.onCallBack(StoreFragment.this);
                                    FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
                                    mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    fragmentTransaction.replace(R.id.content, frafment);
                                    fragmentTransaction.addToBackStack(null);// 加入回退栈
                                    // commitAllowingStateLoss lets the replace go through even if
                                    // the response arrives after the activity has saved its state;
                                    // in that case the transaction can be lost on restore.
                                    fragmentTransaction.commitAllowingStateLoss();
                                }
                            } else {
                                adapter.setJump(response.getJump());
                                adapter.setData(response);
                                // The "选择店铺" title is set only in this branch, when several stores
                                // are offered for choice.
                                setTop("", "选择店铺", "", 0);
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left:
                // Inside MainActivity this page sits on the back stack, so back pops it; in any
                // other host it finishes the activity.
                if (mActivity instanceof MainActivity){
                    getFragmentManager().popBackStack();
                }else {
                    mActivity.finish();
                }
                break;
        }
    }

    @Override
    public void onCallBack(Object data) {
        mActivity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onMyItemClick(String jump,int store_id) {
        /**
         * 移除当前的页面
         */
        myCallBack.onCallBack(jump,String.valueOf(store_id));
        // Cached so that later requests with no explicit store id, such as the store detail
        // page's, fall back to this choice.
        ShpfUtil.setValue("store_id",String.valueOf(store_id));//店铺id缓存
        // A "takeout" jump pops the back stack; any other jump only removes this fragment from its
        // container. jump must be non-null here.
        if (jump.equals("takeout")) {
            getFragmentManager().popBackStack();
        }else {
            FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.commit();
        }
    }
}
