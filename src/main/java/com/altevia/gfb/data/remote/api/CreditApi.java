/*
 * Declares credit-report and bank-card authentication endpoints as a Retrofit interface. Each
 * method posts its request as the JSON body and answers with a GFBResponse around RespCI,
 * RespUnion or RespQuestion. Eleven methods carry Encrypt with mode 0; registerOne, registerTwo,
 * registerThree and submitAnswer do not. ServiceFactory.getCreditApi returns the cached proxy, and
 * EncryptionInterceptor still encrypts every non-empty body whatever the annotation says.
 */
package com.altevia.gfb.data.remote.api;

import com.altevia.gfb.data.remote.converter.Encrypt;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqCIGetBankCardInfo;
import com.altevia.gfb.data.remote.model.req.ReqCIGetReport;
import com.altevia.gfb.data.remote.model.req.ReqCILogin;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.data.remote.model.req.ReqGetAuthPage;
import com.altevia.gfb.data.remote.model.req.ReqGetUnionVerifyCode;
import com.altevia.gfb.data.remote.model.req.ReqQuestion;
import com.altevia.gfb.data.remote.model.req.ReqRegisterCI;
import com.altevia.gfb.data.remote.model.req.ReqRegisterCIGetSmsCode;
import com.altevia.gfb.data.remote.model.req.ReqStartRegisterCI;
import com.altevia.gfb.data.remote.model.req.ReqSubmitBankInfo;
import com.altevia.gfb.data.remote.model.req.ReqUnionInit;
import com.altevia.gfb.data.remote.model.req.ReqVerifyAuthInfo;
import com.altevia.gfb.data.remote.model.resp.RespCI;
import com.altevia.gfb.data.remote.model.resp.RespQuestion;
import com.altevia.gfb.data.remote.model.resp.RespUnion;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 与第三方 credit 交互的 api
 * 包含用户 信用报告 的生成流程
 * 包含 银联鉴权 的获取流程
 */
public interface CreditApi {

    /**
     * Answers with RespUnion, like the auth-page, verify-code, bank-info, union-authentication and
     * verify-auth-info calls below.
     */
    @POST("credit/getBankCodeInfo")
    @Encrypt(mode = 0)
    Call<GFBResponse<RespUnion>> getBankCardInfo(@Body ReqCIGetBankCardInfo request);

    @POST("credit/getReport")
    @Encrypt(mode = 0)
    Call<GFBResponse<RespCI>> getReport(@Body ReqCIGetReport request);

    @POST("credit/applyLogin")
    @Encrypt(mode = 0)
    Call<GFBResponse<RespCI>> applyLogin(@Body ReqCILogin request);

    @POST("credit/init")
    @Encrypt(mode = 0)
    Call<GFBResponse<RespCI>> initCredit(@Body ReqCommon request);

    @POST("credit/unionPay/getAuthPage")
    @Encrypt(mode = 0)
    Call<GFBResponse<RespUnion>> getUnionAuthPage(@Body ReqGetAuthPage request);

    @POST("credit/getVcode")
    @Encrypt(mode = 0)
    Call<GFBResponse<RespUnion>> getUnionVerifyCode(@Body ReqGetUnionVerifyCode request);

    /**
     * getQuestions and submitAnswer both answer with RespQuestion.
     */
    @POST("credit/getQuestions")
    @Encrypt(mode = 0)
    Call<GFBResponse<RespQuestion>> getQuestions(@Body ReqQuestion request);

    @POST("credit/registerThree")
    Call<GFBResponse<RespCI>> registerThree(@Body ReqRegisterCI request);

    @POST("credit/registerTwo")
    Call<GFBResponse<RespCI>> registerTwo(@Body ReqRegisterCIGetSmsCode request);

    /**
     * The three register methods each take their own request type, ReqStartRegisterCI,
     * ReqRegisterCIGetSmsCode and ReqRegisterCI, and all three answer with RespCI.
     */
    @POST("credit/registerOne")
    Call<GFBResponse<RespCI>> registerOne(@Body ReqStartRegisterCI request);

    @POST("credit/submitBankInfo")
    @Encrypt(mode = 0)
    Call<GFBResponse<RespUnion>> submitBankInfo(@Body ReqSubmitBankInfo request);

    @POST("credit/unionPay/initAuthentication")
    @Encrypt(mode = 0)
    Call<GFBResponse<RespUnion>> initUnionAuthentication(@Body ReqUnionInit request);

    @POST("credit/verifyAuthInfo")
    @Encrypt(mode = 0)
    Call<GFBResponse<RespUnion>> verifyAuthInfo(@Body ReqVerifyAuthInfo request);

    /**
     * The body is a plain map of string pairs rather than a request class, so its JSON field names
     * are whatever keys the caller puts in.
     */
    @POST("credit/submitAnswer")
    Call<GFBResponse<RespQuestion>> submitAnswer(@Body Map<String, String> request);

}
