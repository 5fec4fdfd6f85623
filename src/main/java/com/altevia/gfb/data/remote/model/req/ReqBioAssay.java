/*
 * Carries the inputs of a picture comparison request on top of ReqCommon. These are a customer
 * number, the comparison data and two type codes, all held as strings and set through plain
 * setters that check nothing.
 */
package com.altevia.gfb.data.remote.model.req;

public class ReqBioAssay extends ReqCommon {
    private String originalType;// 	是	目前只支持"0"
    private String comparePicture;// 	是	比对数据(对此两张活体图片需要加密)
    /**
     * The existing note lists only "0" and "1", but the setter accepts any string, including null,
     * and passes it on unchanged.
     */
    private String compareType;// 是	比对类型"0":图片比对 "1":全息比对
    private String customerId;// 是	客户编号

    public String getOriginalType() {
        return originalType;
    }

    public void setOriginalType(String originalType) {
        this.originalType = originalType;
    }

    public String getComparePicture() {
        return comparePicture;
    }

    public void setComparePicture(String comparePicture) {
        this.comparePicture = comparePicture;
    }

    public String getCompareType() {
        return compareType;
    }

    public void setCompareType(String compareType) {
        this.compareType = compareType;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
