package com.landatro.mociremrb.bean;

import java.io.Serializable;

/**
 * A service order shown on the home page: the service, its status label, the doctor and the
 * scheduled time ("yyyy-MM-dd HH:mm:ss").
 */
public class IndexMsgVo implements Serializable {

    private String serviceName;
    private String statusStr;
    private String doctorUserName;
    private String profession;
    private String deptName;
    private String scheduleStartTime;
    private String scheduleEndTime;

    public String getServiceName() {
        return serviceName;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public String getDoctorUserName() {
        return doctorUserName;
    }

    public String getProfession() {
        return profession;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getScheduleStartTime() {
        return scheduleStartTime;
    }

    public String getScheduleEndTime() {
        return scheduleEndTime;
    }
}
