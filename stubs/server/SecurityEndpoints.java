/*
 * Part of the backend stand-in (see BackendStandIn): gesture password, trade password (with its
 * lock after three wrong tries) and the bound device number of an account.
 */
package server;

import static server.Endpoints.fail;
import static server.Endpoints.obj;
import static server.Endpoints.ok;

import java.util.Map;

public final class SecurityEndpoints implements Endpoints.Area {

    /** Wrong trade passwords in a row; at 3 the trade password is locked until it is set anew. */
    private static final String TRADE_WRONG = "tradeWrongCount";
    private static final String SESSION_LOST = "登录已失效,请重新登录";

    @Override
    public void register(Endpoints endpoints) {
        endpoints.add("transactionGesture/saveGesture", this::saveGesture);
        endpoints.add("transactionGesture/ifgesTruePassord", this::checkGesture);
        endpoints.add("transactionGesture/jumpOver", this::jumpOver);
        endpoints.add("transactionGesture/ifTranPassword", this::ifTradePassword);
        endpoints.add("transactionGesture/savetransaction", this::saveTradePassword);
        endpoints.add("transactionGesture/changeTranInfo", this::changeTradePassword);
        endpoints.add("transactionGesture/ifWithdrawTranPasswordNew", this::checkTradePassword);
        endpoints.add("transactionGesture/checkTransAuth", this::checkTransAuth);
        endpoints.add("operation/check/isHaveDiviceNo", this::hasDevice);
        endpoints.add("operation/getIdentityAndCardNo", this::identityAndCard);
        endpoints.add("operation/resetDeviceNo", this::resetDevice);
    }

    /** ReqSetPwdCommon {token, mobile, password} -> String. */
    private Object saveGesture(Call call) {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail(SESSION_LOST);
        }
        a.gesturePassword = call.str("password");
        return ok("手势密码设置成功");
    }

    /** ReqSetPwdCommon -> Boolean: true when the drawn path is the saved one. */
    private Object checkGesture(Call call) {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail(SESSION_LOST);
        }
        return ok(a.gesturePassword != null && a.gesturePassword.equals(call.str("password")));
    }

    /** ReqCommon -> String: the account goes without a gesture password (closed or forgotten). */
    private Object jumpOver(Call call) {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail(SESSION_LOST);
        }
        a.gesturePassword = null;
        return ok("");
    }

    /** ReqSetPwdCommon -> Boolean: a trade password exists; refused before a card is bound. */
    private Object ifTradePassword(Call call) {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail(SESSION_LOST);
        }
        if (a.cards.isEmpty()) {
            return fail("请绑定银行卡后设置交易密码");
        }
        return ok(a.tradePassword != null);
    }

    /** ReqSetPwdCommon {password} -> Long; a new trade password also lifts the lock. */
    private Object saveTradePassword(Call call) {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail(SESSION_LOST);
        }
        a.tradePassword = call.str("password");
        a.extra.put(TRADE_WRONG, 0);
        return ok(null);
    }

    /** ReqUpdateTradePwd {password, newPassword} -> Boolean. */
    private Object changeTradePassword(Call call) {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail(SESSION_LOST);
        }
        if (wrongTries(a) >= 3 || a.tradePassword == null || !a.tradePassword.equals(call.str("password"))) {
            return ok(false);
        }
        a.tradePassword = call.str("newPassword");
        return ok(true);
    }

    /** ReqSetPwdCommon {password} -> Boolean; a refusal carries the wrong tries so far as data. */
    private Object checkTradePassword(Call call) {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail(SESSION_LOST);
        }
        int wrong = wrongTries(a);
        if (wrong < 3 && a.tradePassword != null && a.tradePassword.equals(call.str("password"))) {
            a.extra.put(TRADE_WRONG, 0);
            return ok(true);
        }
        if (wrong < 3) {
            a.extra.put(TRADE_WRONG, ++wrong);
        }
        return fail(wrong >= 3 ? "交易密码已锁定" : "交易密码错误", wrong);
    }

    /** ReqTransAuth {identityNo, bankCardNo} -> String: identity and a bound card must match. */
    private Object checkTransAuth(Call call) {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail(SESSION_LOST);
        }
        if (a.identityNo == null || !a.identityNo.equalsIgnoreCase(call.str("identityNo"))) {
            return fail("身份证号与实名信息不符");
        }
        for (Map<String, Object> card : a.cards) {
            if (String.valueOf(card.get("cardNo")).equals(call.str("bankCardNo"))) {
                return ok("");
            }
        }
        return fail("银行卡号与绑定的银行卡不符");
    }

    /** ReqCommon {mobile} -> Void: the number has an account with a bound device. */
    private Object hasDevice(Call call) {
        StandInState.Account a = call.state.account(call.str("mobile"));
        if (a == null) {
            return fail("该手机号尚未注册");
        }
        return a.deviceId == null ? fail("该账号未绑定设备") : ok(null);
    }

    /** ReqCommon {mobile} -> RespGetIdAndBankCardNo; no data when neither is known. */
    private Object identityAndCard(Call call) {
        StandInState.Account a = call.state.account(call.str("mobile"));
        if (a == null) {
            return fail("该手机号尚未注册");
        }
        Object cardNo = a.cards.isEmpty() ? null : a.cards.get(a.cards.size() - 1).get("cardNo");
        return ok(a.identityNo == null && cardNo == null ? null : obj("identityNo", a.identityNo, "cardNo", cardNo));
    }

    /** ReqValicateSms {mobile, smsType, code} -> String; a code, when sent, must be the SMS one. */
    private Object resetDevice(Call call) {
        String mobile = call.str("mobile");
        StandInState.Account a = call.state.account(mobile);
        if (a == null) {
            return fail("该手机号尚未注册");
        }
        if (call.str("code") != null && !call.state.checkSmsCode(mobile, call.str("code"))) {
            return fail("验证码错误");
        }
        a.deviceId = null;
        return ok("设备号已解绑");
    }

    private static int wrongTries(StandInState.Account a) {
        Object wrong = a.extra.get(TRADE_WRONG);
        return wrong == null ? 0 : (Integer) wrong;
    }
}
