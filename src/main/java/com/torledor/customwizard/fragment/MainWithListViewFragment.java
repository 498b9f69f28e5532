/*
 * Home tab page that shows a titled, scrolling list of home content and works out which city and
 * store that content applies to. initData checks for an app update and starts location; a
 * successful fix saves coordinates and city through ShpfUtil, then post_jpush reports the device,
 * and post_main loads the list data into the adapter. onResume re-checks the store for the saved
 * city, and post_store_list either saves the single store it gets back or opens StoreFragment so
 * the user can pick one. The picked store comes back through onCallBack. The "cart_id",
 * "store_id", "city_name" and "is_select_store" values in ShpfUtil are shared with the pages this
 * one opens.
 */
package com.torledor.customwizard.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.CityActivity;
import com.torledor.customwizard.activity.DNATestActivity;
import com.torledor.customwizard.activity.NavigationActivity;
import com.torledor.customwizard.adapter.MainWithListViewAdapter;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.impl.LocationListener;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.view.FullyLinearLayoutManager;
import com.torledor.customwizard.wrapper.JpushWrapper;
import com.torledor.customwizard.wrapper.LoginWrapper;
import com.torledor.customwizard.wrapper.MainWrapper;
import com.torledor.customwizard.wrapper.StoreWrapper;
import com.torledor.customwizard.wrapper.UpdaterWrapper;
import com.ta.utdid2.android.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这个fragment主页是有title有列表的页面
 */

public class MainWithListViewFragment extends BaseFragment {
    private TextView top_title_text;
    public RelativeLayout base_layout;
    public RelativeLayout bar;
    private ImageView scroll_top;
    private RecyclerView recycler;
    /**
     * Adapter built once in initView and refilled by post_main; it also sends item taps back to
     * this fragment through onMyItemClick.
     */
    private MainWithListViewAdapter mainAdapter;
    private String city;
    private LoadingDialog mloadingDialog;
    private TextView header_left;
    /**
     * Stays false until a location callback returns a usable fix, so onResume keeps calling
     * getLocation until then.
     */
    private Boolean located = false;//判断是否定位完成
    private String detai_addres;
    /**
     * Empty until the first post_main failure; since nothing clears it, post_main retries only
     * once per fragment instance.
     */
    private String errorStr = "";//处理第一次报错直接重试
    /**
     * Set to false when an update prompt is shown, so post_main does not put its loading dialog on
     * top of the update dialog.
     */
    private Boolean isShowladd = true;

    @Override
    public int getLayout() {
        return R.layout.fragment_main_with_listview;
    }

