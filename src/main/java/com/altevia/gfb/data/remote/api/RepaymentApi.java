package com.altevia.gfb.data.remote.api;

import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqBillRepay;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.data.remote.model.req.ReqRepayment;
import com.altevia.gfb.data.remote.model.resp.RespBill;
import com.altevia.gfb.data.remote.model.resp.RespRepayMsg;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 还款相关接口
 * 查询还款信息/结清确认
 */
public interface RepaymentApi {

    /**
     * 查询还款信息
     */
    @POST("repay/queryInfo")
    Call<GFBResponse<RespRepayMsg>> queryRepayInfo(
            @Body ReqBillRepay req
    );

    /**
     * 获取账单信息
     */
    @POST("order/init/data")
    Call<GFBResponse<RespBill>> initOrderData(
            @Body ReqCommon req
    );

    /**
     * 结清确认
     */
    @POST("repay/settleLoan")
    Call<GFBResponse<String>> settleLoan(
            @Body ReqRepayment req
    );

}
