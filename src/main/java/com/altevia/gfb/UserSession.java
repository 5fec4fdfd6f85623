/*
 * Process-wide singleton holding session values such as the token, ids, phone, identity details,
 * photo paths, gesture flags and app version info. Each value lives in memory and is mirrored
 * under a string key in the GestureManager store. Most getters reload an empty field from the
 * store, pass the cached value as the fallback, and route the result through the matching setter.
 * Setters write only on change, and many also write whenever the new value is empty. Being logged
 * in means having a non-empty token, and clearSession empties the login-related keys; the short
 * methods near the end delegate to these getters and setters.
 */
package com.altevia.gfb;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.altevia.gfb.data.remote.model.resp.RespAppVersion;
import com.altevia.global.App;
import com.altevia.utils.DeviceIdGenerator;
import com.altevia.utils.storage.GestureManager;

import java.io.File;

public class UserSession {

    private String appPackageVersion = "";

    /**
     * Fields that start as "" or null count as not yet loaded, so the matching getter fetches them
     * from the store on first read.
     */
    private String token = "";
    private String userId = "";
    private String phone = "";
    private String backPhoto = "";
    private String headPhoto = "";
    //认证身份证号码
    private String authIdCardNum;
    //认证的真实姓名
    private String authRealName;

    /**
     * Written to the store under "restart_gesture" and reset to false by clearSession.
     */
    private boolean restartGesture;
    private String gesturePwd = "";
    private boolean gestureEnabled;

    /**
     * Kept as a parsed object in memory; the store holds it as Gson JSON under "appVersion".
     */
    private RespAppVersion appVersion = null;
    //验证码
    private String verCode = "special";
    //激活码
    private String activeCode = "special";
    private String uId = "";

    private String workTime;
    private String customerServiceHotLine;
    private String auditPhone;

    private String notifyList = "";

    private String creditChannel;

    /**
     * Each of these is persisted by its setter under a key of the same name when the value
     * changes; clearSession leaves them untouched.
     */
    private String cachedMobile;
    private String cachedPassword;
    private String pushToken;
    private String pushId;
    private String pushChannel;



    /**
     * Holder-class idiom: the instance is created when AppPreferencesHolder is first loaded, on
     * the first getInstance call, and class initialization guarantees that happens once.
     */
    public static UserSession getInstance(){
        return AppPreferencesHolder.instance;
    }

    /**
     * Private, so the holder's instance is the only one.
     */
    private UserSession(){}

    public String getNotifyList() {
        // An empty cache triggers a store read with the current value as the fallback.
        // setNotifyList skips equal values, so an empty result writes nothing.
        if (TextUtils.isEmpty(notifyList)) {
            setNotifyList(GestureManager.getInstance().getString("notifyList", notifyList));
        }
        return notifyList;
    }

    public void setNotifyList(String notifyList) {
        if (!TextUtils.equals(notifyList, this.notifyList)) {
            GestureManager.getInstance().putString("notifyList", notifyList);
            this.notifyList = notifyList;
        }
    }

    public String getAuditPhone() {
        if (TextUtils.isEmpty(auditPhone)) {
            // Uses a fixed default string when nothing is stored. setAuditPhone then persists that
            // default, so later reads find it in the store.
            setAuditPhone(GestureManager.getInstance().getString("auditPhone", "000-00000000"));
        }
        return auditPhone;
    }

    public void setAuditPhone(String auditPhone) {
        if (!TextUtils.equals(auditPhone, this.auditPhone)) {
            GestureManager.getInstance().putString("auditPhone", auditPhone);
            this.auditPhone = auditPhone;
        }
    }

    public String getCustomerServiceHotLine() {
        if (TextUtils.isEmpty(customerServiceHotLine)) {
            // Same pattern with its own fixed default, which is persisted on the first empty read.
            setCustomerServiceHotLine(GestureManager.getInstance().getString("customerServiceHotLine", "4000000000"));
        }
        return customerServiceHotLine;
    }

    public void setCustomerServiceHotLine(String customerServiceHotLine) {
        if (!TextUtils.equals(customerServiceHotLine, this.customerServiceHotLine)) {
            GestureManager.getInstance().putString("customerServiceHotLine", customerServiceHotLine);
            this.customerServiceHotLine = customerServiceHotLine;
        }
    }

