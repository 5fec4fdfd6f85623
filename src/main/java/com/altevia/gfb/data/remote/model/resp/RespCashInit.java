/*
 * Withdrawal setup reply that callers can only read. It holds the amount available to draw, the
 * payout card's bank code, bank name, flag, full number and text form, plus the living address,
 * loan type and real name. reloanCreditApply is kept as an int code, so callers compare it against
 * numbers such as 1 and -1 rather than text.
 */
package com.altevia.gfb.data.remote.model.resp;

/**
 * 提现初始化 (cash/initData); reloanCreditApply 1 asks to reapply, -1 means no service.
 */
public class RespCashInit {
    private double availableAmount;
    private String bankCode;
    private String cardBank;
    private String cardFlag;
    private String cardNo;
    private String cardNoStr;
    private String liveAddress;
    private String loanType;
    private String realName;
    private int reloanCreditApply;

    public double getAvailableAmount() {
        return availableAmount;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getCardBank() {
        return cardBank;
    }

    public String getCardFlag() {
        return cardFlag;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardNoStr() {
        return cardNoStr;
    }

    public String getLiveAddress() {
        return liveAddress;
    }

    public String getLoanType() {
        return loanType;
    }

    public String getRealName() {
        return realName;
    }

    public int getReloanCreditApply() {
        return reloanCreditApply;
    }
}
