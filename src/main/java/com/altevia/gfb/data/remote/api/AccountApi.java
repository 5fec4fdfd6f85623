/*
 * Declares the account and security endpoints as a Retrofit interface, covering login,
 * registration, password changes, SMS codes, gesture and trade passwords, and transaction
 * authorization. Each method posts its request object as the JSON body to a path relative to the
 * base URL held by ServiceCreator and returns an unstarted Call. ServiceFactory.getAccountApi
 * supplies the cached proxy. Results of an enqueued call arrive on the main thread through the
 * executor that ServiceCreator installs. Whatever annotations a method carries,
 * EncryptionInterceptor replaces every non-empty body before it is sent.
 */
package com.altevia.gfb.data.remote.api;

import com.altevia.gfb.data.remote.converter.Encrypt;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqChangePassword;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.data.remote.model.req.ReqGetVerifyCode;
import com.altevia.gfb.data.remote.model.req.ReqLogin;
import com.altevia.gfb.data.remote.model.req.ReqRegister;
import com.altevia.gfb.data.remote.model.req.ReqResetPassword;
import com.altevia.gfb.data.remote.model.req.ReqSetPwdCommon;
import com.altevia.gfb.data.remote.model.req.ReqSyncWeChat;
import com.altevia.gfb.data.remote.model.req.ReqTransAuth;
import com.altevia.gfb.data.remote.model.req.ReqUpdateTradePwd;
import com.altevia.gfb.data.remote.model.req.ReqValicateSms;
import com.altevia.gfb.data.remote.model.resp.RespLogin;
import com.altevia.gfb.data.remote.model.resp.RespRegister;
import com.altevia.gfb.data.remote.model.resp.RespSyncWeChat;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every method except ifTradePasswordLocked wraps its payload type in GFBResponse.
 * ifTradePasswordLocked uses the raw GFBResponse, so its payload has no declared type. login,
 * changePassword and resetPassword all answer with RespLogin. ifWithdrawTradePassword is the only
 * method here marked with Encrypt, in mode 0.
 */
public interface AccountApi {

    /**
     * 登录
     */
    @POST("operation/login")
    Call<GFBResponse<RespLogin>> login(
            @Body ReqLogin req
    );

    /**
     * 修改密码
     */
    @POST("operation/changePassword")
    Call<GFBResponse<RespLogin>> changePassword(
            @Body ReqChangePassword req
    );

    /**
     * 重置密码
     */
    @POST("operation/resetPassword")
    Call<GFBResponse<RespLogin>> resetPassword(
            @Body ReqResetPassword req
    );

    /**
     * 注册
     */
    @POST("operation/register")
    Call<GFBResponse<RespRegister>> register(
            @Body ReqRegister req
    );

    /**
     * 同步微信
     */
    @POST("operation/synchroWechatByIdentityNo")
    Call<GFBResponse<RespSyncWeChat>> syncWeChat(
            @Body ReqSyncWeChat req
    );

    /**
     * 发送验证码
     */
    @POST("smsValidate/send")
    Call<GFBResponse<String>> sendSmsCode(
            @Body ReqGetVerifyCode req
    );

    /**
     * 校验验证码
     */
    @POST("smsValidate/validate")
    Call<GFBResponse<Boolean>> validateSmsCode(
            @Body ReqValicateSms req
    );

    /**
     * 判断是否已设置交易密码
     */
    @POST("transactionGesture/ifTranPassword")
    Call<GFBResponse<Boolean>> ifTradePassword(
            @Body ReqSetPwdCommon req
    );

    /**
     * 保存手势密码
     */
    @POST("transactionGesture/saveGesture")
    Call<GFBResponse<String>> saveGesture(
            @Body ReqSetPwdCommon req
    );

    /**
     * 修改交易密码
     */
    @POST("transactionGesture/changeTranInfo")
    Call<GFBResponse<Boolean>> changeTradeInfo(
            @Body ReqUpdateTradePwd req
    );

    /**
     * 判断手势密码是否正确
     */
    @POST("transactionGesture/ifgesTruePassord")
    Call<GFBResponse<Boolean>> checkGesturePassword(
            @Body ReqSetPwdCommon req
    );

    /**
     * 判断是否锁定交易密码
     */
    @POST("transactionGesture/ifTranPasswordLock")
    Call<GFBResponse> ifTradePasswordLocked(
            @Body ReqCommon req
    );

    /**
     * 跳过设置交易密码
     */
    @POST("transactionGesture/jumpOver")
    Call<GFBResponse<String>> jumpOverTradePassword(
            @Body ReqCommon req
    );

    /**
     * 交易鉴权
     */
    @POST("transactionGesture/checkTransAuth")
    Call<GFBResponse<String>> checkTransAuth(
            @Body ReqTransAuth req
    );

    /**
     * 判断提现是否需要输入交易密码
     */
    @Encrypt(mode = 0)
    @POST("transactionGesture/ifWithdrawTranPasswordNew")
    Call<GFBResponse<Boolean>> ifWithdrawTradePassword(
            @Body ReqSetPwdCommon req
    );

    /**
     * 保存交易密码
     */
    @POST("transactionGesture/savetransaction")
    Call<GFBResponse<Long>> saveTransaction(
            @Body ReqSetPwdCommon req
    );

}
