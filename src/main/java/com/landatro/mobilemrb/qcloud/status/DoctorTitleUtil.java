/*
 * Maps a role code to a display title and supplies the online consult path.
 */
package com.landatro.mobilemrb.qcloud.status;

public class DoctorTitleUtil {

    /**
     * 角色名称
     */
    public static String getRoleName(String roleCode) {
        // This default covers null, empty and unmatched codes; only "10181" and "10180" get other
        // titles.
        String title = "医生";
        if (roleCode != null && !"".equals(roleCode)) {
            if ("10181".equals(roleCode)) {
                title = "护士";
            } else if ("10180".equals(roleCode)) {
                title = "药师";
            }
        }
        return title;
    }

    /**
     * 在线会诊路径
     */
    public static String getConsultPath() {
        return "/furthconsultexample";
    }
}
