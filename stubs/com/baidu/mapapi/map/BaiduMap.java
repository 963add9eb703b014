// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: a plain map view that
// keeps where it is centred and the markers put on it, and draws no map. Only the members the app calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** A map: where it is centred and what is drawn on it. */
public class BaiduMap {

    private LatLng center;
    private final List<OverlayOptions> overlays = new ArrayList<>();

    public void setMapStatus(MapStatusUpdate update) {
        center = update.target;
    }

    public LatLng getCenter() {
        return center;
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    public List<OverlayOptions> getOverlays() {
        return overlays;
    }
}