    /**
     * Persisted under "workTime" only on change; the field starts null, so the first non-null
     * value is always written.
     */
    public void setWorkTime(String workTime) {
        if (!TextUtils.equals(workTime, this.workTime)) {
            GestureManager.getInstance().putString("workTime", workTime);
            this.workTime = workTime;
        }
    }

    /**
     * Checks only the in-memory field, whereas isLoggedIn goes through getToken and may load the
     * stored token first. Before any getToken call, this can return false even when a token is
     * stored.
     */
    public boolean hasToken(){
        if (TextUtils.isEmpty(token)){
            return false;
        }
        return true;
    }

    public void setCreditChannel(String creditChannel){
        // The isEmpty clause makes an empty value write to the store even when the field already
        // holds it, so clearSession always overwrites this key.
        if (!TextUtils.equals(creditChannel, this.creditChannel) || TextUtils.isEmpty(creditChannel)) {
            GestureManager.getInstance().putString("creditChannel", creditChannel);
            this.creditChannel = creditChannel;
        }
    }

    public String getCreditChannel(){
        if (TextUtils.isEmpty(this.creditChannel)){
            // The field itself is the fallback. A missing key therefore yields the same empty
            // value, which the setter writes back because it is empty.
            setCreditChannel(GestureManager.getInstance().getString("creditChannel",this.creditChannel));
        }
        return this.creditChannel;
    }



    public void setAuthIdCardNum(String authIdCardNum) {
        if (!TextUtils.equals(authIdCardNum, this.authIdCardNum) || TextUtils.isEmpty(authIdCardNum)) {
            GestureManager.getInstance().putString("authIdCardNum", authIdCardNum);
            this.authIdCardNum = authIdCardNum;
        }
    }

    public String getAuthIdCardNum(){
        if (TextUtils.isEmpty(this.authIdCardNum)){
            // The field starts as null, and that null is what gets handed to the store as the
            // fallback.
            setAuthIdCardNum(GestureManager.getInstance().getString("authIdCardNum",this.authIdCardNum));
        }
        return this.authIdCardNum;
    }

    public void setAuthRealName(String authRealName) {
        if (!TextUtils.equals(authRealName, this.authRealName) || TextUtils.isEmpty(authRealName)) {
            GestureManager.getInstance().putString("authRealName", authRealName);
            this.authRealName = authRealName;
        }
    }

    public String getAuthRealName(){
        if (TextUtils.isEmpty(this.authRealName)){
            setAuthRealName(GestureManager.getInstance().getString("authRealName",this.authRealName));
        }
        return this.authRealName;
    }

    public String getToken(){
        if (TextUtils.isEmpty(this.token)){
            // Example: with nothing stored and the store returning the "" fallback, setToken("")
            // writes "" because it is empty. The field stays "", so hasToken and isLoggedIn report
            // false.
            setToken(GestureManager.getInstance().getString("token",this.token));
        }
        return token;
    }

    public void setToken(String token) {
        // The operands are in the opposite order from the other setters, but the test is the same:
        // write when the value differs or is empty.
        if(!TextUtils.equals(this.token,token) || TextUtils.isEmpty(token)){
            GestureManager.getInstance().putString("token", token);
            this.token = token;
        }
    }

    public String getUserId() {
        if (TextUtils.isEmpty(this.userId)){
            setUserId(GestureManager.getInstance().getString("userId",this.userId));
        }
        return userId;
    }

    public void setUserId(String userId) {
        if(!TextUtils.equals(this.userId,userId) || TextUtils.isEmpty(userId)) {
            GestureManager.getInstance().putString("userId", userId);
            this.userId = userId;
        }
    }

    public void setUId(String uId) {
        if (!TextUtils.equals(uId, this.uId) || TextUtils.isEmpty(uId)) {
            GestureManager.getInstance().putString("uId", uId);
            this.uId = uId;
        }
    }

    public String getUId(){
        if (TextUtils.isEmpty(uId)) {
            setUId(GestureManager.getInstance().getString("uId", this.uId));
        }
        return uId;
    }

