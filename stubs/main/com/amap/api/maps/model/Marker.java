// Stand-in for the AMap 3D map SDK's marker: a position from its options plus an attached object.
package com.amap.api.maps.model;

public class Marker {

    private final LatLng position;
    private Object object;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
