// Stand-in for the AMap 3D map SDK's marker image: remembers the drawable resource id; decodes nothing.
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