    public String getPhone() {
        if (TextUtils.isEmpty(phone)){
            setPhone(GestureManager.getInstance().getString("phone",phone));
        }
        return phone;
    }

    public void setPhone(String phone) {
        if(!TextUtils.equals(this.phone,phone) || TextUtils.isEmpty(phone)) {
            GestureManager.getInstance().putString("phone", phone);
            this.phone = phone;
        }
    }

    public boolean isGestureEnabled() {
        // Always reads the store and uses the in-memory flag only as the fallback, so a value put
        // under "gesture" elsewhere is seen at once.
        return GestureManager.getInstance().getBoolean("gesture",gestureEnabled);
    }

    public void setGestureEnabled(boolean isEnable) {
        // Writes when the flag changes and on every false, so disabling reaches the store even if
        // the field already says false.
        if (this.gestureEnabled != isEnable || !isEnable) {
            GestureManager.getInstance().putBoolean("gesture", isEnable);
            this.gestureEnabled = isEnable;
        }
    }

    public String getAppPackageVersion() {
        if (TextUtils.isEmpty(appPackageVersion)) {
            setAppPackageVersion(GestureManager.getInstance().getString("APP_PACKAGE_VERSION", appPackageVersion));
        }
        return appPackageVersion;
    }

    public void setAppPackageVersion(String appPackageVersion) {
        if(!TextUtils.equals(this.appPackageVersion,appPackageVersion) || TextUtils.isEmpty(appPackageVersion)) {
            GestureManager.getInstance().putString("APP_PACKAGE_VERSION", appPackageVersion);
            this.appPackageVersion = appPackageVersion;
        }
    }

    public String getBackPhoto() {
        if (TextUtils.isEmpty(this.backPhoto)){
            // Assigned directly rather than through setBackPhoto: that setter calls this getter
            // first, so routing through it would recurse.
            this.backPhoto = GestureManager.getInstance().getString("BACK_PHOTO", backPhoto);
        }
        return backPhoto;
    }

    public void setBackPhoto(String backPhoto) {
        if(!TextUtils.equals(this.backPhoto,backPhoto) || TextUtils.isEmpty(backPhoto)) {
            // getBackPhoto loads the stored path first if the field is empty, so the file deleted
            // is the previously saved one. Example: saving "b.jpg" over a stored "a.jpg" deletes
            // a.jpg and stores b.jpg; passing "" deletes the current file and empties the key.
            File file =  new File(getBackPhoto());
            if (file.exists()){
                file.delete();
            }
            GestureManager.getInstance().putString("BACK_PHOTO", backPhoto);
            this.backPhoto = backPhoto;
        }
    }

    public String getHeadPhoto() {
        if (TextUtils.isEmpty(headPhoto)) {
            this.headPhoto = GestureManager.getInstance().getString("HEAD_PHOTO", headPhoto);
        }
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        if(!TextUtils.equals(this.headPhoto,headPhoto) || TextUtils.isEmpty(headPhoto)) {
            // Works like setBackPhoto: the old head photo file is removed before the new path is
            // stored. Setting the same non-empty path does nothing, so that file is kept.
            File file =  new File(getHeadPhoto());
            if (file.exists()){
                file.delete();
            }
            GestureManager.getInstance().putString("HEAD_PHOTO", headPhoto);
            this.headPhoto = headPhoto;
        }
    }

    public void setRestartGesture(boolean restartGesture) {
        // There is no empty-value override here, so only a real change is written; clearSession's
        // false writes nothing if the flag is already false.
        if (this.restartGesture != restartGesture) {
            GestureManager.getInstance().putBoolean("restart_gesture", restartGesture);
            this.restartGesture = restartGesture;
        }
    }

    public void setGesturePwd(String pwd) {
        // Stored under "gesture_pwd"; an empty value always writes, so clearSession overwrites any
        // saved pattern.
        if(!TextUtils.equals(this.gesturePwd,pwd) || TextUtils.isEmpty(pwd)) {
            GestureManager.getInstance().putString("gesture_pwd", pwd);
            this.gesturePwd = pwd;
        }
    }

