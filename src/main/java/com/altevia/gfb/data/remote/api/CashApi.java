/*
 * Declares Retrofit POST calls for the cash withdrawal flow, spread over the cash, customer,
 * myCenter, agreement, card and slt paths. Each method returns an unexecuted Call that the caller
 * must execute or enqueue. The registered request converter turns the body into JSON. The reply is
 * read as a GFBResponse envelope whose data field holds the method's Resp type.
 */
package com.altevia.gfb.data.remote.api;

import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqCashBuildLoan;
import com.altevia.gfb.data.remote.model.req.ReqCashShowRepaymentInfo;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.data.remote.model.req.ReqCreditAuth;
import com.altevia.gfb.data.remote.model.req.ReqReloadLoanContract;
import com.altevia.gfb.data.remote.model.req.ReqSingleWithdrawInfo;
import com.altevia.gfb.data.remote.model.req.ReqWithdrawSavedContract;
import com.altevia.gfb.data.remote.model.resp.RespBindCard;
import com.altevia.gfb.data.remote.model.resp.RespCashBuildLoan;
import com.altevia.gfb.data.remote.model.resp.RespCashInit;
import com.altevia.gfb.data.remote.model.resp.RespCashShowRepaymentInfo;
import com.altevia.gfb.data.remote.model.resp.RespCreditAuth;
import com.altevia.gfb.data.remote.model.resp.RespReloadContract;
import com.altevia.gfb.data.remote.model.resp.RespSingleWithdrawInfo;
import com.altevia.gfb.data.remote.model.resp.RespWithdrawSavedContract;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CashApi {

    @POST("cash/initData")
    Call<GFBResponse<RespCashInit>> initCashData(@Body ReqCommon reqCommon);

    @POST("customer/validate/creditAuth")
    Call<GFBResponse<RespCreditAuth>> validateCreditAuth(@Body ReqCreditAuth reqCreditAuth);

    @POST("myCenter/search/singleWithDrawInfo")
    Call<GFBResponse<RespSingleWithdrawInfo>> singleWithdrawInfo(@Body ReqSingleWithdrawInfo reqSingleWithdrawInfo);

    @POST("agreement/preLoadLoanContract")
    Call<GFBResponse<RespReloadContract>> preLoadLoanContract(@Body ReqReloadLoanContract reqReloadLoanContract);

    @POST("agreement/saveContract")
    Call<GFBResponse<RespWithdrawSavedContract>> saveContract(@Body ReqWithdrawSavedContract reqWithdrawSavedContract);

    @POST("cash/trialRepaymentInfo")
    Call<GFBResponse<RespCashShowRepaymentInfo>> trialRepaymentInfo(@Body ReqCashShowRepaymentInfo reqCashShowRepaymentInfo);

    @POST("cash/buildLoan")
    Call<GFBResponse<RespCashBuildLoan>> buildLoan(@Body ReqCashBuildLoan buildLoan);

    /**
     * bindCard and changeStatus take a string map instead of a request class, so their JSON keys
     * are set by the caller and are not checked at compile time.
     */
    @POST("card/bindCard")
    Call<GFBResponse<RespBindCard>> bindCard(@Body Map<String, String> paramsMap);

    /**
     * With Object as the data type, Gson maps a JSON object in data to a generic map and JSON
     * numbers to Double, not to a model class.
     */
    @POST("slt/changeStatus")
    Call<GFBResponse<Object>> changeStatus(@Body Map<String, String> paramsMap);
}
