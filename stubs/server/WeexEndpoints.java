/*
 * Part of the backend stand-in (see BackendStandIn): the wallet (Weex) side. The JS list the app's
 * WeexJsUpdateService fetches and the bundle host both answer from the app's own placeholder bundle
 * (src/main/assets/wallet.weex.js, one JS app for every page id of weexJsInfo.json); the cash
 * init the wallet entry re-authorises with; the face comparison and photo upload.
 */
package server;

import static server.Endpoints.fail;
import static server.Endpoints.obj;
import static server.Endpoints.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

public final class WeexEndpoints implements Endpoints.Area {

    /** Where the list and the bundle are served (set as gfb.weexInfoUrl / gfb.weexBundleUrl). */
    public static final String INFO_PATH = "appweb/ajp/v1/app_weex";
    public static final String BUNDLE_PATH = "static/eshop/weex/prodajp/wallet.weex_prod.js";

    private static final File ASSETS = new File("src/main/assets");

    @Override
    public void register(Endpoints endpoints) {
        endpoints.add(INFO_PATH, this::jsList);
        endpoints.add(BUNDLE_PATH, call -> new String(bundle(), StandardCharsets.UTF_8));
        endpoints.add("cash/initData", this::cashInit);
        endpoints.add("identity/facepairRecognice", this::facepair);
        endpoints.add("customer/upload", this::upload);
    }

    /** GET -> RespWeex: each page id of the app's weexJsInfo.json, served by the one bundle. */
    private Object jsList(Call call) throws Exception {
        String url = "http://" + call.header("Host") + "/" + BUNDLE_PATH;
        String md5 = md5Hex(bundle());
        List<Map<String, Object>> list = new ArrayList<>();
        String json = new String(Files.readAllBytes(new File(ASSETS, "weexJsInfo.json").toPath()), StandardCharsets.UTF_8);
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            JsonObject info = e.getAsJsonObject();
            list.add(obj("id", info.get("id").getAsString(), "androidVer", info.get("version").getAsString(),
                    "url", url, "md5", md5, "flag", true));
        }
        return ok(list);
    }

    private static byte[] bundle() throws Exception {
        return Files.readAllBytes(new File(ASSETS, "wallet.weex.js").toPath());
    }

    /**
     * ReqCommon -> RespCashInit. reloanCreditApply answers a re-authorisation: -1 while the account
     * is locked (no service), 1 when its credit line has expired (renew it in the wallet), else 0
     * (the withdrawal goes on).
     */
    private Object cashInit(Call call) {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail("登录已失效,请重新登录");
        }
        Map<String, Object> card = a.cards.isEmpty() ? obj() : a.cards.get(a.cards.size() - 1);
        String cardNo = (String) card.get("cardNo");
        int reloan = a.lockDays > 0 ? -1 : CashEndpoints.expired(a.expireDate) ? 1 : 0;
        return ok(obj("availableAmount", a.availableAmount, "bankCode", card.get("bankCode"),
                "cardBank", card.get("cardBank"), "cardFlag", cardNo == null ? "0" : "1", "cardNo", cardNo,
                "cardNoStr", cardNo == null ? null : cardNo.substring(cardNo.length() - 4),
                "liveAddress", a.extra.get("liveAddress"), "loanType", CashEndpoints.loanType(a),
                "realName", a.realName, "reloanCreditApply", reloan));
    }

    /**
     * ReqBioAssay -> RespBioAssay. No face engine here: the live picture passes when it is a JPEG
     * or PNG image and the account's identity card has been recognised (identityNo known).
     */
    private Object facepair(Call call) {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail("登录已失效,请重新登录");
        }
        if (!isImage(call.str("comparePicture"))) {
            return ok(obj("operationResult", false, "displayInfo", "未获取到有效的人脸照片,请重新检测"));
        }
        if (a.identityNo == null) {
            return ok(obj("operationResult", false, "displayInfo", "请先完成身份证识别"));
        }
        a.extra.put("facepair", true);
        return ok(obj("operationResult", true, "displayInfo", "人脸比对通过"));
    }

    /** ReqUploadPhoto {customerId, imgType, imgFile (Base64)} -> the image kept as "img_<imgType>". */
    private Object upload(Call call) {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail("登录已失效,请重新登录");
        }
        String imgFile = call.str("imgFile");
        if (!isImage(imgFile)) {
            return fail("图片格式不正确");
        }
        a.extra.put("img_" + call.str("imgType"), Base64.getMimeDecoder().decode(imgFile));
        return ok("上传成功");
    }

    /** Base64 of a JPEG (FF D8) or PNG (89 'P' 'N' 'G') file. */
    private static boolean isImage(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return false;
        }
        byte[] b;
        try {
            b = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return b.length > 4 && ((b[0] == (byte) 0xFF && b[1] == (byte) 0xD8)
                || (b[0] == (byte) 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G'));
    }

    private static String md5Hex(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
