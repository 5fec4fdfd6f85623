/*
 * Names the uploaded image to fetch by customerId and imgType, plus ReqCommon's fields.
 */
package com.altevia.gfb.data.remote.model.req;

/**
 * 下载已上传的证件照片.
 */
public class ReqDownload extends ReqCommon {
    private String customerId;
    private String imgType;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }
}
