/*
 * Part of the backend stand-in (see BackendStandIn): binding a first bank card and changing the
 * bound one; the cards are kept on the account (the last one is the card in use).
 */
package server;

import static server.Endpoints.fail;
import static server.Endpoints.obj;
import static server.Endpoints.ok;

import java.util.Map;

public final class BankEndpoints implements Endpoints.Area {

    @Override
    public void register(Endpoints endpoints) {
        endpoints.add("card/bindCard", this::bindCard);
        endpoints.add("card/changeCard", this::changeCard);
    }

    /** {x-auth-token, mobile, payCardNo, payCardBank, payBankCode, cardReseRveMobile} -> RespBindCard. */
    private Object bindCard(Call call) {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail("登录已失效,请重新登录");
        }
        String cardNo = call.str("payCardNo");
        String refused = check(a, cardNo, call.str("payBankCode"), call.str("cardReseRveMobile"));
        if (refused != null) {
            return fail(refused);
        }
        a.cards.add(card(cardNo, call.str("payBankCode"), call.str("payCardBank"), call.str("cardReseRveMobile")));
        return ok(obj("cardNoStr", cardNo.substring(cardNo.length() - 4)));
    }

    /**
     * ReqChangeBankCard {customerId, newCardNo, newCardBank, newBankCode, "cardReseRveMobile ",
     * accreditAgreeId, accreditAgreeTime, sltAccountId} -> RespChangeBankCard (no fields).
     * Changing needs a bound card and the signed supplementary agreement.
     */
    private Object changeCard(Call call) {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail("登录已失效,请重新登录");
        }
        if (a.cards.isEmpty()) {
            return fail("您还没有绑定银行卡");
        }
        String agreement = call.str("accreditAgreeId");
        if (agreement == null || agreement.isEmpty()) {
            return fail("请先签署银行卡更换补充协议");
        }
        String cardNo = call.str("newCardNo");
        String mobile = call.str("cardReseRveMobile ");
        String refused = check(a, cardNo, call.str("newBankCode"), mobile);
        if (refused != null) {
            return fail(refused);
        }
        Map<String, Object> card = card(cardNo, call.str("newBankCode"), call.str("newCardBank"), mobile);
        card.put("agreementId", agreement);
        card.put("sltAccountId", call.str("sltAccountId"));
        a.cards.add(card);
        return ok(obj());
    }

    /** Why the card is refused, or null: a 12-19 digit number, a bank, an 11-digit reserved mobile, not the card in use. */
    private static String check(StandInState.Account a, String cardNo, String bankCode, String mobile) {
        if (cardNo == null || !cardNo.matches("\\d{12,19}")) {
            return "银行卡号格式不正确";
        }
        if (bankCode == null || bankCode.isEmpty()) {
            return "请选择开户银行";
        }
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return "预留手机号格式不正确";
        }
        if (!a.cards.isEmpty() && cardNo.equals(a.cards.get(a.cards.size() - 1).get("cardNo"))) {
            return "无法重复绑定同一张银行卡";
        }
        return null;
    }

    private static Map<String, Object> card(String cardNo, String bankCode, String bankName, String mobile) {
        return obj("cardNo", cardNo, "bankCode", bankCode, "cardBank", bankName, "mobile", mobile);
    }
}
