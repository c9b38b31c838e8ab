/*
 * Wraps a BaseModel in a checked exception so an Rx error path can carry it; getBaseModel reads it
 * back.
 */
package com.landatro.mociremrb.common.rx;

import com.landatro.mociremrb.net.model.BaseModel;

public class AppException extends Exception {

    private BaseModel baseModel;
    public AppException(BaseModel baseModel) {
        this.baseModel = baseModel;
    }

    public BaseModel getBaseModel(){
        return baseModel;
    }

}
