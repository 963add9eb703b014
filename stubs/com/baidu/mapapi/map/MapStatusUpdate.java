// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: a plain map view that
// keeps where it is centred and the markers put on it, and draws no map. Only the members the app calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A change of where a map looks. */
public class MapStatusUpdate {

    final LatLng target;

    MapStatusUpdate(LatLng target) {
        this.target = target;
    }
}
