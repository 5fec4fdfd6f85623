/*
 * Shows the signed-in user's account page. It covers the name, the verification badge, loan and
 * repayment counts, bank card state, amounts due and available, the latest bill, and one action
 * area picked by a server page code. Each time the fragment becomes visible, onHiddenChanged asks
 * the presenter to load data, and the reply comes back through showData, which stores it in
 * mineInfo and binds the views. mineInfo is the shared state read by every click handler and
 * openBillPage, and it is replaced when BankCardListActivity returns. onResume loads the avatar
 * and header background from UserSession paths or from the server.
 */
package com.altevia.gfb.main.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.altevia.base.AbsFragment;
import com.altevia.base.BaseActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.resp.RespMineInfo;
import com.altevia.gfb.entities.event.HaveMessageEvent;
import com.altevia.gfb.main.bank.BankCardListActivity;
import com.altevia.gfb.main.base.Presenter;
import com.altevia.gfb.main.bill.BillActivity;
import com.altevia.gfb.main.common.ShowWithWebViewActivity;
import com.altevia.gfb.main.home.HomeContract;
import com.altevia.gfb.main.home.HomePresenterImpl;
import com.altevia.gfb.main.home.MainActivity;
import com.altevia.utils.BitmapUtils;
import com.altevia.utils.ImageUtils;
import com.altevia.utils.Logger;
import com.altevia.utils.FormatUtils;
import com.altevia.utils.RoundedCornersTransformation;
import com.altevia.utils.NetworkUtils;
import com.altevia.utils.ToastUtils;
import com.altevia.utils.LoadingDialogHelper;
import com.altevia.view.TitleBuilder;
import com.zhy.autolayout.AutoRelativeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MineFragment extends AbsFragment<HomeContract.Presenter> implements HomeContract.View2 {

    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.iv_real_tag)
    ImageView ivRealTag;

    @BindView(R.id.mine_head_photo)
    ImageView myPhoto;
    @BindView(R.id.tv_lend_num)
    TextView mTvLendNum;
    @BindView(R.id.tv_repay_num)
    TextView mTvRepayNum;
    @BindView(R.id.tv_card_count)
    TextView mTvCardCount;
    @BindView(R.id.tv_available_amount)
    TextView mTvAvailableAmount;
    @BindView(R.id.tv_schedule_amount)
    TextView mTvScheduleAmount;

    @BindView(R.id.my_bank_count)
    TextView mTvBankCount;
    @BindView(R.id.my_bank_card)
    AutoRelativeLayout mBankCard;
    /**
     * Latest mine-data response. It stays null until onHiddenChanged(false) installs an empty
     * placeholder or showData stores a real one, and it is read by binding, clicks, the bill page
     * and the activity result.
     */
    private RespMineInfo mineInfo;
    private LoadingDialogHelper loadingDialog2;

    @BindView(R.id.layout_askfor)
    AutoRelativeLayout layoutAskfor;//申请额度/立即提现
    @BindView(R.id.layout_deposit_record)
    AutoRelativeLayout layoutDepositRecord;
    @BindView(R.id.pause_service)
    AutoRelativeLayout pauseService;//暂停服务
    @BindView(R.id.limit)
    Button limit;//按钮
    @BindView(R.id.tv_bill_date)
    TextView tvBillDate;//账单时间
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.my_head_back)
    ImageView myHeadBack;
    @BindView(R.id.tv_pause)
    TextView tvPause;
    @BindView(R.id.iv_act)
    ImageView ivAct;


    /**
     * Kept so onHasMessageEvent can label the header message icon, so initViews must have set it
     * before any event arrives.
     */
    TitleBuilder titleBuilder;

    /**
     * Delegates to the overridable newPresenter.
     */
    @Override
    protected HomeContract.Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_mine_fragment;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so HaveMessageEvent posts reach
        // onHasMessageEvent only while started; the unregister in onStop keeps the pair balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The left bill icon opens the bill page; the header message icon added by withHeadMsg is
        // the one later labelled through getIvRight.
        titleBuilder = new TitleBuilder(getView())
                .setMiddleTitleText(getString(R.string.tab_mine_title))
                .isBackgroundTransparent()
                .setLeftIcon(R.mipmap.bill)
                .withHeadMsg()
                .setLeftIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openBillPage();
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHasMessageEvent(HaveMessageEvent event) {
        // Removing the sticky copy stops the same event from being delivered again when onStart
        // registers next time.
        EventBus.getDefault().removeStickyEvent(HaveMessageEvent.class);
        // Uses the unread icon when hasUnread is true and passes 0 otherwise.
        titleBuilder.getIvRight().setLabelRigth( event.hasUnread ? R.mipmap.head_msg_unread_white : 0);
    }

    protected HomeContract.Presenter newPresenter() {
        // The presenter is given this fragment as its view and the notice API for its calls.
        return new HomePresenterImpl(this, ServiceFactory.getNoticeApi());
    }

    @Override
    protected void initData() {
        loadingDialog2 = LoadingDialogHelper.create(getActivity());
        // Banner URL comes from the session's home info, with a placeholder shown until it loads.
        Glide.with(this)
                .load(UserSession.getInstance().getHomeInfo().getIndexBanner())
                .placeholder(R.mipmap.advertising_cases)
                .centerCrop()
                .into(ivAct);

        // onHiddenChanged only fires on show/hide changes, so calling it here with false triggers
        // the first data load.
        onHiddenChanged(false);
    }

    /**
     * Binds mineInfo to the header and counters, and does nothing while mineInfo is null; showData
     * calls it after each load.
     */
    @Override
    protected void initListeners() {
        if (mineInfo != null) {
            //个人信息
            userName.setText(TextUtils.isEmpty(mineInfo.getRealName()) ? "亲爱的用户,您好" : mineInfo.getRealName());
            ivRealTag.setVisibility(TextUtils.isEmpty(mineInfo.getIdentityNo()) ? View.GONE : View.VISIBLE);

            String bcn = mineInfo.getBindCardFlag();
            // An empty or "0" flag shows the unbound label, and any other flag is shown as is, so
            // "2" displays 2.
            mTvBankCount.setText(TextUtils.isEmpty(bcn) || TextUtils.equals("0", bcn) ? "未绑定" : bcn);
            //借还款
            mTvLendNum.setText(String.valueOf(mineInfo.getSltAccountInfoNumber()));
            mTvRepayNum.setText(String.valueOf(mineInfo.getSltAccountInfoRepaymentNumber()));
            //卡券
            mTvCardCount.setText(String.valueOf(0));
            //待还金额
            mTvScheduleAmount.setText(mineInfo.getScheduleAmount() == 0 ? "0.00"
                    : mineInfo.getScheduleAmount() + "");
            //最近账单
            bindBillInfo();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When UserSession holds both the avatar and background paths, both images load from those
        // paths. Otherwise both load from the server "head" file URL.
        if (Logger.isNotEmpty(UserSession.getInstance().getAvatarPath())
                && Logger.isNotEmpty(UserSession.getInstance().getBackImagePath())) {
            Glide.with(this)
                    .load(UserSession.getInstance().getAvatarPath())
                    .centerCrop()
                    .placeholder(R.mipmap.head_photo)
                    .transform(new RoundedCornersTransformation(getActivity()))
                    .into(myPhoto);
            // The background goes through headBitmapTarget rather than straight into myHeadBack,
            // so the target can choose between only showing it and saving it too.
            Glide.with(this)
                    .load(UserSession.getInstance().getBackImagePath())
                    .asBitmap()
                    .into(headBitmapTarget);
        } else {
            Logger.log(getClass(), "++++++++" + UserSession.getInstance().getAvatarPath() + "//" + Logger.isNotEmpty(UserSession.getInstance().getAvatarPath()));
            Glide.with(this)
                    .load(NetworkUtils.buildFileViewUrl(getActivity(), "head"))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//不使用缓存
                    .skipMemoryCache(true)//不使用缓存
                    .centerCrop()
                    .placeholder(R.mipmap.head_photo)
                    .transform(new RoundedCornersTransformation(getActivity()))
                    .into(myPhoto);
            Glide.with(this)
                    .load(NetworkUtils.buildFileViewUrl(getActivity(), "head"))
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//不使用缓存
                    .skipMemoryCache(true)//不使用缓存
                    .into(headBitmapTarget);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only on becoming visible. It recreates the loading dialog helper and requests fresh
        // data.
        if (!hidden) {
            loadingDialog2 = LoadingDialogHelper.create(getActivity());
            // Creating an empty placeholder lets onClick's null guard pass even before the
            // response arrives.
            if (mineInfo == null) {
                mineInfo = new RespMineInfo();
            }
            ((HomeContract.Presenter) presenter).loadMineData();
        }
    }

    private void bindBillInfo() {
        // An empty InfoBean keeps every getInfo() call below, and the one in openBillPage, from
        // hitting null.
        if (mineInfo.getInfo() == null) {
            RespMineInfo.InfoBean r = new RespMineInfo.InfoBean();
            mineInfo.setInfo(r);
        }

        // Blank when there is no loan date; otherwise the date followed by the withdraw label.
        tvBillDate.setText(TextUtils.isEmpty(mineInfo.getInfo().getLoanDate()) ? "" : mineInfo.getInfo().getLoanDate() + " 提现");
        tvMoney.setText("" + mineInfo.getInfo().getLoanAmount());
        tvDate.setText(TextUtils.isEmpty(mineInfo.getInfo().getLockDays() + "") ? "0" : mineInfo.getInfo().getLockDays() + "");
        // FormatUtils renders the available amount with two decimals.
        mTvAvailableAmount.setText(FormatUtils.formatTwoDecimals(mineInfo.getInfo().getAvailableAmount()).text);

        // All three action areas are hidden first, so at most one is visible after the switch; a
        // page code outside "1" to "7" leaves all hidden.
        layoutAskfor.setVisibility(View.GONE);
        layoutDepositRecord.setVisibility(View.GONE);
        pauseService.setVisibility(View.GONE);

        // page 决定显示哪个区域及其文案
        String p = mineInfo.getInfo().getPage();
        if (TextUtils.isEmpty(p)) {
            p = "2";//申请额度
        }
        // With no lock days left, code "1" becomes "2" and "6" becomes "3". For example, page "6"
        // with lockDays 0 shows the withdraw-now button, while "6" with lockDays 5 shows the
        // failure notice.
        if (mineInfo.getInfo().getLockDays() <= 0) {
           if (p.equals("1")) {
                p = "2";//申请额度
            } else if (p.equals("6")) {
                //3  立即提现
                p = "3";
            }
        }
        // Codes "1" and "6" show the pause notice with different text, "2" the apply button, "3"
        // and "7" the withdraw button, and "4" and "5" the deposit record area.
        switch (p) {
            case "1":
                pauseService.setVisibility(View.VISIBLE);
                tvPause.setText("抱歉,暂时无法为您提供借贷服务,请");
                break;
            case "2":
                //申请额度
                layoutAskfor.setVisibility(View.VISIBLE);
                limit.setText("申请额度");
                break;
            case "3":
                //立即提现
                layoutAskfor.setVisibility(View.VISIBLE);
                limit.setText("立即提现");

                break;
            case "4":
                layoutDepositRecord.setVisibility(View.VISIBLE);

                break;
            case "5":
                layoutDepositRecord.setVisibility(View.VISIBLE);
                break;
            case "6":
                pauseService.setVisibility(View.VISIBLE);
                tvPause.setText("抱歉,您的提现申请失败,请于");
                break;
            case "7":
                layoutAskfor.setVisibility(View.VISIBLE);
                limit.setText("立即提现");
                break;
        }
    }

    @OnClick({R.id.wait_repay, R.id.my_msg_layout, R.id.help_center, R.id.my_pwd_manager,
            R.id.layout_repay, R.id.layout_loan, R.id.iv_act, R.id.layout_deposit_record, R.id.limit,
            R.id.my_bank_card, R.id.layout_my_card})
    public void onClick(View view) {
        // Every listed view routes here, and nothing happens while mineInfo is null.
        if (mineInfo == null) {

            return;
        }
        switch (view.getId()) {

            case R.id.layout_deposit_record:
                openBillPage();
                break;
            case R.id.iv_act://展位图
                ShowWithWebViewActivity.openUrl(getActivity(), NetworkUtils.buildUrl("#/activity"), "");
                break;
            case R.id.my_msg_layout:
                // The whole mineInfo is passed under the "info" key; PwdManagerActivity receives
                // it the same way.
                BaseActivity.startActivityWithExtra(getActivity(), "info", mineInfo, MyMessage.class);
                break;
            case R.id.layout_repay:
                // The repay entry is gated by the loan count, and the loan entry by the repayment
                // count; a zero count shows a toast instead of the bill page.
                if (mineInfo.getSltAccountInfoNumber() != 0) {
                    openBillPage();
                } else {
                    ToastUtils.show("暂无申请借款");
                }
                break;
            case R.id.layout_loan://待还借款
                if (mineInfo.getSltAccountInfoRepaymentNumber() != 0) {
                    openBillPage();
                } else {
                    ToastUtils.show("暂无待还借款");
                }
                break;
            case R.id.layout_my_card:
                BaseActivity.startActivityTo(getActivity(), MyCardAct.class);
                break;
            case R.id.limit://按钮
                // Calls navigateToEtake on the host activity, obtained as MainActivity through
                // FormatUtils.cast.
                FormatUtils.cast(getActivity(), MainActivity.class).navigateToEtake();
                break;
            case R.id.my_bank_card://我的银行卡
                // The card list needs both a bind flag and a bank code. Without them, the toast
                // asks only for binding when Info has an available amount above 0, and asks to
                // apply and bind otherwise.
                if (TextUtils.isEmpty(mineInfo.getBindCardFlag()) || TextUtils.isEmpty(mineInfo.getBankCode())) {
                    ToastUtils.show(mineInfo.getInfo() != null && mineInfo.getInfo().getAvailableAmount() > 0 ? "请绑卡" : "请完成申请额度并绑卡");

                } else {
                    // Opens the list with request code 1 and mineInfo under "info"; the result
                    // comes back to onActivityResult.
                    BaseActivity.startFragmentActivityForResult(this, "info", mineInfo,
                            BankCardListActivity.class,
                            1);
                }
                break;
            case R.id.help_center:
                // The session token goes into the help-center URL as the xAuthToken query
                // parameter.
                String url = NetworkUtils.buildUrl("#/helpCenter?xAuthToken=" + UserSession.getInstance().getToken());
                ShowWithWebViewActivity.openUrl(getActivity(), url, "");
                break;
            case R.id.my_pwd_manager:
                BaseActivity.startActivityWithExtra(getActivity(), "info", mineInfo, PwdManagerActivity.class);
                break;
        }
    }

    //账单
    private void openBillPage() {
        // Does nothing without Info; otherwise passes the available amount to the bill screen.
        if (mineInfo != null && mineInfo.getInfo() != null) {
            BillActivity.start(getViewActivity(),
                    mineInfo.getInfo().getAvailableAmount());
        }
    }

    @Override
    public void showData(Object data) {
        // The presenter's result must be a RespMineInfo, and it replaces the placeholder before
        // the views are rebound.
        mineInfo = (RespMineInfo) data;
        initListeners();
    }

    /**
     * Receives the background bitmap from either onResume branch. With both session paths set, it
     * only displays the bitmap. Otherwise it saves the bitmap, records the path with
     * setBackImagePath and starts an async save whose result reaches headHandler.
     */
    private SimpleTarget<Bitmap> headBitmapTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
            if (bitmap != null) {
                if (Logger.isNotEmpty(UserSession.getInstance().getBackImagePath()) && Logger.isNotEmpty(UserSession.getInstance().getAvatarPath())) {
                    myHeadBack.setImageBitmap(bitmap);
                } else {
                    String path = ImageUtils.saveBitmap(bitmap);
                    if (!TextUtils.isEmpty(path)) {
                        UserSession.getInstance().setBackImagePath(path);
                    }
                    BitmapUtils.saveBitmapAsync(bitmap, headHandler);
                }
            }
        }
    };

    private Handler headHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Expects the Bitmap from BitmapUtils.saveBitmapAsync in msg.obj. It displays that
            // bitmap, saves it again and persists the path with saveBackImagePath.
            final Bitmap bitmap = (Bitmap) msg.obj;
            if (bitmap != null) {
                myHeadBack.setImageBitmap(bitmap);
            }
            String path = ImageUtils.saveBitmap(bitmap);
            if (!TextUtils.isEmpty(path)) {
                UserSession.getInstance().saveBackImagePath(path);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Switches on resultCode, not requestCode: a result of 1 with an "info" extra replaces
            // mineInfo for later clicks and binding.
            switch (resultCode) {
                case 1:
                    mineInfo = (RespMineInfo) data.getSerializableExtra("info");
                    break;
            }
        }
    }
}
