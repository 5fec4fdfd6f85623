package com.altevia.gfb.data.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.converter.Encrypt;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqGetVerifyCode;
import com.altevia.gfb.data.remote.model.req.ReqLogin;
import com.altevia.gfb.data.remote.model.req.ReqRegister;
import com.altevia.gfb.data.remote.model.req.ReqValicateSms;
import com.altevia.gfb.data.remote.model.resp.RespLogin;
import com.altevia.gfb.data.remote.model.resp.RespRegister;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import server.BackendStandIn;

/**
 * Requests go through the app's own ApiManager/ServiceCreator (RSA-encrypted bodies) to the
 * backend stand-in, and its answers come back through the app's converters.
 */
@RunWith(RobolectricTestRunner.class)
public class EncryptedRequestTest {

    private static final String MOBILE = "13912345678";
    private static final String NEW_MOBILE = "13800000001";
    private static final String LOGIN_MOBILE = "13700000000";

    /** smsValidate/validate read through GFBResponseConverter, as the mode-0 endpoints are. */
    interface Mode0Api {
        @Encrypt(mode = 0)
        @POST("smsValidate/validate")
        Call<GFBResponse<Boolean>> validateSmsCode(@Body ReqValicateSms req);
    }

    @BeforeClass
    public static void startBackend() {
        BackendStandIn.start();
    }

    @Test
    public void encryptedRegisterReachesTheStandIn() throws Exception {
        assertEquals("1", ServiceFactory.getAccountApi()
                .sendSmsCode(new ReqGetVerifyCode(NEW_MOBILE, "register")).execute().body().getStatus());
        ReqRegister register = new ReqRegister();
        register.setUsername(NEW_MOBILE);
        register.setPassword("abc12345");
        register.setVerifyCode(BackendStandIn.state().smsCode(NEW_MOBILE));
        register.setSmsType("register");
        register.setDeviceId(UUID.randomUUID().toString());
        register.setAppAgent("test");

        // the body is longer than one RSA block (117 bytes), so it goes out in several chunks
        GFBResponse<RespRegister> registered = ServiceFactory.getAccountApi().register(register).execute().body();

        assertEquals("1", registered.getStatus());
        assertTrue(registered.getData().isOperationResult());
        assertEquals(registered.getData().getToken(), BackendStandIn.state().account(NEW_MOBILE).token);
    }

    @Test
    public void statusOneAndFailingStatusThroughGfbResponseConverter() throws Exception {
        ServiceFactory.getAccountApi().sendSmsCode(new ReqGetVerifyCode(MOBILE, "reset")).execute();
        Mode0Api api = ApiManager.getServiceCreator().create(Mode0Api.class);

        GFBResponse<Boolean> right = api.validateSmsCode(validate(BackendStandIn.state().smsCode(MOBILE))).execute().body();
        assertEquals("1", right.getStatus());
        assertTrue(right.getData());

        GFBResponse<Boolean> wrong = api.validateSmsCode(validate("000000x")).execute().body();
        assertEquals("0", wrong.getStatus());
        assertEquals("验证码错误", wrong.getMsg());
        assertNull(wrong.getData());
        assertEquals("false", wrong.ofDataString());
    }

    @Test
    public void wrongPasswordIsRefusedWithDisplayInfo() throws Exception {
        BackendStandIn.state().addAccount(LOGIN_MOBILE, "right123");

        GFBResponse<RespLogin> refused = ServiceFactory.getAccountApi()
                .login(new ReqLogin(LOGIN_MOBILE, "wrong123", "device")).execute().body();
        assertEquals("0", refused.getStatus());
        assertFalse(refused.getData().isOperationResult());
        assertEquals("手机号或密码错误", refused.getData().getDisplayInfo());

        GFBResponse<RespLogin> login = ServiceFactory.getAccountApi()
                .login(new ReqLogin(LOGIN_MOBILE, "right123", "device")).execute().body();
        assertEquals("1", login.getStatus());
        assertEquals(BackendStandIn.state().account(LOGIN_MOBILE).userId, login.getData().getUserId());
    }

    private static ReqValicateSms validate(String code) {
        ReqValicateSms req = new ReqValicateSms();
        req.setMobile(MOBILE);
        req.setSmsType("reset");
        req.setCode(code);
        return req;
    }
}
