/*
 * Two string codes, "0" and "1", that lint expects wherever AdType marks a string; the set is
 * open, so other strings still pass.
 */
package com.landatro.mociremrb.bean.def;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef(open = true, value = {
        AdType.PIC,
        AdType.VIDEO
})
@Retention(RetentionPolicy.SOURCE)
public @interface AdType {
    String PIC = "0";
    String VIDEO = "1";
}
