package com.landatro.mobilemrb.amap;

import java.io.Serializable;

/**
 * The device's last location fix (from AMap), kept as JSON under "amapLocation" and sent with logins,
 * registrations and bury points.
 */
public class MapLocation implements Serializable {
    private String city;
    private String province;
    private String latitude;
    private String longitude;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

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
