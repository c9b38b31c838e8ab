/*
 * Holds a year label and an int flag telling whether it is the current year, with the flag's
 * values in the nested Type constants.
 */
package com.landatro.mociremrb.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class YearCondition {
    private int isCurrentYear;
    private String year;

    public int getIsCurrentYear() {
        return isCurrentYear;
    }

    public void setIsCurrentYear(int isCurrentYear) {
        this.isCurrentYear = isCurrentYear;
    }

    public String getYear() {
        return year == null ? "" : year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        /**
         * A new instance holds 0 in isCurrentYear, which equals CURRENT.
         */
        int CURRENT = 0;
        int OLD = 1;
    }
}
