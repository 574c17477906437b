// Stand-in for the AMap 3D map SDK's offline-map manager (a renderer's part): it reports a fixed list of
// cities with the size of their map packages and downloads nothing.
package com.amap.api.maps.offlinemap;

import android.content.Context;

import java.util.ArrayList;

public class OfflineMapManager {

    private static final String[][] CITIES = {
            {"北京市", "62914560"}, {"上海市", "54525952"}, {"合肥市", "24117248"}, {"广州市", "47185920"}};

    public OfflineMapManager(Context context) {
    }

    public ArrayList<OfflineMapCity> getOfflineMapCityList() {
        ArrayList<OfflineMapCity> cities = new ArrayList<OfflineMapCity>();
        for (String[] city : CITIES) cities.add(new OfflineMapCity(city[0], Long.parseLong(city[1])));
        return cities;
    }
}
