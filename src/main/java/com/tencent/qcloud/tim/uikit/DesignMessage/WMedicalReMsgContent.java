/*
 * Holds the fields of an internet medical record card: five strings, each with a plain getter and
 * setter that store and return the value as given, with no checks. Any field never set stays null,
 * so code reading the card must allow for missing values.
 */
package com.tencent.qcloud.tim.uikit.DesignMessage;

//互联网病历
public class WMedicalReMsgContent {
    /**
     * Parsed from the card message's JSON; the id opens the record's H5 page.
     */
    private String medicalRecordId;
    private String diagnosis;
    private String btnTitle;
    private String type;
    private String suggest;

    public String getMedicalRecordId() {
        return medicalRecordId;
    }

    public void setMedicalRecordId(String medicalRecordId) {
        this.medicalRecordId = medicalRecordId;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getBtnTitle() {
        return btnTitle;
    }

    public void setBtnTitle(String btnTitle) {
        this.btnTitle = btnTitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }
}
