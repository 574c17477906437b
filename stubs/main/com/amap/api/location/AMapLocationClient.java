// Stand-in for the AMap location SDK's client (a device): turns the fixes of Android's
// LocationManager GPS provider into AMapLocation and hands them to the listener on the main looper.
// Address, city, adCode and poiName come from the fix's extras ("address", "city", "adcode",
// "poiName") when present, else stay "". A client that starts first reports the provider's last
// known fix, if any.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** AMap's location type for a GPS fix. */
    private static final int LOCATION_TYPE_GPS = 1;

    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        boolean wasStarted = started;
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.interval, 0f,
                gpsListener, Looper.getMainLooper());
        started = true;
        if (!wasStarted) {
            final Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (started) {
                            deliver(last);
                        }
                    }
                });
            }
        }
    }

    public void stopLocation() {
        locationManager.removeUpdates(gpsListener);
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(Location fix) {
        AMapLocation location = new AMapLocation(fix);
        Bundle extras = fix.getExtras();
        if (extras != null) {
            location.address = extras.getString("address", "");
            location.city = extras.getString("city", "");
            location.adCode = extras.getString("adcode", "");
            location.poiName = extras.getString("poiName", "");
        }
        location.errorCode = 0;
        location.locationType = LOCATION_TYPE_GPS;
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
