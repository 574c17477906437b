// Stand-in for the AMap search SDK's POI search (a server; searched locally): keyword and category
// search in a city over the small data file pois.json beside this class, optionally only within a
// radius around a point, nearest first. The result reaches the listener on the main looper with
// error code 1000 (success).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private static final double EARTH_RADIUS_M = 6371000.0;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
        final List<Double> distances = new ArrayList<Double>();
        // Unlike the SDK, whose search runs in the background, this stub reads and filters the
        // whole data file on the calling thread, so the call blocks until the scan ends. Only the
        // listener call is deferred to the main looper.
        for (Object item : JSON.parseArray(read())) {
            JSONObject poi = (JSONObject) item;
            LatLonPoint point = new LatLonPoint(poi.getDoubleValue("lat"), poi.getDoubleValue("lng"));
            double distance = bound == null ? 0 : distance(bound.center, point);
            if (matches(query.query, poi.getString("title") + poi.getString("type") + poi.getString("address"))
                    && matches(query.ctgr, poi.getString("type")) && inCity(poi)
                    && (bound == null || distance <= bound.radius)) {
                int at = 0;
                while (at < distances.size() && distances.get(at) <= distance) at++;
                distances.add(at, distance);
                pois.add(at, new PoiItem(poi.getString("id"), point, poi.getString("title"), poi.getString("address")));
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPoiSearched(new PoiResult(pois), 1000);
            }
        });
    }

    private static boolean matches(String wanted, String text) {
        return wanted == null || wanted.isEmpty() || text.contains(wanted);
    }

    /** The city is a name ("合肥" or "合肥市") or a city adcode ("340100"); empty means anywhere. */
    private boolean inCity(JSONObject poi) {
        String city = query.city;
        return city == null || city.isEmpty() || poi.getString("city").startsWith(city)
                || city.startsWith(poi.getString("city"))
                || city.matches("\\d{6}") && poi.getString("adcode").startsWith(city.substring(0, 4));
    }

    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    private static String read() {
        try (InputStream in = PoiSearch.class.getResourceAsStream("pois.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);
    }

    /** A keyword, a category (type) and a city; empty values match everything. */
    public static class Query {

        private final String query;
        private final String ctgr;
        private final String city;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.ctgr = ctgr;
            this.city = city;
        }
    }

    /** A circle around a point, the radius in metres. */
    public static class SearchBound {

        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }
}
