/*
 * Shows the combined signature bitmap sized to the screen. Reset returns the activity to
 * recognition, and confirm Base64-encodes the bitmap into the activity's request and submits it
 * through the presenter. When the presenter reports the sign info, it is posted on EventBus and
 * the activity finishes.
 */
package com.altevia.gfb.main.signature;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevia.base.AbsFragment;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.model.req.ReqSignature;
import com.altevia.gfb.data.remote.model.resp.RespSignInfo;
import com.altevia.utils.FormatUtils;
import com.altevia.utils.ImageUtils;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.autolayout.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

public class SignatureConfirmFragment extends AbsFragment<SignatureContract.SignaturePresenter> implements SignatureContract.SignInfoView {
    @BindView(R.id.img_display)
    ImageView imgDisplay;
    @BindView(R.id.btn_reset)
    Button btnReset;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private Bitmap signBitmap;
    private int displayWidth;
    private int displayHeight;

    @Override
    protected SignatureContract.SignaturePresenter createPresenter() {
        return getSignaturePresenter();
    }

    /**
     * num is the number of name characters and divides the display width to give the preview
     * height. It must be above zero, which SignatureActivity ensures by finishing on an empty
     * name.
     */
    public static SignatureConfirmFragment newInstance(Bitmap signBitmap, int spaceDivide) {
        SignatureConfirmFragment fragment = new SignatureConfirmFragment();
        Bundle args = new Bundle();
        args.putParcelable("bitmap", signBitmap);
        args.putInt("num", spaceDivide);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_signature_confirm;
    }

    protected SignatureContract.SignaturePresenter getSignaturePresenter() {
        return new SignaturePresenterImpl(this);
    }

    @Override
    protected void initData() {
        signBitmap = getArguments().getParcelable("bitmap");
        final int num = getArguments().getInt("num");
        // Sizing is posted to the main thread's handler, so it runs after the current message,
        // once the activity and the image view are available.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                int screenWidth = ScreenUtils.getScreenSize(getViewActivity(), false)[0];
                // The width is the screen width less 48 scaled units, and the height is the width
                // divided by num, capped at 495 scaled height units. For a 1000-pixel width and 4
                // characters the height is 250, unless the cap is smaller.
                displayWidth = screenWidth - AutoUtils.getPercentWidthSize(48);
                displayHeight = (displayWidth / num) >  AutoUtils.getPercentHeightSize(495)
                        ?  AutoUtils.getPercentHeightSize(495) : (displayWidth / num);
                imgDisplay.getLayoutParams().height = displayHeight;
                showPreview(signBitmap, num);
            }
        });
    }

    /**
     * Scales to the sizes computed in initData, so it relies on that posted runnable having
     * already run.
     */
    public void showPreview(Bitmap bitmap, int num) {
        this.signBitmap = bitmap;
        showToast("已签署完成，请确认");
        imgDisplay.setImageBitmap(ImageUtils.scaleBitmap(signBitmap, displayWidth, this.displayHeight));
    }

    @Override
    protected void initListeners() {
    }

    @OnClick(R.id.btn_reset)
    void resetSign() {
        if (signBitmap != null && signBitmap.isRecycled()) {
            signBitmap.recycle();
        }
        // initAll hides this fragment and shows recognition again; the fragment stays attached so
        // showConfirm can reuse it.
        FormatUtils.cast(getViewActivity(), SignatureActivity.class).initAll();
    }

    @OnClick(R.id.btn_confirm)
    void saveSign() {
        SignatureActivity activity = FormatUtils.cast(getViewActivity(), SignatureActivity.class);
        ReqSignature request = activity.getSignRequest();
        // The encoded image is sent as a PNG data URI inside the request taken from the activity,
        // which already carries the session token.
        String base64 = ImageUtils.bitmapToBase64(signBitmap);
        request.setSignature64("data:image/png;base64," + base64);
        ((SignatureContract.SignaturePresenter) presenter).submitSignature(request);
    }

    @Override
    public void onDestroy() {
        if (signBitmap != null && signBitmap.isRecycled()) {
            signBitmap.recycle();
        }
        super.onDestroy();
    }

    @Override
    public void showSignInfo(RespSignInfo signInfo) {
        EventBus.getDefault().post(signInfo);
        getViewActivity().finish();
    }
}
