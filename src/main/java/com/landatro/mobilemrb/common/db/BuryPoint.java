/*
 * Holds one page-visit record in which every column, times and coordinates included, is kept as a
 * String, so nothing is parsed or converted between this object and its row. Each field has a
 * plain getter and setter that neither checks nor defaults the value, so any column that is never
 * set stays null.
 */
package com.landatro.mobilemrb.common.db;

/**
 * One page visit as a row of the bury-point table (columns of the same names).
 */
public class BuryPoint {
    private String user_id;
    private String parent_page;
    private String current_page;
    /**
     * into_time and out_time are free text here, and this class never parses or compares them.
     * Their format is whatever the code that fills the record writes.
     */
    private String into_time;
    private String out_time;
    /**
     * out_page is its own column, separate from current_page, and nothing here keeps the two in
     * step.
     */
    private String out_page;
    private String app_code;
    private String plat;
    private String version;
    private String hospital_no;
    private String features;
    private String ticket;
    private String pid;
    /**
     * The coordinates are text as well, so an empty or malformed value is stored as given.
     */
    private String lat;
    private String lon;

    /**
     * The accessors keep the column-shaped spelling (getUser_id, not getUserId). Anything that
     * maps by bean property names depends on it, so renaming a field alone does not rename its
     * accessor.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getParent_page() {
        return parent_page;
    }

    public void setParent_page(String parent_page) {
        this.parent_page = parent_page;
    }

    public String getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(String current_page) {
        this.current_page = current_page;
    }

    public String getInto_time() {
        return into_time;
    }

    public void setInto_time(String into_time) {
        this.into_time = into_time;
    }

    public String getOut_time() {
        return out_time;
    }

    public void setOut_time(String out_time) {
        this.out_time = out_time;
    }

    public String getOut_page() {
        return out_page;
    }

    public void setOut_page(String out_page) {
        this.out_page = out_page;
    }

    public String getApp_code() {
        return app_code;
    }

    public void setApp_code(String app_code) {
        this.app_code = app_code;
    }

    public String getPlat() {
        return plat;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getHospital_no() {
        return hospital_no;
    }

    public void setHospital_no(String hospital_no) {
        this.hospital_no = hospital_no;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
