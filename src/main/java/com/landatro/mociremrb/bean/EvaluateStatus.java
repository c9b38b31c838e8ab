/*
 * String codes for DocIndex isEvaluate; SOURCE retention drops uses of this annotation after
 * compiling.
 */
package com.landatro.mociremrb.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EvaluateStatus {

    // 依从性评价 1：评价中
    // 2：已评价
    // 3：不可评价
    String UNDER = "1";
    String DONE = "2";
    String NO = "3";
}
