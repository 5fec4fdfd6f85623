/*
 * Part of the backend stand-in (see BackendStandIn): withdrawing cash from the credit line (trade
 * password lock check, repayment trial, the withdrawal contract, building the loan), the withdrawal
 * record and re-signing a closed order. A loan is kept on the account (Account.loans) in the shape of
 * RespSingleWithdrawInfo plus "periods", which the bill endpoints (BillEndpoints) read to list its
 * monthly bills.
 */
package server;

import static server.Endpoints.fail;
import static server.Endpoints.obj;
import static server.Endpoints.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class CashEndpoints implements Endpoints.Area {

    /** Monthly interest and service fee, as parts of the amount withdrawn. */
    static final double MONTH_INTEREST = 0.0075;
    static final double MONTH_SERVICE = 0.005;
    /** Server transStatus of a loan paid out (WithdrawStatusPresenter: 1 -> 放款成功). */
    static final int LENT = 1;
    /** Closed order that must be signed again (-4), and re-submitted waiting for review (-2). */
    static final int CLOSED = -4;
    static final int PENDING = -2;

    private static final String SESSION_LOST = "登录已失效,请重新登录";
    private static final String CONTRACTS = "contracts";
    private static long nextId = 20001;

    @Override
    public void register(Endpoints endpoints) {
        endpoints.add("customer/validate/creditAuth", this::creditAuth);
        endpoints.add("myCenter/search/singleWithDrawInfo", this::withdrawInfo);
        endpoints.add("agreement/preLoadLoanContract", this::preLoadContract);
        endpoints.add("agreement/saveContract", this::saveContract);
        endpoints.add("cash/trialRepaymentInfo", this::trialRepayment);
        endpoints.add("cash/buildLoan", this::buildLoan);
        endpoints.add("slt/changeStatus", this::changeStatus);
        endpoints.add("transactionGesture/ifTranPasswordLock", this::tradePasswordLock);
    }

    /**
     * ReqCommon -> refused while the trade password is locked (three wrong tries, counted by
     * SecurityEndpoints under extra "tradeWrongCount"), so the withdrawal asks for it only then.
     */
    private Object tradePasswordLock(Call call) {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail(SESSION_LOST);
        }
        Object wrong = a.extra.get("tradeWrongCount");
        return wrong != null && (Integer) wrong >= 3 ? fail("交易密码输入错误次数过多，请重置交易密码") : ok(false);
    }

    /** ReqCreditAuth -> RespCreditAuth: the latest loan and whether the credit line has expired. */
    private Object creditAuth(Call call) {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail(SESSION_LOST);
        }
        synchronized (a) {
            Map<String, Object> loan = a.loans.isEmpty() ? obj() : a.loans.get(a.loans.size() - 1);
            return ok(obj("loanType", loanType(a), "creditExpire", expired(a.expireDate),
                    "unlockedDate", null, "sltAccountId", loan.get("sltAccountId")));
        }
    }

    /** ReqSingleWithdrawInfo {sltAccountId} -> RespSingleWithdrawInfo: the loan as it is kept. */
    private Object withdrawInfo(Call call) {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail(SESSION_LOST);
        }
        synchronized (a) {
            Map<String, Object> loan = loan(a, call.str("sltAccountId"));
            return loan == null ? fail("未找到提现记录") : ok(loan);
        }
    }

    /** ReqReloadLoanContract {sltAccountId} -> RespReloadContract: only a closed order is signed again. */
    private Object preLoadContract(Call call) {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail(SESSION_LOST);
        }
        synchronized (a) {
            Map<String, Object> loan = loan(a, call.str("sltAccountId"));
            if (loan == null || !Integer.valueOf(CLOSED).equals(loan.get("transStatus"))) {
                return fail("该订单无需重新签署合同");
            }
            return ok(obj("sltAccountId", String.valueOf(loan.get("sltAccountId"))));
        }
    }

    /**
     * ReqWithdrawSavedContract {customerId, contractType} or ReqSignature {realName, signature64, ...}
     * -> {id, date} (RespWithdrawSavedContract / RespSignInfo). A signature must carry the image.
     */
    @SuppressWarnings("unchecked")
    private Object saveContract(Call call) {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail(SESSION_LOST);
        }
        boolean signature = call.str("contractType") == null;
        if (signature && (call.str("signature64") == null || !call.str("signature64").startsWith("data:image/png;base64,"))) {
            return fail("签名不能为空");
        }
        synchronized (a) {
            List<Map<String, Object>> contracts = (List<Map<String, Object>>) a.extra.get(CONTRACTS);
            if (contracts == null) {
                a.extra.put(CONTRACTS, contracts = new ArrayList<>());
            }
            Map<String, Object> contract = obj("id", "HT" + nextId(), "date", today("yyyy-MM-dd HH:mm:ss"),
                    "contractType", signature ? call.str("signatureType") : call.str("contractType"),
                    "sltAccountId", call.str("sltAccountId"), "signed", signature);
            contracts.add(contract);
            return ok(obj("id", contract.get("id"), "date", contract.get("date")));
        }
    }

    /** ReqCashShowRepaymentInfo {withdrawMoney, paymentType} -> RespCashShowRepaymentInfo. */
    private Object trialRepayment(Call call) {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail(SESSION_LOST);
        }
        String refused = refuseAmount(a, call.str("withdrawMoney"), call.str("paymentType"));
        if (refused != null) {
            return fail(refused);
        }
        double amount = Double.parseDouble(call.str("withdrawMoney"));
        int periods = Integer.parseInt(call.str("paymentType"));
        double month = monthly(amount, periods);
        double fee = fee(amount);
        Calendar now = Calendar.getInstance();
        return ok(obj("scheduleAmount", month, "kouShiFei", 0, "totalRepayAmount", round((month + fee) * periods),
                "identityRecognizeAddress", a.extra.get("liveAddress"),
                "customerInfo", obj("identityNo", a.identityNo, "realName", a.realName, "mobile", a.mobile,
                        "identityRecognizeAddress", a.extra.get("liveAddress")),
                "withdrawContractInfoDto", obj("nowYear", String.valueOf(now.get(Calendar.YEAR)),
                        "nowMonth", String.valueOf(now.get(Calendar.MONTH) + 1),
                        "nowDay", String.valueOf(now.get(Calendar.DAY_OF_MONTH)),
                        "monthInterest", MONTH_INTEREST, "everyMonthMoney", month, "everyMonthServiceMoney", fee,
                        "monthlyPrincipalInterestAmt", month, "everyMonthServiceAmtForFT", fee,
                        "monthGuananteeAmt", 0)));
    }

    /**
     * ReqCashBuildLoan {withdrawMoney, paymentType, agreementId, ...} -> RespCashBuildLoan: the loan is
     * paid out to the bound card at once (no new one while another waits for review or re-signing).
     */
    @SuppressWarnings("unchecked")
    private Object buildLoan(Call call) {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail(SESSION_LOST);
        }
        synchronized (a) {
            String refused = refuseAmount(a, call.str("withdrawMoney"), call.str("paymentType"));
            if (refused != null) {
                return fail(refused);
            }
            if (a.cards.isEmpty()) {
                return fail("请先绑定银行卡");
            }
            boolean agreed = false;
            List<Map<String, Object>> contracts = (List<Map<String, Object>>) a.extra.get(CONTRACTS);
            for (Map<String, Object> contract : contracts == null ? new ArrayList<Map<String, Object>>() : contracts) {
                agreed |= contract.get("id").equals(call.str("agreementId"));
            }
            if (!agreed) {
                return fail("请先签署借款合同");
            }
            if (payingOut(a)) {
                return fail("你有一笔订单正在提现，不能再次提现！");
            }
            double amount = Double.parseDouble(call.str("withdrawMoney"));
            int periods = Integer.parseInt(call.str("paymentType"));
            double month = monthly(amount, periods);
            double fee = fee(amount);
            long id = nextId();
            Map<String, Object> card = a.cards.get(a.cards.size() - 1);
            String cardNo = (String) card.get("cardNo");
            String date = today("yyyy-MM-dd");
            Map<String, Object> loan = obj("sltAccountId", id, "customerId", a.userId, "paymentType", String.valueOf(periods),
                    "periods", periods, "scheduleAmount", round(month + fee), "loanAmount", amount, "loanDate", date,
                    "createdDate", date, "transStatus", LENT, "auditFlag", 0, "days", 0,
                    "bankCode", card.get("bankCode"), "cardBank", card.get("cardBank"), "cardNo", cardNo,
                    "cardNoStr", cardNo.substring(cardNo.length() - 4), "vbsBid", id,
                    "contractNO", call.str("agreementId"), "surrenderDate", null, "orderClosedDate", null);
            a.loans.add(loan);
            a.availableAmount = round(a.availableAmount - amount);
            return ok(obj("bankCode", card.get("bankCode"), "cardNoStr", loan.get("cardNoStr"), "cardBank", card.get("cardBank"),
                    "sltAccountId", String.valueOf(id), "withdrawMoneyDate", date, "cardNo", cardNo,
                    "withdrawMoney", call.str("withdrawMoney")));
        }
    }

    /** {sltAccountId, x-auth-token}: a closed order signed again goes back to review. */
    private Object changeStatus(Call call) {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail(SESSION_LOST);
        }
        synchronized (a) {
            Map<String, Object> loan = loan(a, call.str("sltAccountId"));
            if (loan == null || !Integer.valueOf(CLOSED).equals(loan.get("transStatus"))) {
                return fail("订单状态不能修改");
            }
            loan.put("transStatus", PENDING);
            return ok(null);
        }
    }

    /**
     * The account's loan type (CashWithdrawPresenter): none without a credit line, "3" while a loan
     * is being paid out (waiting for review or re-signing), "0" before the first loan, else "2" (续借).
     */
    static String loanType(StandInState.Account a) {
        if (a.totalAmount <= 0) {
            return null;
        }
        return payingOut(a) ? "3" : a.loans.isEmpty() ? "0" : "2";
    }

    /** A loan of the account waits for review or re-signing (no new one until it is paid out). */
    private static boolean payingOut(StandInState.Account a) {
        for (Map<String, Object> loan : a.loans) {
            if (BillEndpoints.number(loan.get("transStatus"), LENT) <= PENDING) {
                return true;
            }
        }
        return false;
    }

    private static String refuseAmount(StandInState.Account a, String money, String paymentType) {
        double amount;
        try {
            amount = Double.parseDouble(money);
            if (Integer.parseInt(paymentType) <= 0) {
                return "请选择借款期限";
            }
        } catch (RuntimeException e) {
            return "请输入正确的提现金额";
        }
        if (amount <= 0) {
            return "请输入正确的提现金额";
        }
        return amount > a.availableAmount ? "提现金额超出可用额度" : null;
    }

    private static Map<String, Object> loan(StandInState.Account a, String sltAccountId) {
        for (Map<String, Object> loan : a.loans) {
            if (String.valueOf(loan.get("sltAccountId")).equals(sltAccountId)) {
                return loan;
            }
        }
        return null;
    }

    /** The monthly service fee on the amount withdrawn. */
    static double fee(double amount) {
        return round(amount * MONTH_SERVICE);
    }

    /** Equal monthly instalments of principal and interest (等额本息). */
    static double monthly(double amount, int periods) {
        double grow = Math.pow(1 + MONTH_INTEREST, periods);
        return round(amount * MONTH_INTEREST * grow / (grow - 1));
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** A credit line whose expiry date (yyyy-MM-dd) has passed. */
    static boolean expired(String expireDate) {
        return expireDate != null && expireDate.compareTo(today("yyyy-MM-dd")) < 0;
    }

    private static String today(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    private static synchronized long nextId() {
        return nextId++;
    }
}
