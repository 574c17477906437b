// Stand-in for the AMap 3D map SDK's offline-map city: its name, package size in bytes and
// how much of it is downloaded (0 to 100).
package com.amap.api.maps.offlinemap;

public class OfflineMapCity {

    private final String city;
    private final long size;

    OfflineMapCity(String city, long size) {
        this.city = city;
        this.size = size;
    }

    public String getCity() {
        return city;
    }

    public long getSize() {
        return size;
    }

    public int getcompleteCode() {
        return 0;
    }
}
