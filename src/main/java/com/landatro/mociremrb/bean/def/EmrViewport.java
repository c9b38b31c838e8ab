/*
 * Two integer view modes, 0 and 1; with open = false, lint flags any other int passed where
 * EmrViewport marks a value.
 */
package com.landatro.mociremrb.bean.def;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(open = false, value = {
        EmrViewport.DOC,
        EmrViewport.CLASSIFY})
@Retention(RetentionPolicy.SOURCE)
public @interface EmrViewport {
    int DOC = 0;
    int CLASSIFY = 1;
}
