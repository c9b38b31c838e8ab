package com.landatro.mobilemrb.ui.main.shijitan.bean;

import java.io.Serializable;

/**
 * A discharge follow-up questionnaire of one of the user's patients: the discharge time, the
 * event, the patient, the questionnaire's state (timeout, initial, completed) and the parameter
 * the questionnaire page opens with.
 */
public class PatientFollowsVo implements Serializable {

    private String endDateTime;
    private String eventName;
    private String patientName;
    private String questionnaireState;
    private String param;

    public String getEndDateTime() {
        return endDateTime;
    }

    public String getEventName() {
        return eventName;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getQuestionnaireState() {
        return questionnaireState;
    }

    public String getParam() {
        return param;
    }
}
