/*
 * Validates user input strings with precompiled regular expressions, and each check returns false
 * for null rather than throwing. The ID-card check adds a weighted checksum over the first 17
 * digits of 18-character numbers, and carrier lookup matches the first three characters against
 * fixed prefix tables. Several public methods are aliases that delegate to one implementation, and
 * the "complete" variants check only length, for use while the user is still typing.
 */
package com.altevia.utils;

import android.text.TextUtils;
import android.webkit.URLUtil;

import java.util.regex.Pattern;

/**
 * 输入校验：手机号、密码、身份证、银行卡、金额、姓名、网址
 */
public class ChineseCharUtils {

    /**
     * Eleven digits starting with 1, with a second digit from 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 6-16位字母和数字组合 */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[0-9A-Za-z]{6,16}$");
    /** 征信登录名：6-16位字母、数字或 _-/@. ，以字母开头 */
    private static final Pattern USERNAME = Pattern.compile("^[A-Za-z][0-9A-Za-z_\\-/@.]{5,15}$");
    /**
     * Either 15 digits, or 17 digits followed by a digit or an X in either case; the checksum is
     * verified separately in isValidIdCard.
     */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[0-9Xx])$");
    private static final Pattern BANK_CARD = Pattern.compile("^\\d{12,19}$");
    /**
     * Accepts 0, 12, 12.5 and 12.50, but rejects 12., .5, 12.345 and any sign.
     */
    private static final Pattern AMOUNT = Pattern.compile("^\\d+(\\.\\d{1,2})?$");
    /**
     * Two to fifteen characters from the CJK range, plus the middle dot used between parts of
     * transliterated names.
     */
    private static final Pattern CHINESE_NAME = Pattern.compile("^[\\u4e00-\\u9fa5·]{2,15}$");
    /**
     * One weight for each of the first 17 ID digits, indexed by position.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum mod 11 to give the expected 18th character.
     */
    private static final String ID_CHECK_CODES = "10X98765432";

    /** 运营商号段：0 移动，1 联通，2 电信；MOBILE 认可的每个号段都有一家，未分配的号段归移动 */
    private static final String[][] CARRIER_PREFIXES = {
            {"134", "135", "136", "137", "138", "139", "144", "147", "148", "150", "151", "152", "157", "158",
                    "159", "165", "172", "178", "182", "183", "184", "187", "188", "192", "195", "197", "198",
                    "142", "143", "154", "160", "161", "163", "164", "168", "169", "179", "194"},
            {"130", "131", "132", "140", "145", "146", "155", "156", "166", "167", "171", "175", "176", "185",
                    "186", "196"},
            {"133", "141", "149", "153", "162", "170", "173", "174", "177", "180", "181", "189", "190", "191",
                    "193", "199"}};

    public static boolean isValidMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isValidPhone(String phone) {
        return isValidMobile(phone);
    }

    public static boolean isPhoneValid(String phone) {
        return isValidMobile(phone);
    }

    /**
     * 输入过程中判断手机号是否已输完（11位）
     */
    public static boolean isPhoneComplete(String phone) {
        // Only counts characters, so any 11-character text, digits or not, counts as complete.
        return phone != null && phone.length() == 11;
    }

    public static boolean isPhoneInputValid(String phone) {
        return isPhoneComplete(phone);
    }

    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isPasswordValid(String password) {
        return isValidPassword(password);
    }

    /**
     * 输入过程中判断密码长度是否够（6-16位）
     */
    public static boolean isPasswordComplete(String password) {
        // Length-only check; the required mix of letters and digits is enforced by
        // isValidPassword.
        return password != null && password.length() >= 6 && password.length() <= 16;
    }

    public static boolean isPasswordInputValid(String password) {
        return isPasswordComplete(password);
    }

    public static boolean isValidInput(String password) {
        return isPasswordComplete(password);
    }

    public static boolean isValidUsername(String username) {
        return username != null && USERNAME.matcher(username).matches();
    }

    /**
     * 15位，或18位且校验码正确
     */
    public static boolean isValidIdCard(String idCard) {
        // The regex guarantees the first 17 characters are digits before the checksum loop indexes
        // them.
        if (idCard == null || !ID_CARD.matcher(idCard).matches()) return false;
        // 15-digit numbers carry no check character, so the format alone decides.
        if (idCard.length() == 15) return true;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // A lowercase x is uppercased so it compares equal to the table's X; for example, a sum
        // with remainder 2 expects index 2 of ID_CHECK_CODES, which is X.
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }

    public static boolean isValidBankCard(String cardNo) {
        return cardNo != null && BANK_CARD.matcher(cardNo).matches();
    }

    /**
     * 非负金额，最多两位小数
     */
    public static boolean isValidAmount(String amount) {
        return amount != null && AMOUNT.matcher(amount).matches();
    }

    public static boolean isChineseName(CharSequence name) {
        return name != null && CHINESE_NAME.matcher(name).matches();
    }

    public static boolean isUrl(String url) {
        return !TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url);
    }

    /**
     * @return 0 移动，1 联通，2 电信，号段不认识（不是手机号）时 -1
     */
    public static int getCarrierType(String phone) {
        // Fewer than three characters cannot hold a prefix.
        if (phone == null || phone.length() < 3) return -1;
        // Spaces are removed first, so formatted input such as 138 1234 5678 still yields 138.
        String prefix = phone.replace(" ", "").substring(0, 3);
        // Tables are scanned in order 0, 1, 2 and the first matching prefix wins; a prefix in none
        // of them returns -1.
        for (int type = 0; type < CARRIER_PREFIXES.length; type++) {
            for (String p : CARRIER_PREFIXES[type]) {
                if (p.equals(prefix)) return type;
            }
        }
        return -1;
    }
}
