/*
 * Integer codes that lint expects wherever AuthType marks an int; MODIFY_PHONE (4) is not in the
 * listed pair but still passes because the set is open.
 */
package com.landatro.mociremrb.bean.def;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(open = true, value = {
        AuthType.REGITER,
        AuthType.FIND_BACK_PSQD,})
@Retention(RetentionPolicy.SOURCE)
public @interface AuthType {
    int REGITER = 1;
    int FIND_BACK_PSQD = 2;
    //修改手机号
    int  MODIFY_PHONE =4;
}
