/*
 * Holds a download response made of String fields for image type, customer, front and back images,
 * a similarity value, mobile and a face-pair value, each with plain accessors.
 */
package com.altevia.gfb.data.remote.model.resp;

import com.google.gson.annotations.SerializedName;

public class RespDownload {

    private String imgType;
    private String customerId;
    private String front;
    private String back;
    private String similarity_person;
    private String mobile;

    @SerializedName("facepair_0")
    private String facepair;

    public String getFacepair() {
        return facepair;
    }

    public void setFacepair_0(String facepair) {
        this.facepair = facepair;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getFront() {
        return front;
    }

    public void setFront(String front) {
        this.front = front;
    }

    public String getSimilarity_person() {
        return similarity_person;
    }

    public void setSimilarity_person(String similarity_person) {
        this.similarity_person = similarity_person;
    }

    public String getBack() {
        return back;
    }

    public void setBack(String back) {
        this.back = back;
    }
}
