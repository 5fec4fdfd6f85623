/*
 * Part of the backend stand-in (see BackendStandIn): app version/config, the home page and the
 * personal centre, all read from the account's state.
 */
package server;

import static server.Endpoints.fail;
import static server.Endpoints.obj;
import static server.Endpoints.ok;

import java.util.ArrayList;
import java.util.Map;

public final class HomeEndpoints implements Endpoints.Area {

    @Override
    public void register(Endpoints endpoints) {
        endpoints.add("checkVersion/app", this::checkVersion);
        endpoints.add("home/index", this::homeIndex);
        endpoints.add("myCenter/init/data", this::myCenter);
    }

    /** No body -> RespAppVersion: the version of the manifest, so no update is offered. */
    private Object checkVersion(Call call) {
        return ok(obj("versionCode", 1, "versionName", "1.0", "downloadUrl", "", "forceUpdate", false,
                "title", "", "description", "", "notifyList", new ArrayList<>(), "distribution", true));
    }

    /** ReqCommon -> RespHomePageInfo. */
    private Object homeIndex(Call call) {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail("登录已失效,请重新登录");
        }
        Map<String, Object> loan = a.loans.isEmpty() ? obj() : a.loans.get(a.loans.size() - 1);
        int unread = 0;
        for (Map<String, Object> message : a.messages) {
            unread += "1".equals(message.get("pushStatus")) ? 1 : 0;
        }
        return ok(obj("customerId", a.userId, "customerStatus", a.customerStatus, "mobile", a.mobile,
                "realName", a.realName, "identityNo", a.identityNo, "page", a.page,
                "totalAmount", a.totalAmount, "availableAmount", a.availableAmount,
                "loanAmount", loan.get("loanAmount"), "loanDate", loan.get("loanDate"),
                "sltAccountId", loan.get("sltAccountId"), "expireDate", a.expireDate,
                "applyCreditDate", a.applyCreditDate, "lockDays", a.lockDays, "noReadCount", unread,
                "canWithdraw", a.availableAmount > 0, "yetWithdrawCash", !a.loans.isEmpty()));
    }

    /** ReqCommon -> RespMineInfo (masked *Str forms, the bound card, loan and bill counts). */
    private Object myCenter(Call call) {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail("登录已失效,请重新登录");
        }
        Map<String, Object> card = a.cards.isEmpty() ? obj() : a.cards.get(a.cards.size() - 1);
        Map<String, Object> loan = a.loans.isEmpty() ? obj() : a.loans.get(a.loans.size() - 1);
        String cardNo = (String) card.get("cardNo");
        return ok(obj("realName", a.realName, "mobile", a.mobile, "mobileStr", mask(a.mobile, 3, 4),
                "identityNo", a.identityNo, "identityNoStr", mask(a.identityNo, 4, 4),
                "bankCode", card.get("bankCode"), "cardNo", cardNo,
                "cardNoStr", cardNo == null ? null : cardNo.substring(cardNo.length() - 4),
                "bindCardFlag", String.valueOf(a.cards.size()), "isChangeBankCard", a.cards.isEmpty() ? "0" : "1",
                "auditFlag", 0, "sltAccountInfoNumber", a.loans.size(), "sltAccountInfoRepaymentNumber", a.bills.size(),
                "scheduleAmount", 0, "zmScore", "0",
                "info", obj("page", a.page, "availableAmount", a.availableAmount, "loanAmount", loan.get("loanAmount"),
                        "loanDate", loan.get("loanDate"), "lockDays", a.lockDays)));
    }

    private static String mask(String value, int head, int tail) {
        if (value == null || value.length() <= head + tail) {
            return value;
        }
        StringBuilder masked = new StringBuilder(value.substring(0, head));
        for (int i = head; i < value.length() - tail; i++) {
            masked.append('*');
        }
        return masked.append(value.substring(value.length() - tail)).toString();
    }
}
