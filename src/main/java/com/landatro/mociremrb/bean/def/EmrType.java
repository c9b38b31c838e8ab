/*
 * Integer codes 1 and 2 that tell two EMR sources apart; the set is open, so lint also accepts
 * other ints.
 */
package com.landatro.mociremrb.bean.def;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(open = true, value = {
        EmrType.HOSPITAL,
        EmrType.SELF_BUILD
})
@Retention(RetentionPolicy.SOURCE)
public @interface EmrType {
    int HOSPITAL = 1; // 医院病历
    int SELF_BUILD = 2;  // 自建病历
}