    public void setAppVersion(RespAppVersion appVersion) {
        // A null argument is ignored, so the previous value is kept both in memory and in the
        // store.
        if (appVersion != null) {
            Gson gson = new Gson();
            GestureManager.getInstance().putString("appVersion", gson.toJson(appVersion));
            this.appVersion = appVersion;
        }
    }

    public RespAppVersion getAppVersion() {
        if (this.appVersion == null) {
            Gson gson = new Gson();
            // Gson returns null for the "" fallback when nothing is stored. The check below then
            // substitutes an empty RespAppVersion, so callers never receive null.
            this.appVersion = gson.fromJson(GestureManager.getInstance().getString("appVersion", ""), RespAppVersion.class);
            if (this.appVersion == null) {
                this.appVersion = new RespAppVersion();
            }
        }
        return this.appVersion;
    }

    public void setActiveCode(String actCode) {
        if(!TextUtils.equals(this.activeCode,actCode) || TextUtils.isEmpty(actCode)) {
            // Stored under "ActiveCode"; the field starts as "special" rather than empty.
            GestureManager.getInstance().putString("ActiveCode", actCode);
            this.activeCode = actCode;
        }
    }

    public void setVerCode(String vCode) {
        // This one tests the current field for emptiness. It writes when the field is empty or
        // differs from vCode, so setting "" over a non-empty code writes once and then again on
        // every later call.
        if(TextUtils.isEmpty(this.verCode) || !TextUtils.equals(this.verCode,vCode)) {
            GestureManager.getInstance().putString("VerCode", vCode);
            this.verCode = vCode;
        }
    }



    // 登录状态: 一个非空 token 即为已登录, 清除即清空会话
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * Activation is not tracked separately; it is the same non-empty-token test.
     */
    public boolean isActivated() {
        return isLoggedIn();
    }

    public void setLoggedIn(boolean loggedIn) {
        // Only false has an effect, and it clears the session. Passing true changes nothing;
        // logging in means storing a token through setToken.
        if (!loggedIn) {
            clearSession();
        }
    }

    // 手势登录状态 (key "gesture"): 登录页在免手势 (jumpOver) 之后置为 false, 会话保留以便重设手势
    public void setLoginState(boolean loginState) {
        setGestureEnabled(loginState);
    }

    public void logout() {
        // logout and clear both empty exactly the keys that clearSession empties and reset nothing
        // else.
        clearSession();
    }

    public void clear() {
        clearSession();
    }

    /**
     * saveToken, setSessionKey and setLoginInfo are plain aliases, so all of them write the same
     * "token" key.
     */
    public void saveToken(String token) {
        setToken(token);
    }

    public String getXAuthToken() {
        return getToken();
    }

    public String getAuthToken() {
        return getToken();
    }

    public void setSessionKey(String sessionKey) {
        setToken(sessionKey);
    }

    public void setLoginInfo(String loginInfo) {
        setToken(loginInfo);
    }

    // 手机号即登录用户名, 存于 "phone"
    public String getMobile() {
        return getPhone();
    }

    public void setMobile(String mobile) {
        setPhone(mobile);
    }

    public String getPhoneNumber() {
        return getPhone();
    }

    public String getUsername() {
        return getPhone();
    }

    public void saveUsername(String username) {
        setPhone(username);
    }

    // 客户号, 存于 "uId"
    public String getCustomerId() {
        return getUId();
    }

    public void setCustomerId(String customerId) {
        setUId(customerId);
    }

    // 身份证号与姓名, 存于 "authIdCardNum" / "authRealName"
    public String getIdentityNo() {
        return getAuthIdCardNum();
    }

    public void setIdentityNo(String identityNo) {
        setAuthIdCardNum(identityNo);
    }

    public String getIdCard() {
        return getAuthIdCardNum();
    }

    public String getIdentityCard() {
        return getAuthIdCardNum();
    }

    /**
     * Verified means a non-empty ID card number, which may trigger a store read through
     * getAuthIdCardNum.
     */
    public boolean isVerified() {
        return !TextUtils.isEmpty(getAuthIdCardNum());
    }

    public String getRealName() {
        return getAuthRealName();
    }

    public void setRealName(String realName) {
        setAuthRealName(realName);
    }

