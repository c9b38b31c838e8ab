/*
 * Creates one shared Tencent SDK instance on first call and then returns it, ignoring later
 * contexts.
 */
package com.landatro.mobilemrb.tencent;

import android.content.Context;

import com.tencent.tauth.Tencent;

public class TencentProvider {

    public static Tencent tencent;

    public static Tencent getTencent(Context context){
        if (tencent==null){
            tencent=Tencent.createInstance("YOUR_QQ_APP_ID",context);
        }
        return tencent;
    }
}
