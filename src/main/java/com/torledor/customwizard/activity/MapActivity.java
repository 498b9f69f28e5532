/*
 * Displays a map centred on the lat/lng string extras, with a fixed circle and the location marker
 * drawn at that point. search sends a city keyword POI query, and onGetPoiResult handles the
 * answer. It clears the map, redraws the saved circle, marks the first POI with a dot and pans to
 * it. The MapView's resume, pause and destroy calls follow the activity lifecycle, and the
 * location layer is switched off before the view is destroyed.
 */
package com.torledor.customwizard.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.torledor.customwizard.R;
import com.torledor.customwizard.util.ShpfUtil;

import java.util.ArrayList;

public class MapActivity extends Activity implements BDLocationListener, OnGetPoiSearchResultListener {
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    private boolean isFirstLocation = true;
    private EditText et_keyword;
    /**
     * Holds the circle options so the circle can be drawn again after onGetPoiResult clears every
     * overlay; it only ever holds the one circle added in onCreate.
     */
    private ArrayList<OverlayOptions> circleList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        TextView top_left=(TextView)findViewById(R.id.top_left);
        TextView tv_title=(TextView)findViewById(R.id.top_title);
        tv_title.setText("地图");
        top_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        et_keyword=(EditText)findViewById(R.id.et_keyword);
        // 获取地图控件引用
        mMapView = (MapView) findViewById(R.id.mapView);
        mBaiduMap = mMapView.getMap();
        //缩放等级
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(14).build()));
        // The search object and its listener must exist before search is called; results arrive in
        // onGetPoiResult on this activity.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位图层配置
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,true,null);
        mBaiduMap.setMyLocationConfigeration(config);
        //圆circle
        circleList=new ArrayList<>();
        // getExtras must be non-null, so the launching intent has to carry extras. A missing key
        // gives "0", placing the point at 0,0, while a non-numeric string makes Double.valueOf
        // throw.
        String lat1=getIntent().getExtras().getString("lat","0");
        String lng1=getIntent().getExtras().getString("lng","0");
        LatLng llCircle = new LatLng(Double.valueOf(lat1), Double.valueOf(lng1));
        // Circle of radius 3400 around the given point, with a semi-transparent fill and a 5-wide
        // translucent dark outline.
        OverlayOptions ooCircle = new CircleOptions().fillColor(0x661256FF)
                .center(llCircle).stroke(new Stroke(5, 0xAA000000))
                .radius(3400);
        circleList.add(ooCircle);
        mBaiduMap.addOverlay(ooCircle);
        //定位图标
        MyLocationData locData = new MyLocationData.Builder()
                .latitude(Double.valueOf(lat1)).longitude(Double.valueOf(lng1)).build();
        // The marker is placed at the passed coordinates, not at a live location fix.
        mBaiduMap.setMyLocationData(locData);
        //中心点
        LatLng ll = new LatLng(Double.valueOf(lat1), Double.valueOf(lng1));
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u);
    }


    public void search(View view){
        // The search uses the city stored under "city_name" and the trimmed keyword.
        PoiCitySearchOption citySearch=new PoiCitySearchOption().city(ShpfUtil.getStringValue("city_name")).keyword(et_keyword.getText().toString().trim()).pageNum(1);
        mPoiSearch.searchInCity(citySearch);
    }
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    protected void onDestroy() {
        super.onDestroy();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // The field is cleared after destroy, so any later lifecycle call on it would hit null.
        mMapView = null;
    }
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
    }

    //POI
    private PoiSearch mPoiSearch;
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null result or "not found" shows a toast and stops. Other error codes skip both
        // branches and leave the map as it was.
        if(poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND){
            Toast.makeText(this,"未找到结果",Toast.LENGTH_SHORT).show();
            return;
        }
        if(poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // clear removes the circle along with the old dot, so the saved circle from circleList
            // is added back first.
            mBaiduMap.clear();
            mBaiduMap.addOverlay(circleList.get(0));
            // Only the first POI of the result is marked and centred; any others are ignored.
            PoiInfo info=poiResult.getAllPoi().get(0);
            //mark搜索记录
            OverlayOptions ooDot = new DotOptions().center(info.location)
                    .radius(16).color(0xFF0000FF);
            mBaiduMap.addOverlay(ooDot);
            //中心点
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(info.location);
            mBaiduMap.animateMapStatus(u);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }
}
