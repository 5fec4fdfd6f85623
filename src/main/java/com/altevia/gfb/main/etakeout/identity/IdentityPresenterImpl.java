/*
 * Drives the identity step of the flow. It builds requests from the token, mobile and customer id
 * held in UserSession, sends them through the identity, notice and image APIs, and passes the
 * results to the view. Most calls run asynchronously through ResponseCallback; only checkLiveness
 * executes synchronously and feeds the response to its callback by hand. The creditChanged field
 * links two flows: once saveIdentityApprove sees a credit change, later identity-card loads report
 * onApproveSaved instead of showing the card. checkLimit chains into loadIdentityCard on success,
 * and several failure paths close the host when it is an EtakeActivity.
 */
package com.altevia.gfb.main.etakeout.identity;

import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.tendcloud.tenddata.TCAgent;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.CustomerApi;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqBioAssay;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.data.remote.model.req.ReqDownload;
import com.altevia.gfb.data.remote.model.req.ReqLimit;
import com.altevia.gfb.data.remote.model.req.ReqRecognize;
import com.altevia.gfb.data.remote.model.req.ReqSaveIdentityApprove;
import com.altevia.gfb.data.remote.model.resp.RespBioAssay;
import com.altevia.gfb.data.remote.model.resp.RespDownload;
import com.altevia.gfb.data.remote.model.resp.RespIdentityCard;
import com.altevia.gfb.data.remote.model.resp.RespLimit;
import com.altevia.gfb.data.remote.model.resp.RespRecognize;
import com.altevia.gfb.data.remote.model.resp.RespSaveIdentityApprove;
import com.altevia.gfb.main.base.AsyncRequestCallback;
import com.altevia.gfb.main.base.BasePresenter;
import com.altevia.gfb.main.base.ResponseCallback;
import com.altevia.gfb.main.etakeout.EtakeActivity;
import com.altevia.global.App;
import com.altevia.utils.FormatUtils;
import com.altevia.utils.ImageUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class IdentityPresenterImpl extends BasePresenter<IdentityContract.IdentityView> implements IdentityContract.IdentityPresenter {
    /**
     * Used for image download and recognition; the other calls go through ServiceFactory.
     */
    private CustomerApi imageService;
    /**
     * Set only in saveIdentityApprove and never reset here, so every successful loadIdentityCard
     * after a credit change routes to onApproveSaved(null).
     */
    private boolean creditChanged;

    public IdentityPresenterImpl(IdentityContract.IdentityView view, CustomerApi imageService) {
        super(view);
        this.imageService = imageService;
    }

    @Override
    public void loadIdentityCard() {
        ReqCommon reqCommon = new ReqCommon();
        reqCommon.setMobile(UserSession.getInstance().getMobile());
        reqCommon.setToken(UserSession.getInstance().getToken());
        Call<GFBResponse<RespIdentityCard>> enquery = ServiceFactory.getNoticeApi().initIdentityInfo(reqCommon);
        enquery.enqueue(new ResponseCallback<RespIdentityCard>(view) {
            @Override
            protected void onSuccess(GFBResponse<RespIdentityCard> resp) {
                super.onSuccess(resp);
                // The session identity fields are written before the view is notified, so either
                // view callback already sees the updated UserSession.
                RespIdentityCard.CustomerBean customer = resp.getData().getCustomer();
                UserSession.getInstance().setCreditChannel(resp.getData().getCreditChannel());
                UserSession.getInstance().setIdentityNo(customer.getIdentityNo());
                UserSession.getInstance().setRealName(customer.getRealName());
                // After a credit change the card is not shown again; the view gets onApproveSaved
                // with null data, so its handler must accept null.
                if (creditChanged) {
                    view.onApproveSaved(null);
                } else {
                    view.showIdentityInfo(resp.getData());
                }
            }

            @Override
            protected void onStatusError(GFBResponse<RespIdentityCard> resp) {
                super.onStatusError(resp);
                // A status error is shown only when the host is an EtakeActivity; any other view
                // gets just the base handling.
                if (view instanceof EtakeActivity) view.showError(resp.getMsg());
            }

            @Override
            protected void onError(String msg) {
                super.onError(msg);
                // On error, and on network failure below, an EtakeActivity host is finished and
                // the flow is left; other views stay open.
                if (view instanceof EtakeActivity) FormatUtils.cast(view, EtakeActivity.class).finish();
            }

            @Override
            public void onFailure(Call<GFBResponse<RespIdentityCard>> call, Throwable t) {
                super.onFailure(call, t);
                if (view instanceof EtakeActivity) FormatUtils.cast(view, EtakeActivity.class).finish();
            }
        });
        trackCall(enquery);
    }

    @Override
    public void downloadImage(String type, ImageView imageView) {
        // The similarity_person type returns at once with no request and no view callback, so
        // hideDownloadLoading is not called for it.
        if (TextUtils.equals(type, "similarity_person")) return;
        ReqDownload request = new ReqDownload();
        request.setImgType(type);
        request.setCustomerId(UserSession.getInstance().getCustomerId());
        request.setToken(UserSession.getInstance().getToken());
        final Call<GFBResponse<RespDownload>> call = imageService.download(request);
        ResponseCallback<RespDownload> callback = new ResponseCallback<RespDownload>(view, false) {
            @Override
            protected void onSuccess(GFBResponse<RespDownload> resp) {
                super.onSuccess(resp);
                view.showDownloadedImage(type, resp);
            }

            @Override
            public void onResponse(Call<GFBResponse<RespDownload>> call, Response<GFBResponse<RespDownload>> response) {
                // hideDownloadLoading runs for every HTTP response, success or status error, after the
                // base handling; it does not run on onFailure.
                super.onResponse(call, response);
                view.hideDownloadLoading();
            }

            // The empty override suppresses the base status-error handling; the only visible
            // effect of a status error is the hidden loading indicator from onResponse.
            @Override
            protected void onStatusError(GFBResponse<RespDownload> resp) {
            }
        };
        call.enqueue(callback);
    }

    @Override
    public void recognizeImage(final String type, final String image) {
        ReqRecognize request = new ReqRecognize();
        request.setToken(UserSession.getInstance().getToken());
        request.setMobile(UserSession.getInstance().getMobile());
        request.setType(type);
        // The image string is passed through ImageUtils.readImage for the upload, and the
        // unchanged string is handed back in showRecognizeResult together with the type.
        request.setImgFile(ImageUtils.readImage(image));
        Call<GFBResponse<RespRecognize>> call = imageService.recognizeIdentity(request);
        call.enqueue(new ResponseCallback<RespRecognize>(view) {
            @Override
            protected void onSuccess(GFBResponse<RespRecognize> resp) {
                super.onSuccess(resp);
                view.showRecognizeResult(type, resp.getData(), image);
            }
        });
        trackCall(call);
    }

    @Override
    public void saveIdentityApprove(String referee, String referrerMobile, String identityMobile, String idNumber, String mainCard) {
        ReqSaveIdentityApprove req = new ReqSaveIdentityApprove();
        req.setMobile(UserSession.getInstance().getMobile());
        req.setToken(UserSession.getInstance().getToken());
        req.setCustomerId(UserSession.getInstance().getCustomerId());
        // Mapping used here: referee becomes the real name, idNumber the identity number and
        // mainCard the credit apply type.
        req.setIdentityNo(idNumber);
        req.setRealName(referee);
        req.setCreditApplyType(mainCard);
        Call<GFBResponse<RespSaveIdentityApprove>> call = ServiceFactory.getIdentityApi().saveBasicInfo(req);
        call.enqueue(new ResponseCallback<RespSaveIdentityApprove>(view) {
            @Override
            protected void onSuccess(GFBResponse<RespSaveIdentityApprove> resp) {
                // Logs an analytics event tagged with App.channel before branching on the server's
                // answer.
                TCAgent.onEvent(view.getViewActivity(), String.format("渠道：%s - 提交身份认证成功", App.channel));
                RespSaveIdentityApprove data = resp.getData();
                // A credit change sets the flag that diverts later identity-card loads; otherwise
                // the saved data goes straight to onApproveSaved.
                if (data.isCreditChanged()) {
                    creditChanged = true;
                    view.onCreditChanged();
                } else {
                    view.onApproveSaved(data);
                }
            }
        });
        trackCall(call);
    }

    /**
     * Sends a face image for a liveness comparison against the front identity image. It then
     * either opens the returned facepair string in a browser or shows the display info. Because
     * call.execute() blocks until the server answers, this must be called off the main thread,
     * where Android rejects network access.
     */
    @Override
    public void checkLiveness(byte[] data) {
        ReqBioAssay req = new ReqBioAssay();
        req.setToken(UserSession.getInstance().getToken());
        req.setCustomerId(UserSession.getInstance().getCustomerId());
        req.setCompareType("liveness");
        req.setOriginalType("front");
        // NO_WRAP keeps the Base64 text on a single line with no line terminators inside the
        // field.
        req.setComparePicture(Base64.encodeToString(data, Base64.NO_WRAP));
        final Call<GFBResponse<RespBioAssay>> call = ServiceFactory.getIdentityApi().facepairRecognize(req);
        AsyncRequestCallback<RespBioAssay> ac = new AsyncRequestCallback<RespBioAssay>(view) {
            @Override
            protected void onSuccess(GFBResponse<RespBioAssay> resp) {
                RespBioAssay bioAssayData = resp.getData();
                view.showIdentityInfo(bioAssayData.getDisplayInfo());
                // When operationResult is true the facepair string is opened in the browser; when
                // it is false the display info stays on screen.
                if (bioAssayData.isOperationResult()) {
                    view.openBrowser(bioAssayData.getFacepairStr());
                } else {
                    view.showIdentityInfo(bioAssayData.getDisplayInfo());
                }
            }
        };

        // The response, or an IOException thrown by execute(), is handed by hand to the callback's
        // onResponse or onFailure, just as enqueue would deliver it.
        try {
            ac.onResponse(call, call.execute());
        } catch (IOException e) {
            ac.onFailure(call, e);
        }
        trackCall(call);
    }

    /**
     * Calls recreditLimit on the notice API. Success reloads the identity card, and any error or
     * network failure finishes an EtakeActivity host.
     */
    @Override
    public void checkLimit() {
        ReqLimit request = new ReqLimit();
        request.setToken(UserSession.getInstance().getToken());
        request.setCustomerId(UserSession.getInstance().getCustomerId());
        request.setMobile(UserSession.getInstance().getMobile());
        Call<GFBResponse<RespLimit>> call = ServiceFactory.getNoticeApi().recreditLimit(request);
        call.enqueue(new ResponseCallback<RespLimit>(view) {
            @Override
            protected void onSuccess(GFBResponse<RespLimit> resp) {
                // The response body is not read and super.onSuccess is not called; reloading the
                // identity card is the only follow-up.
                loadIdentityCard();
            }

            @Override
            protected void onError(String msg) {
                super.onError(msg);
                if (view instanceof EtakeActivity) ((EtakeActivity) view).finish();
            }

            @Override
            public void onFailure(Call<GFBResponse<RespLimit>> call, Throwable t) {
                super.onFailure(call, t);
                if (view instanceof EtakeActivity) ((EtakeActivity) view).finish();
            }
        });
    }
}
