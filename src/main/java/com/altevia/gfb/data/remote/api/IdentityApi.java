/*
 * Declares phone-number authentication, basic-info saving, face comparison and contract saving as
 * Retrofit endpoints that post JSON request bodies. The four mobile/ methods return their response
 * classes directly, while the other three wrap theirs in GFBResponse, so callers read the two
 * groups differently. The proxy comes from ServiceFactory.getIdentityApi.
 */
package com.altevia.gfb.data.remote.api;

import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqBioAssay;
import com.altevia.gfb.data.remote.model.req.ReqPhoneAuthInit;
import com.altevia.gfb.data.remote.model.req.ReqPhoneAuthLogin;
import com.altevia.gfb.data.remote.model.req.ReqPhoneAuthSendCode;
import com.altevia.gfb.data.remote.model.req.ReqSaveIdentityApprove;
import com.altevia.gfb.data.remote.model.req.ReqSignature;
import com.altevia.gfb.data.remote.model.req.ReqVerifyCode;
import com.altevia.gfb.data.remote.model.resp.RespBioAssay;
import com.altevia.gfb.data.remote.model.resp.RespPhoneAuthInit;
import com.altevia.gfb.data.remote.model.resp.RespPhoneAuthLogin;
import com.altevia.gfb.data.remote.model.resp.RespPhoneAuthSendCode;
import com.altevia.gfb.data.remote.model.resp.RespSaveIdentityApprove;
import com.altevia.gfb.data.remote.model.resp.RespSignInfo;
import com.altevia.gfb.data.remote.model.resp.RespVerifyCode;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Each method's Call type decides what JsonConverterFactory is asked to parse: the response class
 * itself for the mobile/ paths, and GFBResponse with a typed payload for the rest.
 */
public interface IdentityApi {

    /**
     * 手机认证初始化
     */
    @POST("mobile/init")
    Call<RespPhoneAuthInit> initPhoneAuth(
            @Body ReqPhoneAuthInit req
    );

    /**
     * 获取短信验证码
     */
    @POST("mobile/sendcode")
    Call<RespPhoneAuthSendCode> sendPhoneAuthCode(
            @Body ReqPhoneAuthSendCode req
    );

    /**
     * 手机号认证登录
     */
    @POST("mobile/login")
    Call<RespPhoneAuthLogin> loginPhoneAuth(
            @Body ReqPhoneAuthLogin req
    );

    /**
     * 验证码校验
     */
    @POST("mobile/verifycode")
    Call<RespVerifyCode> verifyPhoneCode(
            @Body ReqVerifyCode req
    );

    /**
     * 保存用户基本信息
     */
    @POST("customer/saveBasicInfo")
    Call<GFBResponse<RespSaveIdentityApprove>> saveBasicInfo(
            @Body ReqSaveIdentityApprove req
    );

    /**
     * 人脸比对识别
     */
    @POST("identity/facepairRecognice")
    Call<GFBResponse<RespBioAssay>> facepairRecognize(
            @Body ReqBioAssay req
    );

    /**
     * 保存合同
     */
    @POST("agreement/saveContract")
    Call<GFBResponse<RespSignInfo>> saveContract(
            @Body ReqSignature req
    );

}
