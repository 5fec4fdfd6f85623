/*
 * Photo upload request that adds a customer id, an image type and the Base64 image text to the
 * ReqCommon fields. Each field can only be written through its setter.
 */
package com.altevia.gfb.data.remote.model.req;

/**
 * 上传照片: the image as a Base64 string.
 */
public class ReqUploadPhoto extends ReqCommon {
    private String customerId;
    private String imgType;
    private String imgFile;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public void setImgFile(String imgFile) {
        this.imgFile = imgFile;
    }
}
