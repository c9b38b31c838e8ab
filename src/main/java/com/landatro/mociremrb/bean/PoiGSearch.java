package com.landatro.mociremrb.bean;

/**
 * A map search the React Native page asks for: type "1" searches the keywords in the city, any
 * other type searches around the point.
 */
public class PoiGSearch {
    private String keywords;
    private String city;
    private int page;
    private String type;
    private double latitude;
    private double longitude;

    public String getKeywords() {
        return keywords;
    }

    public String getCity() {
        return city;
    }

    public int getPage() {
        return page;
    }

    public String getType() {
        return type;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
