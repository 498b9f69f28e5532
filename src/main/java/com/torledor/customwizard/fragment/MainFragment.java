/*
 * Builds the home screen: a banner pager with a dot indicator, a grid of image tiles, a vertical
 * list driven by MainAdapter, and a city label in the top bar. initData starts a version check, a
 * location lookup and the main data request, and the main response fills the banner, dots, grid
 * and list together. Location results are stored in ShpfUtil as lng, lat and city_name; onResume
 * reads city_name back and asks for a location again when it is empty, and post_jpush sends the
 * stored values with the saved login. Item clicks from MainAdapter return through onMyItemClick.
 */
package com.torledor.customwizard.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.torledor.customwizard.adapter.MainAdapter;
import com.torledor.customwizard.adapter.MyViewPagerAdapter;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.impl.LocationListener;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.view.FullyLinearLayoutManager;
import com.torledor.customwizard.view.MyGridView;
import com.torledor.customwizard.wrapper.JpushWrapper;
import com.torledor.customwizard.wrapper.LoginWrapper;
import com.torledor.customwizard.wrapper.MainWrapper;
import com.torledor.customwizard.wrapper.UpdaterWrapper;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends BaseFragment {
    private ViewPager viewPager;
    /**
     * One indicator per banner page, built once by setDot.
     */
    private ImageView[] dots;
    /**
     * Index of the dot currently disabled, which marks the page being shown.
     */
    private int currentIndex;
    private MainAdapter mainAdapter;
    private ImageView scroll_top;
    private RecyclerView recycler;
    private TextView header_left;
    private MyGridView mGridView;
    private MyGridViewAdapter myGridViewAdapter;
    public LinearLayout main_linearLayout,dot_layout;
    public RelativeLayout bar;
    private LoadingDialog mloadingDialog;
    private TextView top_title_text;
    private TextView top_left;
    /**
     * City name taken from the post_jpush response when its state is 1.
     */
    private String city;

    @Override
    public int getLayout() {
        return R.layout.fragment_main;
    }

    @Override
    public void initView(View view) {
        bar = (RelativeLayout) view.findViewById(R.id.bar);
        top_title_text = (TextView) view.findViewById(R.id.top_title_text);
        top_left = (TextView) view.findViewById(R.id.top_left);

        bar.setBackgroundResource(R.color.white);
        top_title_text.setTextColor(getResources().getColor(R.color.bar_tittle_bg));
        top_left.setTextColor(getResources().getColor(R.color.black));

        dot_layout=(LinearLayout) view.findViewById(R.id.dot_layout);
        viewPager=(ViewPager)view.findViewById(R.id.viewpager);
        mGridView= (MyGridView) view.findViewById(R.id.gview);
        view.findViewById(R.id.top_title_text).setVisibility(View.VISIBLE);
        scroll_top= (ImageView) view.findViewById(R.id.scroll_top);
        recycler= (RecyclerView) view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new FullyLinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
        mainAdapter=new MainAdapter(mActivity);
        // Clicks in the list are passed back to onMyItemClick.
        mainAdapter.setOnMyItemClickListener(this);
        recycler.setAdapter(mainAdapter);
        // Same view as top_left; tapping it opens CityActivity, and the city saved there is shown
        // by onResume.
        header_left= (TextView) view.findViewById(R.id.top_left);
        header_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),CityActivity.class));
            }
        });
    }

    @Override
    public void initData() {
        // Created before post_main, which shows this dialog and dismisses the same instance in
        // both callbacks.
        mloadingDialog = Util.getLoadingDialog();
        // Each call returns at once; results arrive later in callbacks, in no fixed order.
        post_check_update();
        getLocation();
        post_main();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A saved city is shown directly; an empty one starts a new location lookup, which fills
        // the label when it finishes.
        String city= ShpfUtil.getStringValue("city_name");
        if (!city.equals("")) {
            header_left.setText(city);
        }else{
            getLocation();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void post_check_update(){
        // If the version cannot be put into the JSON, the method returns without sending anything.
        JSONObject json=new JSONObject();
        try {
            json.put("version", AppUtil.getAppVersion());
        } catch (JSONException e) {
            e.printStackTrace();
            return ;
        }
        OkHttpUtils
                .postString()
                        .url("http://www.service.example/index.php?g=app&m=version&a=AndriodGetVersion")
                        .content(json.toString())
                        .build()
                        .execute(new Callback<UpdaterWrapper>() {
                            @Override
                            public UpdaterWrapper parseNetworkResponse(Response response) throws IOException {
                                return new Gson().fromJson(response.body().string(), UpdaterWrapper.class);
                            }

                            @Override
                            public void onError(Call call, Exception e) {
                            }

                            @Override
                            public void onResponse(UpdaterWrapper response) {
                                // Any non-null message is shown as a toast; network errors are
                                // ignored.
                                if(response.getMsg()!=null) {
                                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
    }

    public void getLocation(){
        new LocationListener(getActivity()).setMyLocationFinishListener(new LocationListener.MyLocationFinishListener() {
            @Override
            public void finish(BDLocation location) {
                // On a location failure the message depends on whether a network is available.
                if(location.getLocType() == BDLocation.TypeCriteriaException) {//定位失败的处理
                    loadingDialog.dismiss();
                    if(AppUtil.isNetworkAvailable()){
                        Toast.makeText(mActivity, "无法获取有效定位依据导致定位失败，请确认手机是否允许APP获取定位的信息", Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(mActivity, "无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机", Toast.LENGTH_LONG).show();
                    }
                }else{
                    double d_lng = location.getLongitude();
                    double d_lat = location.getLatitude();
                    // Coordinates get six decimals, and any value below 10 is replaced by "0".
                    // Example: longitude 116.4 becomes "116.400000", while latitude 5.2 becomes
                    // "0".
                    String lng = new DecimalFormat("##.000000").format(location.getLongitude());
                    String lat = new DecimalFormat("##.000000").format(location.getLatitude());
                    if(d_lng<10){
                        lng = "0";
                    }
                    if(d_lat<10){
                        lat = "0";
                    }
                    // These keys are read back by onResume and post_jpush.
                    ShpfUtil.setValue("lng",lng);
                    ShpfUtil.setValue("lat",lat);
                    ShpfUtil.setValue("city_name", location.getCity());
                    header_left.setText(location.getCity());
                }
            }
        });
    }

    /**
     * Sends the stored coordinates, the user id, the device id, the registration id and a
     * telephony string such as "version=V+model=M+sdk=S". The "version" field is fixed at "4.0",
     * separate from the app version used in the telephony string.
     */
    public void post_jpush(){
        JSONObject json=new JSONObject();
        try {
            json.put("lng", ShpfUtil.getStringValue("lng"));
            json.put("lat", ShpfUtil.getStringValue("lat"));
            json.put("version", "4.0");
            LoginWrapper user= (LoginWrapper) ShpfUtil.getObject("login");
            // The user id stays empty when no login has been saved.
            String uid="";
            if(user!=null){
                uid=user.getUserinfo().getId();
            }
            json.put("uid",uid);
            json.put("m_id", AppUtil.getPhoneIMEI(mActivity.getApplication()));
            json.put("telephony", "version="+AppUtil.getAppVersion()+"+model="+ Build.MODEL+"+sdk="+Build.VERSION.RELEASE);
            json.put("m_type", "android");
            String registrationID = JPushInterface.getRegistrationID( mActivity.getApplicationContext() );
            json.put("jpush_id", registrationID);
        } catch (JSONException e) {
            e.printStackTrace();
            return ;
        }
        OkHttpUtils
                .postString()
                .url("http://near.service.example/index.php?g=app2016&m=index&a=jpush_id")
                .content(json.toString())
                .build()
                .execute(new Callback<JpushWrapper>() {
                    @Override
                    public JpushWrapper parseNetworkResponse(Response response) throws IOException {
                        return new Gson().fromJson(response.body().string(), JpushWrapper.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(JpushWrapper response) {
                        if(response.getState()==1){
                            city=response.getCity();
                        }
                    }
                });
    }


    public void post_main(){
        // Shown here and dismissed in both onError and onResponse, so it never stays up after a
        // reply.
        Util.showMyLoadingDialog(mloadingDialog,getActivity());
        OkHttpUtils
                .postString()
                .url("http://near.service.example/index.php?g=app2016&m=index")
                .content("")
                .build()
                .execute(new Callback<MainWrapper>() {
                    @Override
                    public MainWrapper parseNetworkResponse(Response response) throws IOException {
                        String json=response.body().string();
                        return new Gson().fromJson(json,MainWrapper.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Util.dissMyLoadingDialog(mloadingDialog);
                        e.printStackTrace();
                        Log.e("onError",e.toString(),e);
                    }

                    @Override
                    public void onResponse(MainWrapper response) {
                        Util.dissMyLoadingDialog(mloadingDialog);
                        // Banner and dots are both sized from getData(), so page index n maps to
                        // dot n.
                        if(response.getState()==1){
                            setBanner(viewPager,response.getData().size(),response.getData());//首页banner
                            setDot(dot_layout,response.getData().size());//导航按钮
                            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                    // The dot follows the scroll position, not only the final
                                    // selection.
                                    setCurrentDot(position);
                                }

                                @Override
                                public void onPageSelected(int position) {
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {
                                }
                            });
                            setForData1(response.getData1());
                            mainAdapter.setData(response);
                        }
                    }
                });
    }

    /**
     * A new adapter is built for each response, replacing the earlier grid contents.
     */
    private void setForData1(List<MainWrapper.Data1Entity> data1) {
        myGridViewAdapter = new MyGridViewAdapter(data1);
        mGridView.setAdapter(myGridViewAdapter);
    }

    @Override
    public void onMyItemClick(String jump,int position) {
        // An empty jump is ignored, and "dna" opens DNATestActivity with action "in". Any other
        // value goes to NavigationActivity as the "jump" extra, started from the host activity
        // with request code 0, so the result returns to the activity rather than this fragment.
        if (!jump.equals("")) {
            if (jump.equals("dna")) {
                Intent intent = new Intent(mActivity, DNATestActivity.class);
                intent.setAction("in");
                startActivity(intent);
            } else {
                Intent intent = new Intent(mActivity, NavigationActivity.class);
                intent.putExtra("jump", jump);
                mActivity.startActivityForResult(intent, 0);
            }
        }
    }

    /**
     * One center-cropped ImageView is made per entry, and image URLs are collected in the same
     * order, so view i and URL i belong to the same banner.
     */
    private void setBanner(ViewPager viewPager, int size, List<MainWrapper.DataEntity> data) {
        ArrayList<View> viewList = new ArrayList<>();
        String [] imgList = new String[size];
        for (int i=0;i<size;i++){
            ImageView imageView = new ImageView(mActivity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewList.add(imageView);
        }
        int i=0;
        for (MainWrapper.DataEntity img : data){
            imgList[i]=img.getImg();
            i++;
        }
        viewPager.setAdapter(new MyViewPagerAdapter(viewList,imgList));
    }

    public void setDot(LinearLayout dot_layout,int length){
        // Dots are built only on the first call; later calls keep the first count even if the
        // length changes.
        if(dots==null) {
            dots = new ImageView[length];
            for (int i = 0; i < length; i++) {
                dots[i] = new ImageView(mActivity);
                dots[i].setImageDrawable(mActivity.getResources().getDrawable(R.drawable.dot_selecter));
                dots[i].setPadding(5, 0, 5, 0);
                dots[i].setEnabled(true);
                dot_layout.addView(dots[i]);
            }
            currentIndex=0;
            // Page 0 starts as the current dot.
            dots[currentIndex].setEnabled(false);
        }
    }
    private void setCurrentDot(int position){
        // Only positions 0 to 2 that differ from the current one change the dots. Example: moving
        // from 0 to 1 disables dot 1, re-enables dot 0 and sets currentIndex to 1.
        if(position<0||position>2||currentIndex==position)
            return;
        dots[position].setEnabled(false);
        dots[currentIndex].setEnabled(true);
        currentIndex=position;
    }

    /**
     * Grid adapter over the Data1 entries from the main response.
     */
    public class MyGridViewAdapter extends BaseAdapter {
        private List<MainWrapper.Data1Entity> data1;

        public MyGridViewAdapter(List<MainWrapper.Data1Entity> data1) {
            this.data1 = data1;
        }

        @Override
        public int getCount() {
            // Both branches of the condition give the list size.
            return data1.size() != 0?data1.size():0;
        }

        @Override
        public Object getItem(int position) {
            return data1.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new item view is inflated on every call, and Picasso loads the tile image behind a
            // solid-color placeholder.
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main_gridview_item, null);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.image);
            Picasso.with(mActivity).load(data1.get(position).getImg())
                    .placeholder(new ColorDrawable(Color.parseColor("#f5f5f5")))
                    .into(imageView);
            return inflate;
        }
    }
}
