/*
 * Part of the backend stand-in (see BackendStandIn): the native credit application
 * (EtakeActivity) and the outside services it reaches through the backend: the phone operator's
 * real-name check (mobile/*), the credit reference centre (credit/*) and UnionPay's card check
 * (credit/unionPay/*). The applicant's customer status moves on as each step is saved:
 * "00" identity -> "01" information -> "0102" bank card / credit centre -> "02" submitted
 * (activation code sent by SMS) -> "04" report fetched, under review.
 */
package server;

import static server.Endpoints.fail;
import static server.Endpoints.obj;
import static server.Endpoints.ok;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class EtakeEndpoints implements Endpoints.Area {

    /** What the applicant has given so far; kept in Account.extra under "etake". */
    public static final class Apply {
        /** "org": bank card step (BankAuthFragment), else the credit centre (CILoginFragment). */
        public String creditChannel = "ci";
        public String mobileAuthFlag = "noauth";
        public String profession;
        public String educationDegree;
        public String marryStatus;
        public Map<String, Object> contacts;
        public final Map<String, String> images = new HashMap<>();
        String operatorToken;
        boolean operatorLoggedIn;
        /** credit centre token -> the code drawn in its verify image */
        final Map<String, String> ciCodes = new HashMap<>();
        /** The code of the last verify image, as the applicant reads it off the screen. */
        public String lastCiCode;
        String ciLoginToken;
        public String ciUser;
        public String ciPassword;
        String questionsId;
        final Map<String, String> answers = new HashMap<>();
        /** The credit centre's activation code (身份验证码), sent by SMS once verified. */
        public String activeCode;
        String unionToken;
        String unionPhone;
        String unionPayCode;
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    public static Apply apply(StandInState.Account account) {
        synchronized (account) {
            Apply apply = (Apply) account.extra.get("etake");
            if (apply == null) {
                apply = new Apply();
                account.extra.put("etake", apply);
            }
            return apply;
        }
    }

    @Override
    public void register(Endpoints e) {
        e.add("customer/initIdentityInfo", c -> withAccount(c, this::initIdentityInfo));
        e.add("customer/saveBasicInfo", c -> withAccount(c, this::saveBasicInfo));
        e.add("customer/recredit", c -> withAccount(c, this::recredit));
        e.add("customer/download", c -> withAccount(c, this::download));
        e.add("identity/recognize", c -> withAccount(c, this::recognize));
        e.add("customer/initInformationAuth", c -> withAccount(c, this::initInformationAuth));
        e.add("customer/saveInformationAuth", c -> withAccount(c, this::saveInformationAuth));
        e.add("customer/saveContactInfo", c -> withAccount(c, this::saveContactInfo));
        e.add("customer/initInformationBank", c -> withAccount(c, this::initInformationBank));
        e.add("customer/saveInformationBank", c -> withAccount(c, this::saveInformationBank));
        e.add("mobile/init", c -> withAccount(c, this::operatorInit));
        e.add("mobile/login", c -> withAccount(c, this::operatorLogin));
        e.add("mobile/sendcode", c -> withAccount(c, this::operatorSendCode));
        e.add("mobile/verifycode", c -> withAccount(c, this::operatorVerifyCode));
        e.add("credit/init", c -> withAccount(c, this::creditInit));
        e.add("credit/applyLogin", c -> withAccount(c, this::applyLogin));
        e.add("credit/getQuestions", c -> withAccount(c, this::getQuestions));
        e.add("credit/submitAnswer", c -> withAccount(c, this::submitAnswer));
        e.add("credit/registerOne", c -> withAccount(c, this::registerOne));
        e.add("credit/registerTwo", c -> withAccount(c, this::registerTwo));
        e.add("credit/registerThree", c -> withAccount(c, this::registerThree));
        e.add("credit/getReport", c -> withAccount(c, this::getReport));
        e.add("credit/unionPay/getAuthPage", c -> withAccount(c, this::unionAuthPage));
        e.add("credit/unionPay/initAuthentication", c -> withAccount(c, this::unionInit));
        e.add("credit/getBankCodeInfo", c -> withAccount(c, this::bankCodeInfo));
        e.add("credit/getVcode", c -> withAccount(c, this::unionSmsCode));
        e.add("credit/submitBankInfo", c -> withAccount(c, this::submitBankInfo));
        e.add("credit/verifyAuthInfo", c -> withAccount(c, this::verifyAuthInfo));
    }

    private interface Step {
        Object handle(Call call, StandInState.Account account, Apply apply) throws Exception;
    }

    private static Object withAccount(Call call, Step step) throws Exception {
        StandInState.Account account = call.account();
        if (account == null) {
            return fail("登录已失效,请重新登录");
        }
        synchronized (account) {
            return step.handle(call, account, apply(account));
        }
    }

    // ---- identity ----

    private Object initIdentityInfo(Call call, StandInState.Account a, Apply p) {
        return ok(obj("creditChannel", p.creditChannel, "customer", obj("identityNo", a.identityNo,
                "realName", a.realName, "status", a.customerStatus, "mobileAuthFlag", p.mobileAuthFlag,
                "mobileAuthStatus", "auth".equals(p.mobileAuthFlag) ? "1" : "0")));
    }

    private Object saveBasicInfo(Call call, StandInState.Account a, Apply p) {
        String name = call.str("realName");
        String identityNo = call.str("identityNo");
        if (isEmpty(name) || !validIdentityNo(identityNo)) {
            return fail("身份信息有误，请核对");
        }
        a.realName = name;
        a.identityNo = identityNo;
        if ("00".equals(a.customerStatus) || "-99".equals(a.customerStatus)) {
            a.customerStatus = "01";
        }
        return ok(obj("creditChanged", false));
    }

    /** A refused applicant (or one whose names did not match) starts anew once the lock is over. */
    private Object recredit(Call call, StandInState.Account a, Apply p) {
        boolean refused = "03".equals(a.customerStatus) || "06".equals(a.customerStatus)
                || "0501".equals(a.customerStatus);
        if (refused && a.lockDays > 0) {
            return fail(String.format("请在%d天后再次申请", a.lockDays));
        }
        if (refused) {
            a.customerStatus = "00";
        }
        return ok(obj("customerId", a.userId, "mobile", a.mobile, "realName", a.realName,
                "identityNo", a.identityNo, "status", a.customerStatus, "mobileNotExist", false));
    }

    private Object recognize(Call call, StandInState.Account a, Apply p) {
        if (isEmpty(call.str("imgFile"))) {
            return fail("图片为空，请重新拍摄");
        }
        p.images.put(call.str("type"), call.str("imgFile"));
        return ok(obj());
    }

    private Object download(Call call, StandInState.Account a, Apply p) {
        return ok(obj("imgType", call.str("imgType"), "customerId", a.userId, "mobile", a.mobile,
                "front", p.images.get("front"), "back", p.images.get("back"),
                "similarity_person", p.images.get("similarity_person")));
    }

    // ---- information and phone operator ----

    private Object initInformationAuth(Call call, StandInState.Account a, Apply p) {
        return ok(obj("customerId", a.userId, "profession", p.profession, "educationDegree", p.educationDegree,
                "marryStatus", p.marryStatus, "mobileAuthFlag", p.mobileAuthFlag, "isZmAuth", "0"));
    }

    private Object saveInformationAuth(Call call, StandInState.Account a, Apply p) {
        if (!"auth".equals(p.mobileAuthFlag) && !"wait".equals(p.mobileAuthFlag)) {
            return fail("请先完成手机认证");
        }
        if (isEmpty(call.str("profession")) || isEmpty(call.str("educationDegree")) || isEmpty(call.str("marryStatus"))) {
            return fail("请完善个人信息");
        }
        p.profession = call.str("profession");
        p.educationDegree = call.str("educationDegree");
        p.marryStatus = call.str("marryStatus");
        if ("01".equals(a.customerStatus) || "0101".equals(a.customerStatus)) {
            a.customerStatus = "0102";
        }
        return ok(obj("creditChanged", false));
    }

    private Object operatorInit(Call call, StandInState.Account a, Apply p) {
        if (isEmpty(call.str("name")) || isEmpty(call.str("identityCard"))) {
            return obj("code", "1001", "msg", "请先完成身份认证");
        }
        p.operatorToken = token();
        p.operatorLoggedIn = false;
        return obj("code", "0000", "token", p.operatorToken, "website", "operator", "ttl", "60",
                "needPhoneVerifyCode", false, "needGraphicalVerifyCode", false);
    }

    /** The operator's service password is 6 digits; after it the operator asks for an SMS code. */
    private Object operatorLogin(Call call, StandInState.Account a, Apply p) {
        if (p.operatorToken == null || !p.operatorToken.equals(call.str("token"))) {
            return obj("code", "1002", "msg", "认证已过期，请重新进入");
        }
        String password = call.str("password");
        if (password == null || !password.matches("\\d{6}")) {
            return obj("code", "2001", "msg", "服务密码错误");
        }
        p.operatorLoggedIn = true;
        return obj("code", "0000", "isOTP", "2026");
    }

    private Object operatorSendCode(Call call, StandInState.Account a, Apply p) {
        if (!p.operatorLoggedIn || !p.operatorToken.equals(call.str("token"))) {
            return obj("code", "1002", "msg", "认证已过期，请重新进入");
        }
        call.state.issueSmsCode(a.mobile, "mobileAuth");
        return obj("code", "0000", "needPhoneVerifyCode", true, "needGraphicalVerifyCode", false, "needQueryCode", false);
    }

    private Object operatorVerifyCode(Call call, StandInState.Account a, Apply p) {
        if (!p.operatorLoggedIn || !p.operatorToken.equals(call.str("token"))) {
            return obj("code", "1002", "msg", "认证已过期，请重新进入");
        }
        if (!call.state.checkSmsCode(a.mobile, call.str("smscode"))) {
            return obj("code", "2012", "msg", "短信验证码错误");
        }
        p.mobileAuthFlag = "auth";
        return obj("code", "0000");
    }

    // ---- contacts ----

    private Object saveContactInfo(Call call, StandInState.Account a, Apply p) {
        String one = call.str("contactOneMobile");
        String two = call.str("contactTwoMobile");
        if (isEmpty(call.str("contactOneName")) || isEmpty(call.str("contactTwoName"))
                || isEmpty(call.str("contactOneRela")) || isEmpty(call.str("contactTwoRela"))) {
            return fail("请完善联系人信息");
        }
        if (!validMobile(one) || !validMobile(two)) {
            return fail("请输入正确手机号码");
        }
        if (one.equals(two) || one.equals(a.mobile) || two.equals(a.mobile)) {
            return fail("联系人信息请勿重复");
        }
        if ("po".equals(call.str("contactOneRela")) && "po".equals(call.str("contactTwoRela"))) {
            return fail("最多有一位配偶，请检查");
        }
        p.contacts = obj("contactOneName", call.str("contactOneName"), "contactOneMobile", one,
                "contactOneRela", call.str("contactOneRela"), "contactTwoName", call.str("contactTwoName"),
                "contactTwoMobile", two, "contactTwoRela", call.str("contactTwoRela"));
        return ok(null);
    }

    // ---- bank card (organisation channel) ----

    private Object initInformationBank(Call call, StandInState.Account a, Apply p) {
        Map<String, Object> card = a.cards.isEmpty() ? obj() : a.cards.get(a.cards.size() - 1);
        return ok(obj("customer", obj("bankInfoId", "BI" + a.userId, "realName", a.realName,
                "identityNo", a.identityNo, "mobile", a.mobile, "status", a.customerStatus,
                "cardNo", card.get("cardNo"), "cardBank", card.get("cardBank"), "bankCode", card.get("bankCode"))));
    }

    private Object saveInformationBank(Call call, StandInState.Account a, Apply p) {
        String cardNo = call.str("cardNo");
        if (!luhn(cardNo)) {
            return fail("银行卡号有误，请核对");
        }
        if (isEmpty(call.str("bankCode"))) {
            return fail("请选择银行");
        }
        if (!validMobile(call.str("mobile"))) {
            return fail("请输入正确的手机号");
        }
        a.cards.add(obj("cardNo", cardNo, "bankCode", call.str("bankCode"), "cardBank", call.str("cardBank"),
                "cardType", call.str("cardType"), "mobile", call.str("mobile")));
        a.customerStatus = "02";
        return ok(obj("creditChanged", false));
    }

    // ---- credit reference centre ----

    /** A new credit centre token with its verify image ("data:image/png;base64,..."). */
    private Object creditInit(Call call, StandInState.Account a, Apply p) throws Exception {
        String token = token();
        return ok(obj("tokenValue", token, "randomCodeBase64", "data:image/png;base64," + verifyImage(p, token),
                "success", true));
    }

    private Object applyLogin(Call call, StandInState.Account a, Apply p) {
        if (!checkCiCode(p, call.str("token"), call.str("vercode"))) {
            return fail("验证码输入错误,请重新输入");
        }
        if (p.ciUser == null || !p.ciUser.equals(call.str("username")) || !p.ciPassword.equals(call.str("password"))) {
            return fail("登录名或密码错误");
        }
        p.ciLoginToken = token();
        return ok(obj("tokenValue", p.ciLoginToken, "success", true));
    }

    private Object registerOne(Call call, StandInState.Account a, Apply p) {
        if (!checkCiCode(p, call.str("token"), call.str("vercode"))) {
            return fail("验证码输入错误,请重新输入");
        }
        if (a.realName == null || !a.realName.equals(call.str("name")) || !a.identityNo.equals(call.str("certNo"))) {
            return fail("身份信息与征信中心记录不符");
        }
        return ok(obj("tokenValue", token(), "success", true));
    }

    private Object registerTwo(Call call, StandInState.Account a, Apply p) {
        if (!validMobile(call.str("mobileTel"))) {
            return fail("请输入正确手机号码");
        }
        call.state.issueSmsCode(call.str("mobileTel"), "ciRegister");
        return ok(obj("tokenValue", token(), "success", true));
    }

    private Object registerThree(Call call, StandInState.Account a, Apply p) {
        if (!call.state.checkSmsCode(call.str("mobileTel"), call.str("smsCode"))) {
            return fail("短信验证码错误");
        }
        if (!String.valueOf(call.str("password")).equals(call.str("confirmPassword"))) {
            return fail("两次密码输入不一致");
        }
        p.ciUser = call.str("username");
        p.ciPassword = call.str("password");
        return ok(obj("success", true));
    }

    /** Questions on what the credit centre knows of the applicant, five options each. */
    private Object getQuestions(Call call, StandInState.Account a, Apply p) {
        if (p.ciLoginToken == null || !p.ciLoginToken.equals(call.str("token"))) {
            return fail("征信登录已失效，请重新登录");
        }
        if (a.identityNo == null) {
            return fail("请先完成身份认证");
        }
        p.answers.clear();
        p.questionsId = token();
        List<Object> questions = new ArrayList<>();
        questions.add(question(p, 1, "您的出生年份是？", a.identityNo.substring(6, 10)));
        questions.add(question(p, 2, "您的出生月日是？", a.identityNo.substring(10, 14)));
        questions.add(question(p, 3, "您本人手机号码的后四位是？", a.mobile.substring(7)));
        return ok(obj("content", p.questionsId, "questionList", questions));
    }

    private Object question(Apply p, int no, String text, String right) {
        List<Object> options = new ArrayList<>();
        int rightAt = RANDOM.nextInt(5);
        for (int i = 0; i < 5; i++) {
            String value = String.valueOf((char) ('A' + i));
            String option = i == rightAt ? right : decoy(right, i - rightAt);
            options.add(obj("optionValue", value, "optionText", option));
            if (i == rightAt) {
                p.answers.put("qn_" + no, value);
            }
        }
        return obj("questionNo", "qn_" + no, "question", text, "options", options);
    }

    /** A wrong option of the same length as the right one. */
    private static String decoy(String right, int shift) {
        int n = Integer.parseInt(right) + shift * 7;
        int mod = (int) Math.pow(10, right.length());
        return String.format("%0" + right.length() + "d", ((n % mod) + mod) % mod);
    }

    private Object submitAnswer(Call call, StandInState.Account a, Apply p) {
        if (p.ciLoginToken == null || !p.ciLoginToken.equals(call.str("token"))
                || p.questionsId == null || !p.questionsId.equals(call.str("content"))) {
            return fail("问题已失效，请重新登录");
        }
        for (Map.Entry<String, String> answer : p.answers.entrySet()) {
            if (!answer.getValue().equals(call.str(answer.getKey()))) {
                p.questionsId = null;
                return fail("问题验证未通过，请重新登录后再试");
            }
        }
        return verified(call, a, p, ok(obj("content", "")));
    }

    /** Identity verified: the activation code goes out by SMS and the application is submitted. */
    private Object verified(Call call, StandInState.Account a, Apply p, Object answer) {
        p.activeCode = call.state.issueSmsCode(a.mobile, "creditReport");
        a.customerStatus = "02";
        return answer;
    }

    private Object getReport(Call call, StandInState.Account a, Apply p) {
        if (!checkCiCode(p, call.str("token"), call.str("vercode"))) {
            return fail("验证码输入错误,请重新输入");
        }
        if (p.activeCode == null || !p.activeCode.equals(call.str("activeCode"))) {
            return fail(" 身份验证码输入错误，请重新输入。");
        }
        a.customerStatus = "04";
        return ok(obj("success", true, "reportSn", "R" + a.userId));
    }

    // ---- UnionPay card check ----

    private Object unionAuthPage(Call call, StandInState.Account a, Apply p) {
        if (p.ciLoginToken == null || !p.ciLoginToken.equals(call.str("token"))) {
            return fail("征信登录已失效，请重新登录");
        }
        p.unionToken = token();
        return ok(obj("tokenValue", p.unionToken, "result", "<form id=\"unionpay\" action=\"auth\"></form>"));
    }

    /** The page's verify image belongs to the credit centre login it was opened from. */
    private Object unionInit(Call call, StandInState.Account a, Apply p) throws Exception {
        if (p.unionToken == null || !p.unionToken.equals(call.str("unionToken")) || isEmpty(call.str("unionhtml"))) {
            return fail("银联认证页面已失效");
        }
        return ok(obj("tokenValue", p.unionToken, "verCodeBase64", verifyImage(p, p.ciLoginToken)));
    }

    /** 16-digit numbers are credit cards, longer ones debit cards. */
    private Object bankCodeInfo(Call call, StandInState.Account a, Apply p) {
        String cardNo = call.str("creditcardNo");
        if (p.unionToken == null || !p.unionToken.equals(call.str("token"))) {
            return fail("银联认证页面已失效");
        }
        if (!luhn(cardNo)) {
            return fail("银行卡号有误，请核对");
        }
        String type = cardNo.length() == 16 ? "CreditCard" : "DebitCard";
        String result = "{\"p\":{\"displayCardInfo\":{\"cardType\":\"" + type + "\",\"cardNumber\":\"" + cardNo + "\"}}}";
        return ok(obj("tokenValue", p.unionToken, "result", result));
    }

    private Object unionSmsCode(Call call, StandInState.Account a, Apply p) {
        if (p.unionToken == null || !p.unionToken.equals(call.str("token"))) {
            return fail("银联认证页面已失效");
        }
        if (!validMobile(call.str("mobile"))) {
            return fail("请输入正确手机号码");
        }
        p.unionPhone = call.str("mobile");
        call.state.issueSmsCode(p.unionPhone, "unionPay");
        return ok(obj("resultCode", "0000"));
    }

    private Object submitBankInfo(Call call, StandInState.Account a, Apply p) {
        if (p.unionToken == null || !p.unionToken.equals(call.str("token"))) {
            return fail("银联认证页面已失效");
        }
        if (p.unionPhone == null || !call.state.checkSmsCode(p.unionPhone, call.str("smsCode"))) {
            return fail("短信验证码错误");
        }
        String credential = String.valueOf(call.str("credential")).replace(" ", "");
        if (!String.valueOf(a.realName).equals(call.str("name")) || !credential.equals(a.identityNo)) {
            return fail("持卡人信息与本人不符");
        }
        boolean cardOk = call.str("cvn2") != null ? call.str("cvn2").matches("\\d{3}") && !isEmpty(call.str("expire"))
                : String.valueOf(call.str("password")).matches("\\d{6}");
        if (!luhn(String.valueOf(call.str("creditcardNo")).replace(" ", "")) || !cardOk) {
            return fail("银行卡信息有误，请核对");
        }
        p.unionPayCode = String.format("%06d", RANDOM.nextInt(1000000));
        return ok(obj("resultCode", "0000", "tokenValue", p.unionPayCode));
    }

    /** A wrong verify code is answered with a new image (resultCode 6010). */
    private Object verifyAuthInfo(Call call, StandInState.Account a, Apply p) throws Exception {
        String token = call.str("token");
        if (p.ciLoginToken == null || !p.ciLoginToken.equals(token)) {
            return fail("征信登录已失效，请重新登录");
        }
        if (!checkCiCode(p, token, call.str("vercode"))) {
            return ok(obj("resultCode", "6010", "description", "验证码错误，请重新输入", "tokenValue", token,
                    "verCodeBase64", verifyImage(p, token)));
        }
        if (p.unionPayCode == null || !p.unionPayCode.equals(call.str("unionpaycode"))) {
            return fail("银联认证码错误");
        }
        return verified(call, a, p, ok(obj("resultCode", "0000")));
    }

    // ---- helpers ----

    private static boolean checkCiCode(Apply p, String token, String code) {
        return token != null && code != null && code.equalsIgnoreCase(p.ciCodes.get(token));
    }

    /** A new 4-digit code for the token, drawn as a PNG (base64); printed like the SMS codes. */
    private static String verifyImage(Apply p, String token) throws Exception {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        p.ciCodes.put(token, code);
        p.lastCiCode = code;
        System.out.println("CI verify code " + code);
        int scale = 4;
        BufferedImage image = new BufferedImage((code.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < image.getWidth(); i++) {
            for (int j = 0; j < image.getHeight(); j++) {
                image.setRGB(i, j, 0xFFFFFF);
            }
        }
        for (int d = 0; d < code.length(); d++) {
            int glyph = DIGITS[code.charAt(d) - '0'];
            for (int bit = 0; bit < 15; bit++) {
                if ((glyph >> (14 - bit) & 1) == 1) {
                    int x = (1 + d * 4 + bit % 3) * scale;
                    int y = (1 + bit / 3) * scale;
                    for (int i = 0; i < scale; i++) {
                        for (int j = 0; j < scale; j++) {
                            image.setRGB(x + i, y + j, 0x303030);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    /** 3x5 pixel digits, one row of 3 bits after the other. */
    private static final int[] DIGITS = {
            0b111101101101111, 0b010110010010111, 0b111001111100111, 0b111001111001111, 0b101101111001001,
            0b111100111001111, 0b111100111101111, 0b111001001001001, 0b111101111101111, 0b111101111001111};

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean validMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** 18 characters with the GB 11643 check digit. */
    private static boolean validIdentityNo(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static boolean luhn(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < cardNo.length(); i++) {
            int digit = cardNo.charAt(cardNo.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
