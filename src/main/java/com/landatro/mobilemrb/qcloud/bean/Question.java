package com.landatro.mobilemrb.qcloud.bean;

import java.io.Serializable;

/**
 * A questionnaire of a consult order: its title and the page that shows it.
 */
public class Question implements Serializable {

    private String questionTitle;
    private String questionUrl;

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getQuestionUrl() {
        return questionUrl;
    }

    public void setQuestionUrl(String questionUrl) {
        this.questionUrl = questionUrl;
    }
}
