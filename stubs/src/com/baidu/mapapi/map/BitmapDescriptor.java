// Stand-in for the Baidu Map SDK (not served by any registry): a marker image (only its type is used).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
