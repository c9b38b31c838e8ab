package com.landatro.mobilemrb.ui.main.shijitan.bean;

import java.io.Serializable;

/**
 * A discharge visit of one of the user's patients whose screening questionnaire is due: the
 * hospital, patient and visit it is for, the discharge time, the card name shown, and whether it
 * is evaluated (1 to fill in, 2 submitted, 3 past its window).
 */
public class PatientForBJZLFollowsVo implements Serializable {

    private String hospitalNo;
    private String pid;
    private String patientId;
    private String visitId;
    private String endDateTime;
    private String cardName;
    private String isEvaluate;

    public String getHospitalNo() {
        return hospitalNo;
    }

    public String getPid() {
        return pid;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getVisitId() {
        return visitId;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public String getCardName() {
        return cardName;
    }

    public String getIsEvaluate() {
        return isEvaluate;
    }
}
