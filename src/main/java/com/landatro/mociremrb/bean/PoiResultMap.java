/*
 * Plain fields with a getter and setter each. The place's coordinates sit in a nested Liocation as
 * text, while province, city, district, name and address are separate strings.
 */
package com.landatro.mociremrb.bean;

/**
 * One place of a map search result as the React Native page receives it (event "getPOISearchList").
 */
public class PoiResultMap {
    /**
     * Stays null until set, so anything that reads the coordinates through it must check for null
     * or set it first.
     */
    private Liocation location;
    private String district;
    private String province;
    private String city;
    private String name;
    private String address;

    public Liocation getLocation() {
        return location;
    }

    public void setLocation(Liocation location) {
        this.location = location;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
