/*
 * String codes for report categories, checked by lint only where a value is marked ReportTypeCode;
 * the set is open.
 */
package com.landatro.mociremrb.bean.def;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef(open = true, value = {
        ReportTypeCode.EXAMINE,
        ReportTypeCode.INSPECT,
        ReportTypeCode.MEDICAL_RECORD,
        ReportTypeCode.PATHOLOGY,
        ReportTypeCode.RECIPE,
        ReportTypeCode.OTHER,
        ReportTypeCode.NOT_CLASS,
        ReportTypeCode.PHYSICAL_EXAMINATION
})
@Retention(RetentionPolicy.SOURCE)
public @interface ReportTypeCode {
    String EXAMINE = "1";// 1检查
    String INSPECT = "2";// 2检验
    String PATHOLOGY = "4";// 4病理
    String MEDICAL_RECORD = "6";// 6病历
    String RECIPE = "5";// 5处方
    String PHYSICAL_EXAMINATION = "7";//体检
    // Unlike the numeric codes, OTHER is a word and NOT_CLASS is "-1", so all codes must be
    // handled as strings: Integer.parseInt(OTHER) would throw NumberFormatException.
    String OTHER = "other";// 医技扩展
    String NOT_CLASS = "-1";// 没有分类
}
