// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: a plain map view that
// keeps where it is centred and the markers put on it, and draws no map. Only the members the app calls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The view that shows a map. */
public class MapView extends View {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }
}
