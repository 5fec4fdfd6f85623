/*
 * Feedback body holding a type, a comment and up to three picture strings, on top of ReqCommon's
 * token and mobile.
 */
package com.altevia.gfb.data.remote.model.req;

/**
 * 意见反馈, up to three pictures.
 */
public class ReqFeedback extends ReqCommon {
    private String feedbackType;
    private String comments;
    private String picture1;
    private String picture2;
    private String picture3;

    public String getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * The picture slots are independent; unused ones stay null.
     */
    public void setPicture1(String picture1) {
        this.picture1 = picture1;
    }

    public void setPicture2(String picture2) {
        this.picture2 = picture2;
    }

    public void setPicture3(String picture3) {
        this.picture3 = picture3;
    }
}
