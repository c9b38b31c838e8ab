/*
 * Prints the stack trace of a throwable and shows a toast whose text depends on its type. Network
 * failures, timeouts and storage errors get fixed text, and an IllegalStateException shows its own
 * message.
 */
package com.landatro.mociremrb.common.rx;

import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.exception.StorageException;
import com.dorredor.baseframe.utils.ToastUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class RxErrorHandler {

    public static void showError(Throwable e) {

        if(e == null){
            return;
        }

        e.printStackTrace();

        // HttpException and unmatched types keep this empty text, and the toast call is still made
        // with it.
        String msg = "";
        if(e instanceof UnknownHostException || e instanceof ConnectException){
            msg = "当前网络不可用，请检查网络设置后再次尝试";
        }else if(e instanceof SocketTimeoutException){
            msg = "网络请求超时,请查看网络";
        }else if(e instanceof HttpException){
            // HTTP errors show an empty message
        }else if(e instanceof StorageException){
            msg = "SD卡不存在或没有权限";
        }else if (e instanceof IllegalStateException){
            msg = e.getMessage();
        }
        ToastUtil.show(msg);
    }

}
