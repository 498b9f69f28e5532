/*
 * Shop screen: lists items loaded from the server and sends an exchange request when a row is
 * clicked. initView wires a linear RecyclerView to a ShopAdapter whose clicks arrive in
 * onMyItemClick as an id string. initData creates the loading dialog and calls post_shop.
 * post_shop sends the user id, shows the dialog, and on state 1 either hands the whole ShopWrapper
 * to the adapter or shows a toast when its data is null. post_exchange sends the user id and item
 * id without a dialog and shows the server's message as a toast.
 */
package com.torledor.customwizard.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.adapter.ShopAdapter;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.wrapper.EntityBackWrapper;
import com.torledor.customwizard.wrapper.LoginWrapper;
import com.torledor.customwizard.wrapper.ShopWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Introduce: 积分商城
 */

public class ShopFragment extends BaseFragment {

    private ShopAdapter adapter;
    private LoadingDialog mloadingDialog;
    private List<ShopWrapper> dataList=  new ArrayList<>();//数据源
    private LoginWrapper loginWrapper;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
           case R.id.top_left:
                mActivity.finish();
               break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_base;
    }

    @Override
    public void initView(View view) {
        setTop("", "积分商城", "", 0);
        top_left.setOnClickListener(this);
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new ShopAdapter(mActivity);
        adapter.setMyItemClickListener(this);
        recycler.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The dialog is created just before post_shop, which shows it straight away.
        mloadingDialog = Util.getLoadingDialog();
        post_shop();
    }
    public void post_shop(){
        JSONObject json = new JSONObject();
        try {
            json.put("uid", AppUtil.getUserId());
        }catch (JSONException e){
            e.printStackTrace();
        }
        Util.showMyLoadingDialog(mloadingDialog, getActivity());
        OkHttpUtils
                .postString()
                .url("http://shop.example/index.php?g=app2016&m=user&a=s_list")
                .content(json.toString())
                .build()
                .execute(new Callback<ShopWrapper>() {
                    @Override
                    public ShopWrapper parseNetworkResponse(Response response) throws Exception {
                        return new Gson().fromJson(response.body().string(), ShopWrapper.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Util.dissMyLoadingDialog(mloadingDialog);
                    }

                    @Override
                    public void onResponse(ShopWrapper response) {
                        Util.dissMyLoadingDialog(mloadingDialog);
                        // Other states and network errors only close the dialog, leaving the list
                        // as it was.
                        if(response.getState()==1){
                            // A null data field is treated as an empty shop: the adapter is left
                            // untouched and a toast is shown instead.
                            if(response.getData()==null){
                                Toast.makeText(mActivity,"暂时还没商品喔~",Toast.LENGTH_SHORT).show();
                            }else{
                                adapter.setData(response);
                            }
                        }
                    }
                });
    }
    public void post_exchange(String id){
        JSONObject json = new JSONObject();
        try {
            json.put("uid", AppUtil.getUserId());
            json.put("id", id);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // No loading dialog is shown for exchanges.
        OkHttpUtils
                .postString()
                .url("http://shop.example/index.php?g=app2016&m=user&a=s_exchange")
                .content(json.toString())
                .build()
                .execute(new Callback<EntityBackWrapper>() {
                    @Override
                    public EntityBackWrapper parseNetworkResponse(Response response) throws Exception {
                        String json=response.body().string();
                        Log.e("URL_EXCHANGE-json",json);
                        return new Gson().fromJson(json, EntityBackWrapper.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(EntityBackWrapper response) {
                        // State 1 shows getData() as the toast text and any other state shows
                        // getContents(), so both fields are used as user-facing messages.
                        if(response.getState()==1){
                                Toast.makeText(mActivity,response.getData(),Toast.LENGTH_SHORT).show();
                        }else{
                                Toast.makeText(mActivity,response.getContents(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onMyItemClick(Object id) {
        post_exchange((String)id);
    }
}
