/** Stand-in for the Baidu map SDK (not served): the icon source. */
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {
    public final int resourceId;
    public final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}
