/*
 * Describes one picture: its type, width, height, size and two URIs, all kept as strings. Every
 * getter returns an empty string instead of null, so a record missing any field still reads
 * without a null check. Width, height and size are not parsed here, so any numeric use must
 * convert them in the caller.
 */
package com.landatro.mociremrb.bean;

public class RNPicInfo {
    private String type;
    private String height;
    private String original_uri;
    private String size;
    private String uri;
    private String width;

    public String getType() {
        if (type == null) return "";
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHeight() {
        if (height == null) return "";
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getOriginal_uri() {
        if (original_uri == null) return "";
        return original_uri;
    }

    public void setOriginal_uri(String original_uri) {
        this.original_uri = original_uri;
    }

    public String getSize() {
        if (size == null) return "";
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUri() {
        if (uri == null) return "";
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getWidth() {
        if (width == null) return "";
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
