/*
 * Part of the backend stand-in (see BackendStandIn): the provident-fund (公积金) query the backend
 * passes on to a fund data service, stood in here: the supported cities, a picture captcha with its
 * token, the login form of a city and the query itself. The fund account a mobile may query is kept
 * on the app account as extra "fundAccount" {username, password, companyMonthPay, personalMonthPay,
 * totalAmount}; the captcha code is printed ("CAPTCHA <mobile> <code>") and kept as extra "fundCaptcha".
 * Every answer is a JSON text in data, as the fund service gives it ({statusCode, statusDescription, result}).
 */
package server;

import static server.Endpoints.fail;
import static server.Endpoints.obj;
import static server.Endpoints.ok;

import com.google.gson.Gson;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class ReservedEndpoints implements Endpoints.Area {

    /** The cities the fund service covers (RespCities: ProvinceCode, ProvinceName, CityLevel). */
    private static final List<Object> CITIES = Arrays.asList(
            obj("ProvinceCode", "BJ", "ProvinceName", "北京", "CityLevel",
                    Arrays.asList(obj("CityCode", "110100", "CityName", "北京", "WhetherOnline", "1"))),
            obj("ProvinceCode", "GD", "ProvinceName", "广东", "CityLevel",
                    Arrays.asList(obj("CityCode", "440100", "CityName", "广州", "WhetherOnline", "1"),
                            obj("CityCode", "440300", "CityName", "深圳", "WhetherOnline", "1"))));

    /** The login form every city asks for (RespReserved.Result). */
    private static final Object FORM = obj("formSettings", Arrays.asList(obj("formParams", Arrays.asList(
            obj("parameterCode", "username", "parameterName", "账号", "parameterMessage", "请输入公积金账号"),
            obj("parameterCode", "password", "parameterName", "密码", "parameterMessage", "请输入公积金密码"),
            obj("parameterCode", "vercode", "parameterName", "验证码", "parameterMessage", "请输入验证码")))));

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();

    @Override
    public void register(Endpoints endpoints) {
        endpoints.add("socialSecurityFund/advanceQueryCities", this::cities);
        endpoints.add("socialSecurityFund/advanceToken", this::token);
        endpoints.add("socialSecurityFund/advanceFormSetting", this::formSetting);
        endpoints.add("socialSecurityFund/login", this::query);
    }

    /** ReqReservedCommon {reqType "HF"} -> String: {statusCode "0", result: the cities as JSON text}. */
    private Object cities(Call call) {
        return ok(text(answer("0", "", gson.toJson(CITIES))));
    }

    /** ReqReservedCommon {reqType, cityCode} -> RespReservedToken: a new token and its captcha picture. */
    private Object token(Call call) throws Exception {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail("登录已失效,请重新登录");
        }
        if (city(call.str("cityCode")) == null) {
            return ok(obj("resultCode", "1", "description", "暂不支持该城市", "success", false));
        }
        String code = String.format("%04d", random.nextInt(10000));
        String token = UUID.randomUUID().toString();
        a.extra.put("fundCaptcha", code);
        a.extra.put("fundToken", token);
        System.out.println("CAPTCHA " + a.mobile + " " + code);
        return ok(obj("resultCode", "0", "description", "", "success", true, "tokenValue", token,
                "randomCodeBase64", picture(code)));
    }

    /** ReqReservedCommon {reqType, cityCode} -> String: {statusCode "0", result: the form as JSON text}. */
    private Object formSetting(Call call) {
        if (city(call.str("cityCode")) == null) {
            return ok(text(answer("1", "暂不支持该城市", null)));
        }
        return ok(text(answer("0", "", gson.toJson(FORM))));
    }

    /**
     * {reqType, cityCode, token, username, password, vercode} -> String: {statusCode "0", EndTime,
     * Result: {CompanyMonthPayAmount, PersonalMonthPayAmount, TotalAmount} as JSON text}, or
     * statusCode "1" with the reason. A token serves one query.
     */
    @SuppressWarnings("unchecked")
    private Object query(Call call) {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail("登录已失效,请重新登录");
        }
        String token = (String) a.extra.get("fundToken");
        if (token == null || !token.equals(call.str("token")) || city(call.str("cityCode")) == null) {
            return ok(text(answer("1", "查询已过期,请重新获取验证码", null)));
        }
        a.extra.remove("fundToken");
        if (!String.valueOf(a.extra.get("fundCaptcha")).equals(call.str("vercode"))) {
            return ok(text(answer("1", "验证码错误", null)));
        }
        Map<String, Object> fund = (Map<String, Object>) a.extra.get("fundAccount");
        if (fund == null || !String.valueOf(fund.get("username")).equals(call.str("username"))
                || !String.valueOf(fund.get("password")).equals(call.str("password"))) {
            return ok(text(answer("1", "账号或密码错误", null)));
        }
        Map<String, Object> answer = answer("0", "查询成功", null);
        answer.put("EndTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        answer.put("Result", gson.toJson(obj("CompanyMonthPayAmount", fund.get("companyMonthPay"),
                "PersonalMonthPayAmount", fund.get("personalMonthPay"), "TotalAmount", fund.get("totalAmount"))));
        return ok(text(answer));
    }

    private Map<String, Object> answer(String status, String description, String result) {
        return obj("statusCode", status, "statusDescription", description, "result", result);
    }

    /** The fund service's answers travel as JSON text inside data. */
    private String text(Map<String, Object> answer) {
        return gson.toJson(answer);
    }

    @SuppressWarnings("unchecked")
    private static Object city(String cityCode) {
        for (Object province : CITIES) {
            for (Object city : (List<Object>) ((Map<String, Object>) province).get("CityLevel")) {
                if (((Map<String, Object>) city).get("CityCode").equals(cityCode)) {
                    return city;
                }
            }
        }
        return null;
    }

    /** A PNG of the code: one bar per digit, as tall as the digit (a picture needs no font). */
    private static String picture(String code) throws Exception {
        BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEEEEE));
        g.fillRect(0, 0, 80, 30);
        g.setColor(new Color(0x303F9F));
        for (int i = 0; i < code.length(); i++) {
            int height = 3 + (code.charAt(i) - '0') * 27 / 9;
            g.fillRect(6 + i * 19, 30 - height, 12, height);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
