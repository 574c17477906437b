// Stand-in for the AMap 3D map SDK's marker: its options plus an attached object.
package com.amap.api.maps.model;

public class Marker {

    private final MarkerOptions options;
    private Object object;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
