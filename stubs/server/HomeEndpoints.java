/*
 * Part of the backend stand-in (see BackendStandIn): app version/config and the release download,
 * the home page with its partner products (shown in the paused/failed states) and the personal
 * centre, all read from the account's state.
 */
package server;

import static server.Endpoints.fail;
import static server.Endpoints.obj;
import static server.Endpoints.ok;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class HomeEndpoints implements Endpoints.Area {

    @Override
    public void register(Endpoints endpoints) {
        endpoints.add("checkVersion/app", this::checkVersion);
        endpoints.add(DOWNLOAD_PATH, this::download);
        endpoints.add("home/index", this::homeIndex);
        endpoints.add("reverse/loadProductList", this::reverseProducts);
        endpoints.add("reverse/saveEvent", this::saveReverseEvent);
        endpoints.add("myCenter/init/data", this::myCenter);
    }

    /** The app's own version (the manifest's versionCode; VersionUpdatePresenter compares with 228). */
    public static final int APP_VERSION = 228;
    private static final String DOWNLOAD_PATH = "download/ajpapass.apk";
    private static volatile int releaseVersion = APP_VERSION;
    private static volatile boolean releaseForced;

    /** Makes checkVersion/app offer this release (APP_VERSION again: nothing newer is offered). */
    public static void publishRelease(int versionCode, boolean forceUpdate) {
        releaseVersion = versionCode;
        releaseForced = forceUpdate;
    }

    /** The bytes served as the release's APK: generated text, not a real package. */
    public static byte[] releaseFile(int versionCode) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 64; i++) {
            text.append("gfb release ").append(versionCode).append(" block ").append(i).append('\n');
        }
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** No body -> RespAppVersion: the newest release, its download address on this server and MD5. */
    private Object checkVersion(Call call) throws Exception {
        int version = releaseVersion;
        byte[] digest = MessageDigest.getInstance("MD5").digest(releaseFile(version));
        StringBuilder md5 = new StringBuilder();
        for (byte b : digest) {
            md5.append(String.format("%02X", b));
        }
        return ok(obj("versionCode", version, "versionName", "2." + version, "forceUpdate", releaseForced,
                "downloadUrl", "http://" + call.header("Host") + "/" + DOWNLOAD_PATH, "md5", md5.toString(),
                "title", "发现新版本", "description", "版本 2." + version + "\\n修复已知问题",
                "notifyList", new ArrayList<>(), "distribution", true));
    }

    /** GET -> the release file (as text; BackendStandIn writes a String handler result as it is). */
    private Object download(Call call) {
        return new String(releaseFile(releaseVersion), StandardCharsets.UTF_8);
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

    /** The partner products offered while the account cannot borrow here (RespReverseProduct). */
    private static final List<Map<String, Object>> PRODUCTS = Arrays.asList(
            obj("id", "P1", "productName", "安心借", "producDesc", "最高5万, 当天到账", "productLogo", "p1", "productUrl", "https://partner.example/p1"),
            obj("id", "P2", "productName", "快易贷", "producDesc", "凭身份证申请", "productLogo", "p2", "productUrl", "https://partner.example/p2"));

    /** {x-auth-token} -> RespReverseProduct. */
    private Object reverseProducts(Call call) {
        if (call.account() == null) {
            return fail("登录已失效,请重新登录");
        }
        return ok(obj("productList", PRODUCTS));
    }

    /** {x-auth-token, customerId, productId} -> records which product the account applied for. */
    @SuppressWarnings("unchecked")
    private Object saveReverseEvent(Call call) {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail("登录已失效,请重新登录");
        }
        List<Object> applied = (List<Object>) a.extra.computeIfAbsent("reverseApplied", k -> new ArrayList<>());
        applied.add(call.str("productId"));
        return ok(null);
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
                "auditFlag", 0, "sltAccountInfoNumber", a.loans.size(), "sltAccountInfoRepaymentNumber", unpaid(a),
                "scheduleAmount", 0, "zmScore", "0",
                "info", obj("page", a.page, "availableAmount", a.availableAmount, "loanAmount", loan.get("loanAmount"),
                        "loanDate", loan.get("loanDate"), "lockDays", a.lockDays)));
    }

    /** The account's loans not repaid yet (BillEndpoints: transStatus 4 is settled). */
    private static int unpaid(StandInState.Account a) {
        int count = 0;
        for (Map<String, Object> loan : a.loans) {
            count += BillEndpoints.number(loan.get("transStatus"), 1) == 4 ? 0 : 1;
        }
        return count;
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
