/*
 * Headless fragment, with layout id 0, that show() adds to an activity under its class name, on
 * the back stack, allowing state loss. On create it reads the type argument and asks the presenter
 * to reauthorize or to load status, and the presenter answers through the view callbacks. Every
 * wallet callback opens the same weex route. onResult chooses between opening the wallet, a toast
 * and finishing the activity.
 */
package com.altevia.gfb.main.etakeout;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altevia.base.AbsFragment;
import com.altevia.gfb.data.remote.model.resp.RespHomePageInfo;
import com.altevia.utils.PopupUtils;
import com.altevia.utils.ToastUtils;

public class EtakeProxyFragment extends AbsFragment<EtakeContract.ProxyPresenter> implements EtakeContract.ProxyView {

    @Override
    protected EtakeContract.ProxyPresenter createPresenter() {
        return createProxyPresenter();
    }

    private String type;

    /**
     * type must be non-null, because onCreate switches on it and a switch on a null String throws
     * NullPointerException.
     */
    public static void show(FragmentActivity activity, String type) {
        EtakeProxyFragment proxyFragment = new EtakeProxyFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        proxyFragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(proxyFragment, proxyFragment.getClass().getName()).addToBackStack(proxyFragment.getClass().getName()).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getString("type");
        // "etake" and any unlisted type both load status; only "reLoanCreditStatus" reauthorizes.
        switch (type) {
            case "etake":
                ((EtakeContract.ProxyPresenter) presenter).loadStatus();
                break;
            case "reLoanCreditStatus":
                ((EtakeContract.ProxyPresenter) presenter).reauthorize();
                break;
            default:
                ((EtakeContract.ProxyPresenter) presenter).loadStatus();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void showNotice(String msg) {
        // msg is ignored and the popup text is fixed. Confirming asks the presenter to reauthorize
        // and then dismisses the shared popup; cancelling only dismisses it.
        PopupUtils.showEventSelect(getActivity(), getActivity().getWindow().getDecorView(), "您的额度已失效\n请重新授权获取额度", "授权", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EtakeContract.ProxyPresenter) EtakeProxyFragment.this.presenter).reauthorize();
                PopupUtils.getPopupWindow().dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupUtils.getPopupWindow().dismiss();
            }
        });
    }

    /**
     * Overridable factory. The default is a HomePagePresenter bound to this view.
     */
    protected EtakeContract.ProxyPresenter createProxyPresenter() {
        return new HomePagePresenter(this);
    }

    @Override
    public void onWalletLaunch(RespHomePageInfo resp) {
        ARouter.getInstance().build("/weex/common").withString("url", "router_wallet").withString("jsId", "wallet").navigation();
    }

    @Override
    public void onWalletRetry(RespHomePageInfo resp) {
        ARouter.getInstance().build("/weex/common").withString("url", "router_wallet").withString("jsId", "wallet").navigation();
    }

    @Override
    public void onWalletSkip(RespHomePageInfo resp) {
        ARouter.getInstance().build("/weex/common").withString("url", "router_wallet").withString("jsId", "wallet").navigation();
    }

    @Override
    public void onResult(int type) {
        // 1 opens the wallet and then calls pop(). -1 shows a short toast. 0 finishes the host
        // activity. Any other value does nothing.
        if (type == 1) {
            ARouter.getInstance().build("/weex/common").withString("url", "router_wallet").withString("jsId", "wallet").navigation();
            pop();
        } else if (type == -1) {
            ToastUtils.showToast("暂时无法为您提供服务", Toast.LENGTH_SHORT);
        } else if (type == 0) {
            getViewActivity().finish();
        }
    }
}
