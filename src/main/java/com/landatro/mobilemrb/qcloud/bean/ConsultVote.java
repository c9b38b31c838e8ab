/*
 * Serializable data holder for one rating or remark on a consultation. It records which remark
 * this is and which object it refers to, the order type, score, text and attachment, the creation
 * time, and who wrote it. Every value is a String and every accessor reads or writes one field, so
 * callers must parse the score and time themselves.
 */
package com.landatro.mobilemrb.qcloud.bean;

import java.io.Serializable;

public class ConsultVote implements Serializable {
    /**
     * remarkId identifies this remark, and remarkObjId identifies the object being remarked on.
     * The two are set separately.
     */
    private String remarkId;
    private String remarkObjId;
    private String consultOrderType;
    /**
     * The score is held as text. Callers must parse it before comparing or averaging scores.
     */
    private String score;
    private String content;
    /**
     * A single string, so any way of holding several attachments in it is left to the callers.
     */
    private String contentAttach;
    private String remarkPersonId;
    /**
     * Kept as text with no format rule enforced here.
     */
    private String createTime;
    /**
     * The remark author's name and URL are stored separately from remarkPersonId, and nothing here
     * keeps the three consistent.
     */
    private String remarkPersonName;
    private String remarkPersonUrl;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getRemarkPersonId() {
        return remarkPersonId;
    }

    public void setRemarkPersonId(String remarkPersonId) {
        this.remarkPersonId = remarkPersonId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRemarkObjId() {
        return remarkObjId;
    }

    public void setRemarkObjId(String remarkObjId) {
        this.remarkObjId = remarkObjId;
    }

    public String getContentAttach() {
        return contentAttach;
    }

    public void setContentAttach(String contentAttach) {
        this.contentAttach = contentAttach;
    }

    public String getRemarkId() {
        return remarkId;
    }

    public void setRemarkId(String remarkId) {
        this.remarkId = remarkId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getConsultOrderType() {
        return consultOrderType;
    }

    public void setConsultOrderType(String consultOrderType) {
        this.consultOrderType = consultOrderType;
    }

    public String getRemarkPersonName() {
        return remarkPersonName;
    }

    public void setRemarkPersonName(String remarkPersonName) {
        this.remarkPersonName = remarkPersonName;
    }

    public String getRemarkPersonUrl() {
        return remarkPersonUrl;
    }

    public void setRemarkPersonUrl(String remarkPersonUrl) {
        this.remarkPersonUrl = remarkPersonUrl;
    }
}
