// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: a plain map view that
// keeps where it is centred and the markers put on it, and draws no map. Only the members the app calls.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
