/*
 * An immutable holder for one location report; MyHttpHelper.upDateLocationParams copies each
 * getter into a request parameter of the same name.
 */
package com.quaralix.diandiandriver.http;

/**
 * The driver's position as api/driver/update/location takes it.
 */
public class ClientLocationInfo {
    /**
     * Coordinates, speed and direction are held as strings and sent as given, while locationType
     * and accuracy keep their numeric types.
     */
    private String longitude;
    private String latitude;
    private String speed;
    private String direction;
    private int locationType;
    private float accuracy;

    public ClientLocationInfo(String longitude, String latitude, String speed, String direction, int locationType, float accuracy) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.speed = speed;
        this.direction = direction;
        this.locationType = locationType;
        this.accuracy = accuracy;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getSpeed() {
        return speed;
    }

    public String getDirection() {
        return direction;
    }

    public int getLocationType() {
        return locationType;
    }

    public float getAccuracy() {
        return accuracy;
    }
}
