/*
 * Part of the backend stand-in (see BackendStandIn): SMS codes, register (and the ID-card check
 * after it), login, login-password change/reset and the gesture check at start-up.
 */
package server;

import static server.Endpoints.fail;
import static server.Endpoints.obj;
import static server.Endpoints.ok;

import java.util.Map;

public final class AccountEndpoints implements Endpoints.Area {

    @Override
    public void register(Endpoints endpoints) {
        endpoints.add("smsValidate/send", this::sendSms);
        endpoints.add("smsValidate/validate", this::validateSms);
        endpoints.add("operation/register", this::registerAccount);
        endpoints.add("operation/synchroWechatByIdentityNo", this::syncWeChat);
        endpoints.add("operation/login", this::login);
        endpoints.add("operation/changePassword", this::changePassword);
        endpoints.add("operation/resetPassword", this::resetPassword);
        endpoints.add("transactionGesture/ifGesturePassword", this::ifGesturePassword);
    }

    /** ReqGetVerifyCode {mobile, smsType} -> the code goes out by "SMS" (the console). */
    private Object sendSms(Call call) {
        String mobile = call.str("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return fail("手机号码格式不正确");
        }
        call.state.issueSmsCode(mobile, call.str("smsType"));
        return ok("验证码已发送");
    }

    /** ReqValicateSms {mobile, smsType, code} -> Boolean. */
    private Object validateSms(Call call) {
        if (!call.state.checkSmsCode(call.str("mobile"), call.str("code"))) {
            return fail("验证码错误", false);
        }
        return ok(true);
    }

    /** ReqRegister {username, password, verifyCode, smsType, deviceId, appAgent} -> RespRegister. */
    private Object registerAccount(Call call) {
        String mobile = call.str("username");
        if (!call.state.checkSmsCode(mobile, call.str("verifyCode"))) {
            return refused("验证码错误");
        }
        if (call.state.account(mobile) != null) {
            return refused("该手机号已注册");
        }
        StandInState.Account account = call.state.addAccount(mobile, call.str("password"));
        account.deviceId = call.str("deviceId");
        return ok(obj("operationResult", true, "displayInfo", "注册成功",
                "token", call.state.issueToken(account), "appId", account.userId, "synchWechat", "0"));
    }

    /** ReqSyncWeChat {username, password, identityNo, appAgent} -> RespSyncWeChat. */
    private Object syncWeChat(Call call) {
        StandInState.Account account = call.state.account(call.str("username"));
        if (account == null || account.identityNo == null
                || !account.identityNo.equalsIgnoreCase(call.str("identityNo"))) {
            return fail("身份证号与注册信息不符");
        }
        account.password = call.str("password");
        return ok(obj("token", call.state.issueToken(account)));
    }

    /** ReqLogin {username, password, deviceId} -> RespLogin. */
    private Object login(Call call) {
        StandInState.Account account = call.state.account(call.str("username"));
        if (account == null) {
            return refused("该手机号尚未注册");
        }
        if (!account.password.equals(call.str("password"))) {
            return refused("手机号或密码错误");
        }
        account.deviceId = call.str("deviceId");
        return ok(obj("operationResult", true, "displayInfo", "登录成功",
                "token", call.state.issueToken(account), "userId", account.userId));
    }

    /** ReqChangePassword {username, orgPassword, newPassword} -> RespLogin. */
    private Object changePassword(Call call) {
        StandInState.Account account = call.state.account(call.str("username"));
        if (account == null || !account.password.equals(call.str("orgPassword"))) {
            return refused("原密码错误");
        }
        account.password = call.str("newPassword");
        return ok(obj("operationResult", true, "displayInfo", "密码修改成功"));
    }

    /** ReqResetPassword {username, newPassword, verifyCode, smsType} -> RespLogin. */
    private Object resetPassword(Call call) {
        String mobile = call.str("username");
        StandInState.Account account = call.state.account(mobile);
        if (account == null) {
            return refused("该手机号尚未注册");
        }
        if (!call.state.checkSmsCode(mobile, call.str("verifyCode"))) {
            return refused("验证码错误");
        }
        account.password = call.str("newPassword");
        return ok(obj("operationResult", true, "displayInfo", "密码重置成功"));
    }

    /**
     * ReqCommon {x-auth-token, mobile} -> Boolean. LaunchActivity opens gesture login on false, so
     * false answers "this account has a gesture password".
     */
    private Object ifGesturePassword(Call call) {
        StandInState.Account account = call.account();
        if (account == null) {
            return fail("登录已失效,请重新登录");
        }
        return ok(account.gesturePassword == null);
    }

    /** A refusal in the RespLogin/RespRegister shape: the callers show its displayInfo. */
    private static Map<String, Object> refused(String msg) {
        return fail(msg, obj("operationResult", false, "displayInfo", msg));
    }
}
