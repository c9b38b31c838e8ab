/*
 * Single-method callback carrying a result code, a message and data.
 */
package com.landatro.mobilemrb.qcloud.listener2;

public interface ConsultCallback {

    void onResult(String errorCode, String errorMessage, Object data);

}
