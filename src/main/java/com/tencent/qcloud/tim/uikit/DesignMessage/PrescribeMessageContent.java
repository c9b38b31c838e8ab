/*
 * Holds a prescription message's data as private fields with one getter and setter each, in
 * JavaBean form, so a mapper such as fastjson, used elsewhere in this package, can read and write
 * them by property name. Besides two numbered drug name and usage pairs, it keeps a list of Drugs,
 * a diagnosis, an order id, a medicine status string and an int status. Nothing here checks these
 * values or links them to one another.
 */
package com.tencent.qcloud.tim.uikit.DesignMessage;

import java.util.ArrayList;

// 处方消息内容
public class PrescribeMessageContent {
    private String messageId;//用于外部消息点击事件的Id回调
    private String buttonInfo;//按钮文本
    private String sendFromModule;//标识icon以及点击处理对应的业务
    /**
     * This is one of two fixed drug slots, each with a name and a usage; they are set separately
     * from the medicines list, and nothing keeps the two in step.
     */
    private String drugName1;
    private String drugUsage1;
    private String drugName2;
    private String drugUsage2;
    private String drugType;
    private String medicineStatue;
    private String recipeOrderId;
    private String presDiagnosis; // 处方诊断
    /**
     * Null until setMedicines is called; getMedicines returns the stored list itself, so changes
     * made through it alter this object.
     */
    private ArrayList<Drugs> medicines;
    private String extraParam; // 拓展预留
    /**
     * Being an int, it reads 0 rather than null when never set.
     */
    private int status;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getButtonInfo() {
        return buttonInfo;
    }

    public void setButtonInfo(String buttonInfo) {
        this.buttonInfo = buttonInfo;
    }

    public String getSendFromModule() {
        return sendFromModule;
    }

    public void setSendFromModule(String sendFromModule) {
        this.sendFromModule = sendFromModule;
    }

    public String getDrugName1() {
        return drugName1;
    }

    public void setDrugName1(String drugName1) {
        this.drugName1 = drugName1;
    }

    public String getDrugUsage1() {
        return drugUsage1;
    }

    public void setDrugUsage1(String drugUsage1) {
        this.drugUsage1 = drugUsage1;
    }

    public String getDrugName2() {
        return drugName2;
    }

    public void setDrugName2(String drugName2) {
        this.drugName2 = drugName2;
    }

    public String getDrugUsage2() {
        return drugUsage2;
    }

    public void setDrugUsage2(String drugUsage2) {
        this.drugUsage2 = drugUsage2;
    }

    public String getDrugType() {
        return drugType;
    }

    public void setDrugType(String drugType) {
        this.drugType = drugType;
    }

    public String getMedicineStatue() {
        return medicineStatue;
    }

    public void setMedicineStatue(String medicineStatue) {
        this.medicineStatue = medicineStatue;
    }

    public String getRecipeOrderId() {
        return recipeOrderId;
    }

    public void setRecipeOrderId(String recipeOrderId) {
        this.recipeOrderId = recipeOrderId;
    }

    public String getPresDiagnosis() {
        return presDiagnosis;
    }

    public void setPresDiagnosis(String presDiagnosis) {
        this.presDiagnosis = presDiagnosis;
    }

    public ArrayList<Drugs> getMedicines() {
        return medicines;
    }

    public void setMedicines(ArrayList<Drugs> medicines) {
        this.medicines = medicines;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
