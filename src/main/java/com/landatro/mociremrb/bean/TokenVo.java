package com.landatro.mociremrb.bean;

import java.io.Serializable;

/**
 * The access token of the business server (GET /token), used by the consult and home requests.
 */
public class TokenVo implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