    /**
     * 初始化view
     *
     * @param view
     */
    @Override
    public void initView(View view) {
        base_layout = (RelativeLayout) view.findViewById(R.id.base_layout);
        bar = (RelativeLayout) view.findViewById(R.id.bar);
        top_title_text = (TextView) view.findViewById(R.id.top_title_text);
        bar.setBackgroundResource(R.color.white);
        top_title_text.setTextColor(getResources().getColor(R.color.bar_tittle_bg));
        view.findViewById(R.id.top_title_text).setVisibility(View.VISIBLE);
        scroll_top = (ImageView) view.findViewById(R.id.scroll_top);
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        // Vertical, non-reversed list; scroll_top relies on this order because position 0 is the
        // top item.
        recycler.setLayoutManager(new FullyLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mainAdapter = new MainWithListViewAdapter(mActivity, this);
        //点击事件
        mainAdapter.setOnMyItemClickListener(this);
        recycler.setAdapter(mainAdapter);
        header_left = (TextView) view.findViewById(R.id.top_left);
        header_left.setTextColor(getResources().getColor(R.color.black));
        header_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag makes the next onResume request the store list again, for
                // whatever city is saved by then.
                ShpfUtil.setValue("is_select_store", false);
                startActivity(new Intent(getActivity(), CityActivity.class));
            }
        });
        scroll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycler.scrollToPosition(0);
            }
        });
    }


    /**
     * 初始化数据：检测更新并开始定位
     */
    @Override
    public void initData() {
        mloadingDialog = Util.getLoadingDialog();
        // Both requests are asynchronous, so the update check and the location run side by side
        // and can finish in either order.
        post_check_update();
        getLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart id is reset to "0" each time this page returns to the foreground, and again in
        // onHiddenChanged.
        ShpfUtil.setValue("cart_id","0");
        // Before the first successful fix there is no saved city to use, so location is simply
        // requested again.
        if (located) {
            boolean is_select = ShpfUtil.getBooleanValue("is_select_store");
            String city = ShpfUtil.getStringValue("city_name");
            if (!is_select){
                // The store list is requested before the empty-city check below, so an empty saved
                // city is still sent when no store has been picked.
                post_store_list(city);
            }
            // An empty saved city means the earlier fix gave no city name, so a new location
            // attempt is made instead of showing a blank header.
            if (!city.equals("")){
                header_left.setText(city);
            } else {
                getLocation();
            }

        } else {
            getLocation();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each show or hide of this fragment resets the cart id, in the same way onResume does.
        ShpfUtil.setValue("cart_id" , "0");
    }
    //检测更新
    public void post_check_update(){
        JSONObject json = new JSONObject();
        try {
            // If the version cannot be put into the JSON, the update check is skipped entirely and
            // no request is sent.
            json.put("version", AppUtil.getAppVersion());
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }
        OkHttpUtils
                .postString()
                .url("http://www.shop.example/index.php?g=app&m=version&a=AndriodGetVersion")
                .content(json.toString())
                .build()
                .execute(new Callback<UpdaterWrapper>() {
                    @Override
                    public UpdaterWrapper parseNetworkResponse(Response response) throws IOException {
                        String s = response.body().string();
                        Gson gson = new Gson();
                        UpdaterWrapper wrapper = gson.fromJson(s,UpdaterWrapper.class);
                        return wrapper;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                        Log.e("onError", e.toString(), e);
                    }

                    @Override
                    public void onResponse(final UpdaterWrapper response) {
                        // A null message means there is no update to announce; any non-null
                        // message is shown in a dialog.
                        if (response.getMsg() != null){
                            // Set before the dialog appears, so any post_main that starts later
                            // skips its loading dialog.
                            isShowladd = false;
                            new AlertDialog.Builder(mActivity)
                                    .setTitle("更新提示").setMessage(response.getMsg())
                                    .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // "前往" opens the returned address in a viewer only
                                            // when the server sent one; otherwise the tap just
                                            // closes the dialog.
                                            if (response.getUrl() != null) {
                                                Uri uri = Uri.parse(response.getUrl());
                                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                                startActivity(it);
                                            }
                                       }
                                    })
                                    .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Log.i("alertdialog", " 请保存数据！");
                                        }
                                    }).show();

                        }

                    }
                });

    }

    /**
     * 获取定位
     */
    public void getLocation(){
        // A new listener is created on every call; the fix arrives later through the finish
        // callback, not as a return value.
        LocationListener locationListener = new LocationListener(getActivity());
        locationListener.setMyLocationFinishListener(new LocationListener.MyLocationFinishListener() {
            @Override
            public void finish(BDLocation bdLocation) {
                // A criteria failure means no position could be worked out; the toast text depends
                // on whether the network is available.
                if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
                    if (AppUtil.isNetworkAvailable()){
                        Toast.makeText(mActivity, "无法获取有效定位依据导致定位失败，"
                                        + "请确认手机是否允许APP获取定位的信息",
                                Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(mActivity, "无法获取有效定位依据导致定位失败，"
                                        + "一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机",
                                Toast.LENGTH_LONG).show();
                    }
                    // The report still goes out after a failed fix, using whatever lng and lat
                    // were saved earlier, so the home data loads even without location.
                    post_jpush();
                } else {
                    double d_lng = bdLocation.getLongitude();
                    double d_lat = bdLocation.getLatitude();
                    // Pads to six decimal places: a longitude of 116.4 is formatted as
                    // "116.400000".
                    DecimalFormat decimalFormat = new DecimalFormat("##.000000");//小数不足6位时会以0补足
                    String lng = decimalFormat.format(bdLocation.getLongitude());//format 返回的是字符串
                    String lat = decimalFormat.format(bdLocation.getLatitude());//format 返回的是字符串
                    // Any value below 10, including every negative one, is replaced by "0". For
                    // example, a latitude of 9.5 is stored as "0", while 31.2 is stored as
                    // "31.200000".
                    if(d_lng < 10){
                        lng = "0";
                    }
                    if(d_lat < 10){
                        lat = "0";
                    }
                    ShpfUtil.setValue("lng", lng);
                    ShpfUtil.setValue("lat", lat);
                    // The city is saved under two keys; the header shows "city_name", which
                    // onResume later reads back.
                    ShpfUtil.setValue("location_city", bdLocation.getCity());
                    ShpfUtil.setValue("city_name", bdLocation.getCity());
                    header_left.setText(bdLocation.getCity());
                    // Only reached on a usable fix, which lets onResume stop calling getLocation
                    // and start checking stores.
                    located = true;
                    post_jpush();
                }
            }
        });
    }

    /**
     * 上报定位与推送注册信息，成功或请求失败后加载首页数据
     */
    public void post_jpush(){
        JSONObject json = new JSONObject();
        try {
            json.put("lng", ShpfUtil.getStringValue("lng"));
            json.put("lat", ShpfUtil.getStringValue("lat"));
            json.put("version", "4.0");
            // A stored login is optional; without one, uid is sent as an empty string.
            LoginWrapper loginData = (LoginWrapper) ShpfUtil.getObject("login");
            String uid = "";
            if (loginData != null){
                 uid = loginData.getUserinfo().getId();
            }
            json.put("uid", uid);
            json.put("m_id", AppUtil.getPhoneIMEI(mActivity.getApplication()));
            json.put("telephony", "version=" + AppUtil.getAppVersion() +
                    "+model=" + android.os.Build.MODEL + "+sdk=" + android.os.Build.VERSION.RELEASE);
            json.put("m_type", "android");
            // The push registration id is read from the JPush SDK and sent to the server along
            // with the position and device details.
            String registrationID = JPushInterface.getRegistrationID(mActivity.getApplicationContext());
            json.put("jpush_id", registrationID);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }

        OkHttpUtils
                .postString()
                .url("https://nearby.shop.example/index.php?g=app2016&m=index&a=jpush_id")
                .content(json.toString())
                .build()
                .execute(new Callback<JpushWrapper>() {
                    @Override
                    public JpushWrapper parseNetworkResponse(Response response) throws IOException {
                        String s = response.body().string();
                        Gson gson = new Gson();
                        JpushWrapper wrapper = gson.fromJson(s,JpushWrapper.class);
                        return wrapper;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed report still loads the home data, so the page does not stay
                        // empty when this request fails.
                        post_main();
                    }

                    @Override
                    public void onResponse(JpushWrapper response) {
                        // Home data is loaded only when the state is 1; any other state leaves the
                        // list unloaded, unlike onError, which still calls post_main.
                        if (response.getState() == 1) {
                            city = response.getCity();
                            post_main();
                        }
                    }
                });
    }

    public void post_main(){
        // The dialog is shown only while no update prompt has appeared.
        if (isShowladd){
            Util.showMyLoadingDialog(mloadingDialog,mActivity);
        }
        OkHttpUtils
                .postString()
                .url("http://nearby.shop.example/index.php?g=app2016&m=index")
                .content("")
                .build()
                .execute(new Callback<MainWrapper>() {
                    @Override
                    public MainWrapper parseNetworkResponse(Response response) throws IOException {
                        String s = response.body().string();
                        Gson gson = new Gson();
                        MainWrapper wrapper = gson.fromJson(s,MainWrapper.class);
                        return wrapper;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                        Util.dissMyLoadingDialog(mloadingDialog);
                        Log.e("onError", e.toString(), e);
                        // The retry call comes before errorStr is set, but its callback arrives
                        // later, after the flag is filled, so a second failure does not retry
                        // again.
                        if (StringUtils.isEmpty(errorStr)){
                            post_main();
                            errorStr = "error";
                        }
                    }

                    @Override
                    public void onResponse(MainWrapper response) {
                       Util.dissMyLoadingDialog(mloadingDialog);
                       // On state 1 the whole list is replaced with the response, and its store id
                       // is saved so detail pages opened from the list can read it.
                       if(response.getState() == 1){
                           mainAdapter.setData(response);
                           store_id = response.getStore().getStore_id();
                           ShpfUtil.setValue("store_id", store_id);

                       }

                    }
                });

    }

    /**
     * 点击事件
     */
    @Override
    public void onMyItemClick(String jump,String viewType, String id,String title) {
        // Taps with a null or empty jump do nothing.
        if (jump != null && !jump.equals("") ){
            if (jump.equals("dna")){
                Intent intent = new Intent(mActivity,DNATestActivity.class);
                //in 从fragment进去的
                intent.setAction("in");
                startActivity(intent);
            } else if (Integer.valueOf(viewType) == 2) {
                Intent intent = new Intent(mActivity, NavigationActivity.class);
                intent.putExtra("title",title);
                intent.putExtra("jump",jump);
                intent.putExtra("city_name",ShpfUtil.getStringValue("city_name"));
                // Started through the host activity, so any result goes to the activity rather
                // than to this fragment.
                mActivity.startActivityForResult(intent,0);
            } else {
                // Every other tap opens a detail fragment; only jump "pretty" gets
                // DetailPrettyFragment, and the rest get DetailFragment.
                Fragment fragment ;
                if (jump.equals("pretty")) {
                    fragment = new DetailPrettyFragment();
                } else {
                    fragment = new DetailFragment();
                }
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("store_id", ShpfUtil.getStringValue("store_id"));
                bundle.putBoolean("is_homepage", true);
                bundle.putString("id", id+"");
                bundle.putString("jump", jump);
                fragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.rl_content,fragment);
                fragmentTransaction.addToBackStack(null);
                // The commit is still allowed after the activity has saved its state, and pressing
                // back returns to this list.
                fragmentTransaction.commitAllowingStateLoss();
            }

        }


    }

    /**
     * 获取门店列表
     */
    private void post_store_list(final String cityname){
        JSONObject json = new JSONObject();
        try {
            json.put("city_name", cityname);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }

        OkHttpUtils
                .postString()
                .url("http://nearby.shop.example/index.php?g=app2016&m=index&a=store_list")
                .content(json.toString())
                .build()
                .execute(new Callback<StoreWrapper>() {
                    @Override
                    public StoreWrapper parseNetworkResponse(Response response) throws IOException {
                        String s = response.body().string();
                        Gson gson = new Gson();
                        StoreWrapper wrapper = gson.fromJson(s,StoreWrapper.class);
                        return wrapper;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(StoreWrapper response) {
                        if (response.getState() ==1){
                            // A store id of "0" means the server did not settle on a store for the
                            // city, so the user has to pick one.
                            if (response.getStore_id().equals("0")){
                                selectStore(response, cityname);
                            } else {
                                ShpfUtil.setValue("store_id",response.getStore_id());
                                // Takes the name from the first entry in the list, so it expects
                                // at least one store whenever a non-zero id comes back.
                                ShpfUtil.setValue("store_name",response.getData().get(0).getStore_name());
                                store_id = response.getStore_id();
                            }
                        }
                    }
                });
    }
    /**
     * Hides this page and adds the picker into R.id.content on the back stack; the picked store
     * comes back through onCallBack(String, Object).
     */
    private void selectStore(StoreWrapper response, String cityname) {
        StoreFragment fragment = new StoreFragment();
        fragment.setMyCallBack(MainWithListViewFragment.this);
        Bundle b = new Bundle();
        b.putString("tag", "main");
        b.putString("city_name", cityname);
        fragment.setArguments(b);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // This page is hidden, not replaced, so it keeps its views and list data while the picker
        // is shown.
        fragmentTransaction.hide(this);
        fragmentTransaction.add(R.id.content, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onCallBack(Object data) {

    }

    @Override
    public void onCallBack(String jump, Object data) {
        // A null result changes nothing, so onResume will ask for the store list again.
        if (data != null) {
            store_id = (String) data;
            ShpfUtil.setValue("store_id", data);
            // Marks the store as chosen, which stops onResume from requesting the store list until
            // the city header is tapped again.
            ShpfUtil.setValue("is_select_store", true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
