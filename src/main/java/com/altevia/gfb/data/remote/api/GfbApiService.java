/*
 * Declares Retrofit POST calls for the app's main screens and account operations: device checks,
 * identity and bank authorization, home and profile data, messages, feedback, credit limit, card
 * changes, contacts and version checks. Each method returns an unexecuted Call. Its body is turned
 * into JSON by the registered request converter. The reply is parsed as a GFBResponse envelope
 * typed by the method's data type argument.
 */
package com.altevia.gfb.data.remote.api;

import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqAccountMsg;
import com.altevia.gfb.data.remote.model.req.ReqBankAuthInfo;
import com.altevia.gfb.data.remote.model.req.ReqChangeBankCard;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.data.remote.model.req.ReqFeedback;
import com.altevia.gfb.data.remote.model.req.ReqLimit;
import com.altevia.gfb.data.remote.model.req.ReqSaveContact;
import com.altevia.gfb.data.remote.model.req.ReqSaveInfoAuth;
import com.altevia.gfb.data.remote.model.req.ReqUpdateMsg;
import com.altevia.gfb.data.remote.model.req.ReqValicateSms;
import com.altevia.gfb.data.remote.model.resp.RespAppVersion;
import com.altevia.gfb.data.remote.model.resp.RespChangeBankCard;
import com.altevia.gfb.data.remote.model.resp.RespGetIdAndBankCardNo;
import com.altevia.gfb.data.remote.model.resp.RespHomePageInfo;
import com.altevia.gfb.data.remote.model.resp.RespIdentityCard;
import com.altevia.gfb.data.remote.model.resp.RespInfoAuth;
import com.altevia.gfb.data.remote.model.resp.RespInitBankAuthInfo;
import com.altevia.gfb.data.remote.model.resp.RespLimit;
import com.altevia.gfb.data.remote.model.resp.RespMessage;
import com.altevia.gfb.data.remote.model.resp.RespMineInfo;
import com.altevia.gfb.data.remote.model.resp.RespReverseProduct;
import com.altevia.gfb.data.remote.model.resp.RespSaveBankAuthInfo;
import com.altevia.gfb.data.remote.model.resp.RespSaveIdentityApprove;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GfbApiService {

    /**
     * The annotation paths are literal server routes, so each must stay exactly as written even
     * where it differs from the method name.
     */
    @POST("operation/check/isHaveDiviceNo")
    Call<GFBResponse<Void>> isHaveDeviceNo(@Body ReqCommon reqCommon);

    @POST("customer/initInformationBank")
    Call<GFBResponse<RespInitBankAuthInfo>> initInformationBank(@Body ReqCommon req);

    @POST("customer/initInformationAuth")
    Call<GFBResponse<RespInfoAuth>> initInformationAuth(@Body ReqCommon req);

    @POST("home/index")
    Call<GFBResponse<RespHomePageInfo>> initHomePage(@Body ReqCommon req);

    @POST("customer/initIdentityInfo")
    Call<GFBResponse<RespIdentityCard>> initIdentityInfo(@Body ReqCommon req);

    @POST("operation/getIdentityAndCardNo")
    Call<GFBResponse<RespGetIdAndBankCardNo>> getIdentityAndCardNo(@Body ReqCommon req);

    /**
     * Data is a bare Boolean, so the caller reads it straight from the envelope without any model
     * class.
     */
    @POST("transactionGesture/ifGesturePassword")
    Call<GFBResponse<Boolean>> ifGesturePassword(@Body ReqCommon req);

    @POST("myCenter/init/data")
    Call<GFBResponse<RespMineInfo>> initMineInfo(@Body ReqCommon req);

    @POST("feedBack/saveCredit")
    Call<GFBResponse<Void>> saveFeedback(@Body ReqFeedback feedback);

    /**
     * saveEvent and loadProductList take free-form string maps, so their JSON keys are fixed only
     * by the caller.
     */
    @POST("reverse/saveEvent")
    Call<GFBResponse<Void>> saveEvent(@Body Map<String, String> req);

    @POST("reverse/loadProductList")
    Call<GFBResponse<RespReverseProduct>> loadProductList(@Body Map<String, String> parmas);

    @POST("operation/resetDeviceNo")
    Call<GFBResponse<String>> resetDeviceNo(@Body ReqValicateSms reqValicateSms);

    /**
     * Data is a JSON array, which Gson parses into a List of RespMessage through the generic
     * return type kept on this method.
     */
    @POST("mail/queryAccountMsg")
    Call<GFBResponse<List<RespMessage>>> queryAccountMessages(@Body ReqAccountMsg msg);

    @POST("mail/updateAccountMsgStatus")
    Call<GFBResponse<String>> updateAccountMsgStatus(@Body ReqUpdateMsg msg);

    /**
     * The parameter name has no effect on the request; Retrofit serializes the whole ReqLimit
     * object as the body whatever the parameter is called.
     */
    @POST("customer/recredit")
    Call<GFBResponse<RespLimit>> recreditLimit(@Body ReqLimit idCardAndVerifyCode);

    @POST("customer/saveInformationBank")
    Call<GFBResponse<RespSaveBankAuthInfo>> saveBankAuthInfo(@Body ReqBankAuthInfo model);

    @POST("card/changeCard")
    Call<GFBResponse<RespChangeBankCard>> changeBankCard(@Body ReqChangeBankCard reqChangeBankCard);

    @POST("customer/saveInformationAuth")
    Call<GFBResponse<RespSaveIdentityApprove>> saveInfoAuth(@Body ReqSaveInfoAuth model);

    /**
     * This is the only method without a parameter. Retrofit sends this POST with an empty body,
     * and the request converter is never invoked.
     */
    @POST("checkVersion/app")
    Call<GFBResponse<RespAppVersion>> checkAppVersion();

    @POST("customer/saveContactInfo")
    Call<GFBResponse<Void>> saveContact(@Body ReqSaveContact model);
}
