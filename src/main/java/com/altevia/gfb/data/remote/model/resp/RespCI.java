/*
 * Holds ten independent values behind plain getters and setters, with no validation or derived
 * state: String codes and text, several untyped Object fields, and a boolean flag.
 */
package com.altevia.gfb.data.remote.model.resp;

public class RespCI {

    /**
     * resultCode and success are stored separately; setting one never updates the other, so the
     * two can disagree.
     */
    private String resultCode;
    private String description;
    /**
     * randomCode, randomCodeBase64 and randomCodeUrl are three separate fields; only the first is
     * untyped, and the class never converts between them.
     */
    private Object randomCode;
    private String randomCodeBase64;
    private String randomCodeUrl;
    private String tokenValue;
    /**
     * content, reportSn and questionList are typed Object, so callers must cast the value they get
     * back, and a wrong cast fails with ClassCastException at runtime.
     */
    private Object content;
    private Object reportSn;
    private Object questionList;
    private boolean success;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object getRandomCode() {
        return randomCode;
    }

    public void setRandomCode(Object randomCode) {
        this.randomCode = randomCode;
    }

    public String getRandomCodeBase64() {
        return randomCodeBase64;
    }

    public void setRandomCodeBase64(String randomCodeBase64) {
        this.randomCodeBase64 = randomCodeBase64;
    }

    public String getRandomCodeUrl() {
        return randomCodeUrl;
    }

    public void setRandomCodeUrl(String randomCodeUrl) {
        this.randomCodeUrl = randomCodeUrl;
    }

    public String getTokenValue() {
        return tokenValue;
    }

    public void setTokenValue(String tokenValue) {
        this.tokenValue = tokenValue;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public Object getReportSn() {
        return reportSn;
    }

    public void setReportSn(Object reportSn) {
        this.reportSn = reportSn;
    }

    public Object getQuestionList() {
        return questionList;
    }

    public void setQuestionList(Object questionList) {
        this.questionList = questionList;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
