// Stand-in for the AMap 3D map SDK's polyline: the options it was added with; draws nothing.
package com.amap.api.maps.model;

public class Polyline {

    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}
