package com.altevia.gfb.data.remote.model.req;

/**
 * 身份证识别: the image as a Base64 string.
 */
public class ReqRecognize extends ReqCommon {
    private String type;
    /**
     * Base64 grows data by a third: a 300 KB photo becomes 400 KB of text.
     */
    private String imgFile;

    public void setType(String type) {
        this.type = type;
    }

    public void setImgFile(String imgFile) {
        this.imgFile = imgFile;
    }
}
