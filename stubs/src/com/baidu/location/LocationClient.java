// Stand-in for the Baidu Location SDK (not served by any registry). There is no location service
// here: after start() the client reports exactly once, on the main thread, to every registered
// listener, with a position read from JVM system properties:
//   stub.location.lat, stub.location.lng  latitude and longitude in degrees (both needed for a fix)
//   stub.location.city                    city name (default "")
//   stub.location.addr                    address text (default "")
// With both coordinates given the location type is TypeNetWorkLocation (161); otherwise it is
// TypeCriteriaException (62), the failure type, with 0/0 and the city/address as given.
// stop() drops a report not yet delivered.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        report();
    }

    public void stop() {
        started = false;
    }

    private void report() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = readLocation();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private static BDLocation readLocation() {
        BDLocation location = new BDLocation();
        location.setCity(System.getProperty("stub.location.city", ""));
        location.setAddrStr(System.getProperty("stub.location.addr", ""));
        String lat = System.getProperty("stub.location.lat");
        String lng = System.getProperty("stub.location.lng");
        location.setLocType(BDLocation.TypeCriteriaException);
        if (lat != null && lng != null) {
            try {
                location.setLatitude(Double.parseDouble(lat));
                location.setLongitude(Double.parseDouble(lng));
                location.setLocType(BDLocation.TypeNetWorkLocation);
            } catch (NumberFormatException e) {
                location.setLatitude(0);
                location.setLongitude(0);
            }
        }
        return location;
    }
}
