/*
 * Loads main-screen and personal-page data for a HomeContract view through Retrofit calls and
 * reports unread-message state over EventBus. loadHomeData starts two sources at once, a local
 * unread count from MessageRepository and the remote home-page request. Each result feeds
 * updateUnreadState, which posts whether either source has reported unread messages. Both requests
 * take their token and mobile parameters from buildRequestCommon and are handed to trackCall after
 * being enqueued.
 */
package com.altevia.gfb.main.home;

import android.text.TextUtils;

import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.local.message.MessageRepository;
import com.altevia.gfb.data.local.message.ResultCallback;
import com.altevia.gfb.data.remote.api.GfbApiService;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.data.remote.model.resp.RespHomePageInfo;
import com.altevia.gfb.data.remote.model.resp.RespMineInfo;
import com.altevia.gfb.entities.event.HaveMessageEvent;
import com.altevia.gfb.main.base.BasePresenter;
import com.altevia.gfb.main.base.ResponseCallback;
import com.altevia.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class HomePresenterImpl extends BasePresenter<HomeContract.View2> implements HomeContract.Presenter{

    /**
     * Rewritten on each buildRequestCommon call with whether the session token was non-empty.
     */
    private boolean hasToken;

    private GfbApiService api;

    public HomePresenterImpl(HomeContract.View2 view, GfbApiService noMiddlewareApi){

        super(view);
        this.api = noMiddlewareApi;

    }

    /**
     * 请求主界面相关数据
     */
    @Override
    public void loadHomeData() {

        // A new list is created for each loadHomeData call and shared by its two callbacks. Each
        // reply appends one flag, so the list holds at most two entries and earlier loads cannot
        // affect this one.
        final List<Boolean> unreadList = new ArrayList<>(2);

        // The local count and the network reply can finish in either order, so the event posted
        // second reflects both sources.
        MessageRepository.getInstance().countUnread(new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer value) {

                updateUnreadState(unreadList, value); //send event
            }
        });

        Call<GFBResponse<RespHomePageInfo>> loadHomeDataCall = api.initHomePage(buildRequestCommon());
        loadHomeDataCall.enqueue(new ResponseCallback<RespHomePageInfo>(view) {
            @Override
            protected void onSuccess(GFBResponse<RespHomePageInfo> response) {

                RespHomePageInfo data = response.getData();
                // The customer id and the server's unread count are recorded only when the body
                // carries data, but the view still gets showData even when data is null.
                if (data != null){

                    // The numeric customer id is stored in the session as its decimal string.
                    UserSession.getInstance().setCustomerId(String.valueOf(data.getCustomerId()));
                    updateUnreadState(unreadList, data.getNoReadCount()); //send event

                }
                view.showData(data); //交给view

            }
        });

        trackCall(loadHomeDataCall);
    }

    /**
     * 请求我的界面
     */
    @Override
    public void loadMineData() {

        Call<GFBResponse<RespMineInfo>> mineDataCall = api.initMineInfo(buildRequestCommon());
        mineDataCall.enqueue(new ResponseCallback<RespMineInfo>(view) {
            @Override
            protected void onSuccess(GFBResponse<RespMineInfo> response) {
                // The same showData receives both home and personal-page payloads, so the view has
                // to tell them apart by type. The payload may be null.
                view.showData(response.getData());

            }

            // super is not called, so a status error on the personal-page request is only logged.
            @Override
            protected void onStatusError(GFBResponse<RespMineInfo> response) {
                Logger.log(getClass(), "myCenter error is " + response.getMsg());
            }
        });

        trackCall(mineDataCall);
    }

    /**
     * 发送更新首页中标题栏未读消息按消息中是否有未读消息
     */
    private void updateUnreadState(List<Boolean> unreadList, int value){

        // Appends this reply's flag and posts whether any reply so far had a positive count. For
        // example, counts 0 then 3 post false and then true, while 3 then 0 post true twice.
        unreadList.add(value > 0);
        EventBus.getDefault().post(new HaveMessageEvent(false, null, unreadList.contains(true)));

    }

    /**
     * 构建公共请求参数
     * @return 返回公共请求参数
     */
    private ReqCommon buildRequestCommon() {

        ReqCommon reqCommon = new ReqCommon();
        reqCommon.setToken(UserSession.getInstance().getToken());
        // An empty or null session token sets hasToken to false. The request is still built and
        // sent.
        hasToken = !TextUtils.isEmpty(reqCommon.getToken());
        reqCommon.setMobile(UserSession.getInstance().getMobile());

        return reqCommon;
    }
}
