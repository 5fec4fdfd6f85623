/*
 * Part of the backend stand-in (see BackendStandIn): the in-memory state built from the requests.
 * Areas keep what they make (cards, loans, messages...) on the Account; fields nobody
 * declared yet can go in Account.extra.
 */
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class StandInState {

    public static final class Account {
        public final String mobile;
        public String password;
        /** The same number serves as userId (login) and customerId (home/index). */
        public final String userId;
        public String token;
        public String deviceId;
        public String gesturePassword;
        public String tradePassword;
        public String realName;
        public String identityNo;
        /** 客户状态 as EtakeActivity reads it: "00" nothing submitted yet. */
        public String customerStatus = "00";
        /** 首页状态 "1"-"7" (HomeFragment.showPageState): "2" apply for a credit line. */
        public String page = "2";
        public double totalAmount;
        public double availableAmount;
        public int lockDays;
        public String expireDate;
        public String applyCreditDate;
        public final List<Map<String, Object>> cards = new ArrayList<>();
        public final List<Map<String, Object>> loans = new ArrayList<>();
        public final List<Map<String, Object>> messages = new ArrayList<>();
        public final Map<String, Object> extra = new HashMap<>();

        Account(String mobile, String password, String userId) {
            this.mobile = mobile;
            this.password = password;
            this.userId = userId;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 10001;

    public synchronized Account account(String mobile) {
        return mobile == null ? null : accounts.get(mobile);
    }

    public synchronized Account addAccount(String mobile, String password) {
        Account account = new Account(mobile, password, String.valueOf(nextUserId++));
        accounts.put(mobile, account);
        return account;
    }

    public synchronized Account byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** A new login token for the account; its earlier token stops working. */
    public synchronized String issueToken(Account account) {
        if (account.token != null) {
            tokens.remove(account.token);
        }
        account.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(account.token, account);
        return account.token;
    }

    /** Issues a 6-digit SMS code for the number and prints it ("SMS <mobile> <code>"). */
    public synchronized String issueSmsCode(String mobile, String smsType) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("SMS " + mobile + " " + code + " (" + smsType + ")");
        return code;
    }

    /** The last code issued for the number, null if none. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized boolean checkSmsCode(String mobile, String code) {
        return code != null && code.equals(smsCodes.get(mobile));
    }
}
