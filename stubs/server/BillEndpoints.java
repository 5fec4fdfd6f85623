/*
 * Part of the backend stand-in (see BackendStandIn): the bills of the account's loans and paying a
 * loan off early. A loan on the account is a map {sltAccountId, loanAmount, loanDate "yyyy-MM-dd",
 * periods (default 3), transStatus (1 repaying, 4 settled; default 1)}.
 */
package server;

import static server.Endpoints.fail;
import static server.Endpoints.obj;
import static server.Endpoints.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public final class BillEndpoints implements Endpoints.Area {

    @Override
    public void register(Endpoints endpoints) {
        endpoints.add("order/init/data", this::bills);
        endpoints.add("repay/queryInfo", this::repayInfo);
        endpoints.add("repay/settleLoan", this::settleLoan);
    }

    /** ReqCommon -> RespBill: the line's amounts and one SltDetailListBean per loan with its installments. */
    private Object bills(Call call) throws Exception {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail("登录已失效,请重新登录");
        }
        double owed = 0;
        double withdrawn = 0;
        List<Object> details = new ArrayList<>();
        for (Map<String, Object> loan : a.loans) {
            double amount = amount(loan);
            int status = number(loan.get("transStatus"), 1);
            withdrawn += amount;
            owed += status == 4 ? 0 : amount;
            details.add(obj("sltAccountId", loan.get("sltAccountId"), "customerId", a.userId,
                    "paymentType", String.valueOf(number(loan.get("periods"), 3)), "loanAmount", amount,
                    "loanDate", loan.get("loanDate"), "paymentDueDate", 0, "transStatus", status,
                    "operateFlag", 0, "isExemption", 0, "vbsBid", loan.get("vbsBid"), "isActivePaying", false,
                    "canActivePay", status != 4, "installmentInfoList", installments(loan, status)));
        }
        return ok(obj("totalAmount", a.totalAmount, "availableAmount", a.availableAmount,
                "withdrawAmount", owed, "totalWithdrawAmount", withdrawn, "totalOverDueAmount", 0,
                "customerId", a.userId, "cardNum", a.cards.size(), "sltDetailList", details));
    }

    /**
     * The repayment trial's schedule (CashEndpoints.trialRepayment): each month its principal and
     * interest plus the service fee, from the month after the loan date; all repaid once the loan is settled.
     */
    private static List<Object> installments(Map<String, Object> loan, int status) throws Exception {
        int periods = number(loan.get("periods"), 3);
        double each = CashEndpoints.round(CashEndpoints.monthly(amount(loan), periods) + CashEndpoints.fee(amount(loan)));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar due = Calendar.getInstance();
        due.setTime(format.parse(String.valueOf(loan.get("loanDate"))));
        List<Object> list = new ArrayList<>();
        for (int period = 1; period <= periods; period++) {
            due.add(Calendar.MONTH, 1);
            list.add(obj("loanPeriodNo", period, "scheduleAmount", each, "repayStatus", status == 4 ? 3 : 1,
                    "monthDeductDateStr", format.format(due.getTime()), "advClearLoan", 0,
                    "realRepayAmount", status == 4 ? each : 0));
        }
        return list;
    }

    /** ReqBillRepay {customerId, sltAccountId} -> RespRepayMsg: the amount to clear and the card it is taken from. */
    private Object repayInfo(Call call) {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail("登录已失效,请重新登录");
        }
        Map<String, Object> loan = loan(a, call.str("sltAccountId"));
        if (loan == null || number(loan.get("transStatus"), 1) == 4) {
            return fail("没有待还的借款");
        }
        if (a.cards.isEmpty()) {
            return fail("请先绑定银行卡");
        }
        Map<String, Object> card = a.cards.get(a.cards.size() - 1);
        String cardNo = (String) card.get("cardNo");
        return ok(obj("sltAccountId", loan.get("sltAccountId"), "clearLoanAmount", amount(loan),
                "clearLoanCapitalAmt", amount(loan), "isExemption", 0, "bankCode", card.get("bankCode"),
                "cardBank", card.get("cardBank"), "cardNo", cardNo, "cardNoStr", cardNo.substring(cardNo.length() - 4)));
    }

    /** ReqRepayment {sltAccountId, clearLoanAmount, clearLoanCapitalAmt} -> String; the loan is settled and its amount free again. */
    private Object settleLoan(Call call) {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail("登录已失效,请重新登录");
        }
        Map<String, Object> loan = loan(a, call.str("sltAccountId"));
        if (loan == null || number(loan.get("transStatus"), 1) == 4) {
            return fail("没有待还的借款");
        }
        String paid = call.str("clearLoanAmount");
        if (paid == null || Math.abs(Double.parseDouble(paid) - amount(loan)) > 0.001) {
            return fail("还款金额不正确");
        }
        loan.put("transStatus", 4);
        a.availableAmount += amount(loan);
        return ok("清贷申请已提交");
    }

    private static Map<String, Object> loan(StandInState.Account a, String sltAccountId) {
        for (Map<String, Object> loan : a.loans) {
            if (String.valueOf(loan.get("sltAccountId")).equals(sltAccountId)) {
                return loan;
            }
        }
        return null;
    }

    private static double amount(Map<String, Object> loan) {
        Object amount = loan.get("loanAmount");
        return amount instanceof Number ? ((Number) amount).doubleValue() : Double.parseDouble(String.valueOf(amount));
    }

    static int number(Object value, int absent) {
        return value instanceof Number ? ((Number) value).intValue() : value == null ? absent : Integer.parseInt(value.toString());
    }
}
