// Stand-in for the AMap 3D map SDK's map (a renderer): keeps markers, polylines, the last camera
// update, the UI settings and the my-location settings in memory; draws nothing. Enabling the
// my-location layer activates the LocationSource, disabling it deactivates it, as the SDK does.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraUpdate camera;
    private MyLocationStyle myLocationStyle;
    private int myLocationType;
    private float myLocationRotateAngle;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private Location myLocation;

    private final LocationSource.OnLocationChangedListener myLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Only keeps the fix, where the real SDK draws it as the my-location dot.
                    myLocation = location;
                }
            };

    AMap() {
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    /**
     * Only records the marker; the real SDK also draws it on the map.
     */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /**
     * Only stores the update; the real SDK moves the visible camera to it.
     */
    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && !myLocationEnabled && locationSource != null) {
            myLocationEnabled = true;
            locationSource.activate(myLocationListener);
        } else if (!enabled && myLocationEnabled) {
            myLocationEnabled = false;
            locationSource.deactivate();
        }
    }

    public void setMyLocationRotateAngle(float angle) {
        myLocationRotateAngle = angle;
    }
}
