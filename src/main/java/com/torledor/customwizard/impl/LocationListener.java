package com.torledor.customwizard.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * Starts one location request as soon as a finish listener is set, and hands the first result to
 * that listener on the main thread. The client is stopped after that result.
 */
public class LocationListener implements BDLocationListener {

    private LocationClient mLocationClient;
    private MyLocationFinishListener myLocationFinishListener;
    private boolean finished;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public interface MyLocationFinishListener {
        void finish(BDLocation location);
    }

    public LocationListener(Context context) {
        mLocationClient = new LocationClient(context.getApplicationContext());
        mLocationClient.registerLocationListener(this);
    }

    public void setMyLocationFinishListener(MyLocationFinishListener listener) {
        this.myLocationFinishListener = listener;
        mLocationClient.start();
    }

    @Override
    public void onReceiveLocation(final BDLocation location) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (finished) return;
                finished = true;
                mLocationClient.stop();
                if (myLocationFinishListener != null) {
                    myLocationFinishListener.finish(location);
                }
            }
        });
    }
}