    public String getName() {
        return getAuthRealName();
    }

    public String getUserName() {
        // getUserName returns the real name, while getUsername above returns the phone; the two
        // names differ only in letter case.
        return getAuthRealName();
    }

    public String getOrgType() {
        // Org type is read from the creditChannel key.
        return getCreditChannel();
    }

    // 头像与背景图的本地路径, 存于 "HEAD_PHOTO" / "BACK_PHOTO"
    public String getAvatarPath() {
        return getHeadPhoto();
    }

    public String getHeadUrl() {
        return getHeadPhoto();
    }

    public void setHeadUrl(String headUrl) {
        setHeadPhoto(headUrl);
    }

    public String getBackImagePath() {
        return getBackPhoto();
    }

    public String getHeadBackgroundUrl() {
        return getBackPhoto();
    }

    public void setBackImagePath(String path) {
        setBackPhoto(path);
    }

    public void saveBackImagePath(String path) {
        setBackPhoto(path);
    }

    public void setHeadBackgroundUrl(String path) {
        setBackPhoto(path);
    }

    // 版本与配置信息, 存于 "appVersion"
    public void saveAppVersion(RespAppVersion appVersion) {
        setAppVersion(appVersion);
    }

    public RespAppVersion getVersionInfo() {
        return getAppVersion();
    }

    public RespAppVersion getAppConfig() {
        return getAppVersion();
    }

    /**
     * getVersionInfo, getAppConfig and getHomeInfo all return the same cached RespAppVersion
     * object.
     */
    public RespAppVersion getHomeInfo() {
        return getAppVersion();
    }

    public void saveNotifyList(String notifyList) {
        setNotifyList(notifyList);
    }

    public String getNoticesJson() {
        return getNotifyList();
    }

    public void setNeedGestureVerify(boolean needGestureVerify) {
        // Maps to the "restart_gesture" flag.
        setRestartGesture(needGestureVerify);
    }

    public String getDeviceId() {
        // A new DeviceIdGenerator is built on every call from the application instance rather than
        // from session fields, so clearSession does not change the id.
        return new DeviceIdGenerator(App.getInstance()).getDeviceUuid().toString();
    }

    public void setCachedMobile(String cachedMobile) {
        if (!TextUtils.equals(cachedMobile, this.cachedMobile)) {
            GestureManager.getInstance().putString("cachedMobile", cachedMobile);
            this.cachedMobile = cachedMobile;
        }
    }

    public void setCachedPassword(String cachedPassword) {
        if (!TextUtils.equals(cachedPassword, this.cachedPassword)) {
            GestureManager.getInstance().putString("cachedPassword", cachedPassword);
            this.cachedPassword = cachedPassword;
        }
    }

    public void setPushToken(String pushToken) {
        if (!TextUtils.equals(pushToken, this.pushToken)) {
            GestureManager.getInstance().putString("pushToken", pushToken);
            this.pushToken = pushToken;
        }
    }

    public void setPushId(String pushId) {
        if (!TextUtils.equals(pushId, this.pushId)) {
            GestureManager.getInstance().putString("pushId", pushId);
            this.pushId = pushId;
        }
    }

    public void setPushChannel(String pushChannel) {
        if (!TextUtils.equals(pushChannel, this.pushChannel)) {
            GestureManager.getInstance().putString("pushChannel", pushChannel);
            this.pushChannel = pushChannel;
        }
    }

    public void clearSession(){
        // Each empty value goes through its setter. Every call except setRestartGesture writes
        // even when the value is already empty, and setHeadPhoto and setBackPhoto also delete the
        // photo files. setRestartGesture(false) writes only if the flag was true. The notify list,
        // service numbers, work time, app version, package version, cached login values and push
        // values are kept.
        setToken("");
        setHeadPhoto("");
        setBackPhoto("");
        setAuthIdCardNum("");
        setAuthRealName("");
        setUserId("");
        setPhone("");
        setGestureEnabled(false);
        setGesturePwd("");
        setRestartGesture(false);
        setCreditChannel("");
        setUId("");
    }

    private static class AppPreferencesHolder {
        private static final UserSession instance = new UserSession();
    }
}
