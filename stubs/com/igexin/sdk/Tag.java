// Stand-in for the GeTui push SDK's com.igexin.sdk.Tag: a tag a device is grouped under.
package com.igexin.sdk;

public class Tag {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
