// Stand-in for the AMap location SDK's fix: an android.location.Location with the address fields
// AMap adds (address, city, adCode, poiName) and AMap's error code and location type.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    String address = "";
    String city = "";
    String adCode = "";
    String poiName = "";
    int errorCode = 0;
    int locationType = 0;

    public AMapLocation(Location location) {
        super(location);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getLocationType() {
        return locationType;
    }
}
