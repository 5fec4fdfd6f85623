/*
 * Renders the home tab's credit summary: user greeting, limits, bill info, an activity banner and
 * a rotating notice strip. Page data lives in the shared pageInfo field. It is seeded in initData,
 * restored from saved state, and replaced when the presenter calls showData. showData then runs
 * initListeners and showPageState to redraw the views, and starts a count-up animation on the
 * available amount. Every visible resume reloads the data through onHiddenChanged for a logged-in
 * user. EventBus is registered in onStart and unregistered in onStop, and a Handler posts the
 * customer id as the JPush alias, retrying after a minute on result code 6002.
 */
package com.altevia.gfb.main.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.altevia.base.AbsFragment;
import com.altevia.base.BaseActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.req.ReqNotify;
import com.altevia.gfb.data.remote.model.resp.RespHomePageInfo;
import com.altevia.gfb.entities.event.HaveMessageEvent;
import com.altevia.gfb.main.appupdater.UpdateInfo;
import com.altevia.gfb.main.base.Presenter;
import com.altevia.gfb.main.bill.BillActivity;
import com.altevia.gfb.main.common.ShowWithWebViewActivity;
import com.altevia.gfb.main.home.status.ReverseFlowFragment;
import com.altevia.gfb.main.login.LoginActivity;
import com.altevia.gfb.main.message.MessageActivity;
import com.altevia.gfb.main.reserved.ReservedHostActivity;
import com.altevia.global.App;
import com.altevia.utils.FormatUtils;
import com.altevia.utils.JsonUtils;
import com.altevia.utils.Logger;
import com.altevia.utils.NetworkUtils;
import com.altevia.utils.ToastUtils;
import com.altevia.view.CircleDial;
import com.altevia.view.TitleBuilder;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends AbsFragment<HomeContract.Presenter> implements HomeContract.View2 {
    @BindView(R.id.user_tag) TextView userTag; //hi
    @BindView(R.id.btn_role_name) Button btnRoleName; //申请额度
    @BindView(R.id.tv_max_limit) TextView tvMaxLimit; //最高额度
    @BindView(R.id.tv_limit_validity) TextView tvLimitValidity; //额度有效期至
    @BindView(R.id.tv_limit) TextView tvLimit; //可用额度
    @BindView(R.id.tv_date) TextView tvDate; //额度冻结期
    @BindView(R.id.tv_bill_date) TextView tvBillDate; //账单日期
    @BindView(R.id.tv_money) TextView tvMoney; //账单金额
    @BindView(R.id.layout_askfor) AutoRelativeLayout layoutAskfor; //申请额度/立即提现
    @BindView(R.id.layout_deposit_record) AutoRelativeLayout layoutDepositRecord; //存管记录
    @BindView(R.id.iv_act) ImageView ivAct; //活动图标
    @BindView(R.id.limit_dial) CircleDial limitDial; //额度饼状图
    @BindView(R.id.ll_notice_parent) View mNoticeParent;
    @BindView(R.id.viewflipper) ViewFlipper mViewFlipper; //公告
    @BindView(R.id.fl_reverse_flow) AutoFrameLayout mReverseFlow;
    @BindView(R.id.iv_arrow) ImageView mArrow;
    @BindView(R.id.tv_promotion_quota) View mPromotionQuota; //分享提额
    @BindView(R.id.pause_service) AutoRelativeLayout pauseService; //暂停服务
    @BindView(R.id.tv_pause) TextView tvPause;

    /**
     * Current page model shared by every render method; saved under "info" in onSaveInstanceState
     * and read back in onCreate.
     */
    private RespHomePageInfo pageInfo;
    private TitleBuilder titleBuilder;
    private boolean pendingRefresh = false;
    /**
     * Cached child fragment shown inside fl_reverse_flow for page states "1" and "6"; null
     * whenever it has not been attached or has been removed.
     */
    private ReverseFlowFragment reverseFlowFragment;

    /* 设置极光推送alias */
    private final Handler aliasHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1001 carries the alias string in obj; the getActivity() check matters
            // because a delayed message can arrive after the fragment has detached.
            switch (msg.what) {
                case 1001:
                    if (getActivity() != null) {
                        // Passes null tags, so only the alias is set; the result comes back to
                        // aliasCallback.
                        JPushInterface.setAliasAndTags(getActivity().getApplicationContext(), (String) msg.obj, null, aliasCallback);
                    }
                    break;
            }
        }
    };
    private final TagAliasCallback aliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Only code 6002 is handled; any other result code is ignored and ends the retries.
            switch (code) {
                // If the activity is attached and the network is up, the same alias is reposted as
                // message 1001 after 60000 ms. Each further 6002 result schedules another retry
                // the same way.
                case 6002:
                    // 延迟 60 秒来调用 Handler 设置别名
                    if (getActivity() != null && NetworkUtils.isNetworkAvailable(getViewActivity().getApplicationContext()))
                        aliasHandler.sendMessageDelayed(aliasHandler.obtainMessage(1001, alias), 1000 * 60);
                    break;
            }
        }
    };

    @Override
    protected HomeContract.Presenter createPresenter() {
        // Delegates to the protected newPresenter so a subclass can supply a different presenter.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_home_fragment;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same "info" key that onSaveInstanceState writes, so the last page model
        // survives recreation.
        if (savedInstanceState != null) {
            pageInfo = (RespHomePageInfo) savedInstanceState.getSerializable("info");
        }
    }

    @Override
    protected void initViews() {
        titleBuilder = new TitleBuilder(getView())
                .withBackIcon()
                .setMiddleTitleText(getString(R.string.tab_home_title))
                .setLeftIcon(R.mipmap.bill)
                .withHeadMsg()
                .setLeftIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The network check comes first, so a logged-out user without network gets
                        // the error toast rather than the login screen.
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            if (TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
                                BaseActivity.startActivityTo(getActivity(), LoginActivity.class);
                            } else {
                                openBillActivity();
                            }
                        } else {
                            ToastUtils.showNetworkError(getActivity());
                        }
                    }
                });
    }

    private void openBillActivity() {
        // Does nothing when pageInfo is null; otherwise passes the current available amount to the
        // bill screen.
        if (pageInfo != null) {
            BillActivity.start(getViewActivity(), pageInfo.getAvailableAmount());
        }
    }

    protected HomeContract.Presenter newPresenter() {
        // Binds this fragment as the view together with the notice API service.
        return new HomePresenterImpl(this, ServiceFactory.getNoticeApi());
    }

    @Override
    protected void initData() {
        // Starts from an empty model; for a logged-in user it preloads the stored mobile and page
        // state "2", which showPageState renders as the apply-for-limit button.
        pageInfo = new RespHomePageInfo();
        if (isLoggedIn()) {
            pageInfo.setMobile(UserSession.getInstance().getMobile());
            pageInfo.setPage("2");
        }

        mViewFlipper.setInAnimation(getActivity(), R.anim.notice_view_in);
        mViewFlipper.setOutAnimation(getViewActivity(), R.anim.notice_view_out);
        // Each notice stays on screen for 3000 ms before the flipper advances.
        mViewFlipper.setFlipInterval(3000);

        refreshBanner();
    }

    private void refreshBanner() {
        // The banner is hidden only on the "vivo" channel, when the installed version code is at
        // least the configured one and the distribution flag is false. In every other case the
        // configured banner URL is loaded.
        if (TextUtils.equals(App.channel, "vivo") && Logger.getVersionCode(getViewActivity()) >= UserSession.getInstance().getAppConfig().getVersionCode() && UserSession.getInstance().getAppConfig().isDistribution() == false) {
            ivAct.setVisibility(View.GONE);
        } else {
            Glide.with(HomeFragment.this)
                    .load(UserSession.getInstance().getAppConfig().getMyBanner())
                    .placeholder(R.mipmap.advertising_cases2)
                    .centerCrop()
                    .into(ivAct);
        }
        // Notices are rebuilt on every banner refresh, including the one triggered by an
        // UpdateInfo event.
        refreshNotices();
    }

    private void refreshNotices() {
        // Notices come from JSON cached in the session, not from the presenter.
        String noticesJson = UserSession.getInstance().getNoticesJson();
        if (!TextUtils.isEmpty(noticesJson)) {
            List<ReqNotify> data = JsonUtils.getGson().fromJson(noticesJson, new TypeToken<List<ReqNotify>>() {
            }.getType());
            // A null or empty list hides the whole notice strip, the same as missing JSON.
            if (data != null && !data.isEmpty()) {
                mNoticeParent.setVisibility(View.VISIBLE);
                // Clearing and stopping first keeps repeated refreshes from stacking duplicate
                // notice views.
                mViewFlipper.removeAllViews();
                mViewFlipper.stopFlipping();
                for (ReqNotify notify : data) {
                    // Notices with an empty desc are skipped, so they never get a view.
                    if (!TextUtils.isEmpty(notify.getDesc())) {
                        mViewFlipper.addView(createNoticeView(notify));
                    }
                }
                mViewFlipper.startFlipping();
            } else {
                mNoticeParent.setVisibility(View.GONE);
            }
        } else {
            mNoticeParent.setVisibility(View.GONE);
        }
    }

    private TextView createNoticeView(final ReqNotify notify) {
        TextView textView = new TextView(getViewActivity());
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_ff303030));
        // Uses a fixed 10 sp size and fills the flipper's frame, so only one notice shows at a
        // time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setText(notify.getDesc());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each view captures its own notify, so a tap opens that notice's URL with its
                // title.
                ShowWithWebViewActivity.openUrl(getViewActivity(), notify.getUrl(), notify.getTitle());
            }
        });
        return textView;
    }

    @Override
    protected void initListeners() {
        // Skips rendering when there is no model or the fragment is detached, because getResources
        // and getActivity need an attached fragment.
        if (pageInfo != null && isAdded()) {
            String phone = pageInfo.getMobile();
            // Shows "登录 / 注册" when either the user id or the phone is empty. Otherwise it shows
            // "hi," plus the masked real name, falling back to the masked phone when no real name
            // is stored.
            userTag.setText(TextUtils.isEmpty(UserSession.getInstance().getUserId()) || TextUtils.isEmpty(phone) ? "登录 / 注册"
                    : "hi," + (TextUtils.isEmpty(UserSession.getInstance().getRealName()) ?
                    FormatUtils.maskPhone(phone) : FormatUtils.maskName(UserSession.getInstance().getRealName())));
            // The total is truncated to an int, and zero falls back to "30000元". For example,
            // 45678.9 shows as "45678元".
            tvMaxLimit.setText(new Double(pageInfo.getTotalAmount()).intValue() == 0 ? "30000元" : new Double(pageInfo.getTotalAmount()).intValue() + "元");
            // Unactivated users always see "0.00", whatever the available amount is.
            tvLimit.setText(!UserSession.getInstance().isActivated() ? "0.00" : FormatUtils.formatTwoDecimals(pageInfo.getAvailableAmount()).text);
            // Gray is used only for exactly zero available; any other amount is drawn in red.
            tvLimit.setTextColor(pageInfo.getAvailableAmount() == 0 ? getResources().getColor(R.color.font_gray_7d) : getResources().getColor(R.color.font_red_c81));
            tvDate.setText(TextUtils.isEmpty("" + pageInfo.getLockDays()) ? "0" : "" + pageInfo.getLockDays());
            tvBillDate.setText(TextUtils.isEmpty(pageInfo.getLoanDate()) ? "" : pageInfo.getLoanDate() + " 提现");
            tvMoney.setText(pageInfo.getLoanAmount() + "");
            tvLimitValidity.setText("额度有效期至" + (TextUtils.isEmpty(pageInfo.getExpireDate()) ? "" : pageInfo.getExpireDate()));
            ((MainActivity) getActivity()).setHomeInfo(pageInfo);
            showPageState(pageInfo.getPage());
            // Both amounts are truncated to int before they reach the dial.
            limitDial.setProgress((int) pageInfo.getTotalAmount(), (int) pageInfo.getAvailableAmount());
            mPromotionQuota.setVisibility(View.GONE); //隐藏分享提额
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reuses the hidden-changed path so that each resume of a visible fragment reloads the
        // home data.
        if (!isHidden()) {
            onHiddenChanged(false);
        }
    }

    @Override
    public void onStart() {
        // Registering here and unregistering in onStop keeps the calls paired. A sticky
        // HaveMessageEvent posted while stopped is delivered on the next registration.
        super.onStart();
        /*EventBus注册*/
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("info", pageInfo);
    }

    private void showPageState(String state) {
        // Repeats the same limit text as initListeners, so a state redraw never leaves animated or
        // stale text behind.
        tvLimit.setText(!UserSession.getInstance().isActivated() ? "0.00" : FormatUtils.formatTwoDecimals(pageInfo.getAvailableAmount()).text);
        // Every state-dependent view is reset to GONE first, so only the branch below decides what
        // shows.
        tvLimitValidity.setVisibility(View.GONE);
        layoutAskfor.setVisibility(View.GONE);
        layoutDepositRecord.setVisibility(View.GONE);
        pauseService.setVisibility(View.GONE);
        // An empty state is treated as "2", the apply-for-limit state.
        if (TextUtils.isEmpty(state)) {
            state = "2";
        }
        // Pause state "1" needs positive lock days; with lockDays 0 or less it falls back to "2".
        if (pageInfo.getLockDays() <= 0 && state.equals("1")) {
            state = "2";
        }
        // Likewise, failed-withdrawal state "6" with no lock days becomes "3", so the user gets
        // the withdraw button instead of the failure panel.
        if (pageInfo.getLockDays() <= 0 && state.equals("6")) {
            state = "3";
        }
        switch (state) {
            case "1": //暂停服务
                pauseService.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the line's space in the layout when there is no
                // apply date or the user is not activated.
                tvLimitValidity.setVisibility(!TextUtils.isEmpty(pageInfo.getApplyCreditDate()) && UserSession.getInstance().isActivated() ? View.VISIBLE : View.INVISIBLE);
                String mApplyCreditDate = String.format("您于%s提交额度申请", TextUtils.isEmpty(pageInfo.getApplyCreditDate()) ? "" : pageInfo.getApplyCreditDate());
                tvLimitValidity.setText(mApplyCreditDate);
                tvPause.setText("抱歉,暂时无法为您提供借贷服务,请");
                break;
            case "2": //请求额度
                layoutAskfor.setVisibility(View.VISIBLE);
                btnRoleName.setText("申请额度");
                break;
            case "3": //立即提现
                layoutAskfor.setVisibility(View.VISIBLE);
                tvLimitValidity.setVisibility(!TextUtils.isEmpty(pageInfo.getExpireDate()) && UserSession.getInstance().isActivated() ? View.VISIBLE : View.INVISIBLE);
                btnRoleName.setText("立即提现");
                break;
            // States "4" and "5" show the same views; only the order of the two calls differs.
            case "4":
                layoutDepositRecord.setVisibility(UserSession.getInstance().isActivated() ? View.VISIBLE : View.GONE);
                tvLimitValidity.setVisibility(!TextUtils.isEmpty(pageInfo.getExpireDate()) && UserSession.getInstance().isActivated() ? View.VISIBLE : View.INVISIBLE);
                break;
            case "5":
                tvLimitValidity.setVisibility(!TextUtils.isEmpty(pageInfo.getExpireDate()) && UserSession.getInstance().isActivated() ? View.VISIBLE : View.INVISIBLE);
                layoutDepositRecord.setVisibility(UserSession.getInstance().isActivated() ? View.VISIBLE : View.GONE);
                break;
            case "6":  //提现失败
                pauseService.setVisibility(View.VISIBLE);
                tvLimitValidity.setVisibility(!TextUtils.isEmpty(pageInfo.getExpireDate()) && UserSession.getInstance().isActivated() ? View.VISIBLE : View.INVISIBLE);
                tvPause.setText("抱歉,您的提现申请失败,请于");
                break;
            case "7": //与立即提现相同
                layoutAskfor.setVisibility(View.VISIBLE);
                tvLimitValidity.setVisibility(!TextUtils.isEmpty(pageInfo.getExpireDate()) && UserSession.getInstance().isActivated() ? View.VISIBLE : View.INVISIBLE);
                btnRoleName.setText("立即提现");
                break;
            default:
                break;
        }

        // Unactivated users always see "申请额度", overriding the label set by any state branch.
        if (!UserSession.getInstance().isActivated())
            btnRoleName.setText("申请额度");

        if (UserSession.getInstance().isActivated()) {
            mReverseFlow.setVisibility(View.VISIBLE);
            // The normalized state is used here, so a "6" that fell back to "3" removes the
            // reverse-flow fragment.
            if ("1".equals(state) || "6".equals(state)) {
                mArrow.setVisibility(View.VISIBLE);
                if (reverseFlowFragment == null) {
                    // Looks up a fragment the child manager may already hold, for example after
                    // recreation, so that a second copy is not added.
                    reverseFlowFragment = (ReverseFlowFragment) getChildFragmentManager().findFragmentById(R.id.fl_reverse_flow);
                }
                if (reverseFlowFragment == null) {
                    reverseFlowFragment = ReverseFlowFragment.newInstance();
                    getChildFragmentManager().beginTransaction().add(R.id.fl_reverse_flow, reverseFlowFragment).commit();
                }
            } else {
                // Other states detach the child fragment and clear the cache, so a later "1" or
                // "6" adds a fresh one.
                if (reverseFlowFragment != null) {
                    getChildFragmentManager().beginTransaction().remove(reverseFlowFragment).commit();
                    reverseFlowFragment = null;
                }
            }
        } else {
            // For unactivated users only the container and arrow are hidden; any attached child
            // fragment stays in place.
            mArrow.setVisibility(View.GONE);
            mReverseFlow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        /*EventBus解注册*/
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onHasMessageEvent(HaveMessageEvent haveMessageEvent) {
        // The sticky event is removed at once, so it is handled one time and not redelivered on
        // the next onStart registration.
        EventBus.getDefault().removeStickyEvent(HaveMessageEvent.class);
        if (haveMessageEvent.isOpenMessageActivity) {
            startActivity(MessageActivity.createIntent(getViewActivity(), haveMessageEvent.msgType));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverVersion(UpdateInfo appUpdateEvent) {
        // Re-evaluates the banner when update info arrives, because the vivo rule compares the
        // installed version code with the config's version code.
        refreshBanner();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Loads only when the tab becomes visible and a user id exists; logged-out users keep the
        // locally seeded model.
        if (!hidden && isLoggedIn()) {
            ((HomeContract.Presenter) presenter).loadHomeData();
        }
    }

    @OnClick(R.id.tv_promotion_quota)
    void promotiomnQuota() {
        // Activation, not login, decides here: an unactivated user is sent to login even when
        // logged in. The view itself is hidden by initListeners.
        if (!UserSession.getInstance().isActivated()) {
            BaseActivity.startActivityTo(getActivity(), LoginActivity.class);
        } else {
            ARouter.getInstance().build("/weex/commission")
                    .withString("url", "router_promoteLimit")
                    .withString("jsId", "commission")
                    .navigation();
        }
    }

    @OnClick(value = {R.id.btn_role_name, R.id.layout_deposit_record, R.id.iv_act, R.id.query_reserved, R.id.pause_service, R.id.user_tag, R.id.layout_zmcode})
    public void onClick(View view) {
        // Each tap target is routed by view id; most targets send a logged-out user to login
        // first.
        switch (view.getId()) {
            case R.id.layout_zmcode:
                // Opens a fixed URL with an empty page title.
                ShowWithWebViewActivity.openUrl(getActivity(), "http://service.example/#/securityLocation?appFlag=ajp", "");
                break;
            case R.id.user_tag:
                // Tapping the greeting when logged in does nothing.
                if (!isLoggedIn()) {
                    BaseActivity.startActivityTo(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.btn_role_name:
                if (!isLoggedIn()) {
                    BaseActivity.startActivityTo(getActivity(), LoginActivity.class);
                } else {
                    gotoMainActivity();
                }
                break;
            case R.id.layout_deposit_record:
                if (!isLoggedIn()) {
                    BaseActivity.startActivityTo(getActivity(), LoginActivity.class);
                } else {
                    FormatUtils.cast(getActivity(), MainActivity.class).navigateToEtake();
                }
                break;
            // Unlike btn_role_name, this path has no login check before navigating.
            case R.id.pause_service://立即进入提现页
                FormatUtils.cast(getActivity(), MainActivity.class).navigateToEtake();
                break;
            case R.id.query_reserved:
                // Passes the real name from the current model as the "userName" extra.
                BaseActivity.startActivityWithExtra(getActivity(), "userName", pageInfo.getRealName(), ReservedHostActivity.class);
                break;
            case R.id.iv_act:
                ShowWithWebViewActivity.openUrl(getActivity(), NetworkUtils.buildUrl("#/activity"), ""); //首页活动按钮
                break;
            default:
                break;
        }
    }

    @Override
    public void showData(Object pageInfo) {
        // A null result is ignored, which leaves the previous model and views in place.
        if (null != pageInfo) {
            this.pageInfo = (RespHomePageInfo) pageInfo;
            // Copies the identity fields into the session, so later greetings can use the masked
            // real name.
            UserSession.getInstance().setRealName(this.pageInfo.getRealName());
            UserSession.getInstance().setIdentityNo(this.pageInfo.getIdentityNo());

            // The order is render first, then the alias, then the animation: the animation
            // overwrites the limit text that initListeners just set.
            initListeners();
            setJPushAlias();

            // 数字滚动至指定值
            ValueAnimator animator = ValueAnimator.ofFloat(1, (float) this.pageInfo.getAvailableAmount());
            animator.setDuration(1000)
                    .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            String text = FormatUtils.formatTwoDecimals((float) animation.getAnimatedValue()).text;
                            // Checked on every frame: once the view is gone, or for an unactivated
                            // user, the "0.00" or last text is left alone.
                            if (tvLimit != null && UserSession.getInstance().isActivated()) {
                                tvLimit.setText(text);
                            }
                        }
                    });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    if (tvLimit != null && UserSession.getInstance().isActivated()) {
                        tvLimit.setText(FormatUtils.formatTwoDecimals(HomeFragment.this.pageInfo.getAvailableAmount()).text);
                    }
                }
            });
            animator.start();
        }
    }

    private boolean isLoggedIn() {
        // A user counts as logged in exactly when the session holds a non-empty user id.
        return !TextUtils.isEmpty(UserSession.getInstance().getUserId());
    }

    @Override
    public void onDestroy() {
        // The title builder's message receiver is released and flipping is stopped before the
        // fragment is destroyed.
        titleBuilder.unregisterMessageReceiver();
        if (mViewFlipper.isFlipping()) {
            mViewFlipper.stopFlipping();
        }
        super.onDestroy();
    }

    public void gotoMainActivity() {
        ((MainActivity) getActivity()).navigateToEtake();
    }

    private void setJPushAlias() {
        // The alias is sent only when a customer id exists and the user is logged in; it is posted
        // at once, and aliasHandler makes the JPush call.
        String customerId = pageInfo.getCustomerId();
        if (!TextUtils.isEmpty(customerId) && isLoggedIn())
            aliasHandler.sendMessage(aliasHandler.obtainMessage(1001, customerId));
    }
}
