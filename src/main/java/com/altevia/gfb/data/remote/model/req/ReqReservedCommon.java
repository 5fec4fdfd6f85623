/*
 * Holds a request type code and an optional city code, which can be set either through the
 * two-argument constructor or through the setters.
 */
package com.altevia.gfb.data.remote.model.req;

import com.google.gson.annotations.SerializedName;

public class ReqReservedCommon {
    @SerializedName("reqType")
    private String reqType;//	是	1:申请发送短信验证码
    // 2:申请申卡
    // 3:验证短信验证码
    // 4:卡片状态查询
    // 5:面签时间查询
    // 6:根据地市查询营业厅
    // 7:提交预约
    // 8:查询预约结果
    // 9:查询面签结果
    // 10:激活零售卡
    @SerializedName("cityCode")
    private String cityCode;//	否	城市编号(当reqType为6时使用)

    /**
     * Takes both values at once. Pass null for cityCode when the type is not one that uses it.
     */
    public ReqReservedCommon(String reqType, String cityCode) {
        this.reqType = reqType;
        this.cityCode = cityCode;
    }

    /**
     * No-arg form, used when the fields are filled through setters or by a JSON library.
     */
    public ReqReservedCommon() {
    }

    public String getReqType() {
        return reqType;
    }

    public void setReqType(String reqType) {
        this.reqType = reqType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
