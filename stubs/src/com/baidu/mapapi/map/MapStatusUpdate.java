// Stand-in for the Baidu Map SDK (not served by any registry): a change of centre and/or zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    final LatLng center;
    final Float zoom;

    MapStatusUpdate(LatLng center, Float zoom) {
        this.center = center;
        this.zoom = zoom;
    }
}
