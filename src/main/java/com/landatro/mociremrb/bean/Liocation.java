package com.landatro.mociremrb.bean;

/**
 * The coordinates of a place found by the map search, as text, as the React Native page reads them.
 */
public class Liocation {
    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
