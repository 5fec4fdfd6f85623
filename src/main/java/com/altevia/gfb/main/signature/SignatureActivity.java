/*
 * Hosts the online signing flow. It starts the handwriting engines, builds the signing request
 * from the launching intent, and switches one container between a recognition fragment and a
 * confirmation fragment. The recognition fragment is given the signer's name split into
 * characters, and the confirmation fragment previews the combined signature. The fragments call
 * back into recognize, showConfirm, initAll and getSignRequest. An engine start-up error opens a
 * dialog that closes the screen, and onDestroy releases both engines.
 */
package com.altevia.gfb.main.signature;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.altevia.base.AbsActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.model.req.ReqSignature;
import com.altevia.gfb.main.signature.engine.EngineManager;
import com.altevia.gfb.main.signature.engine.HandwritingRecognizer;
import com.altevia.gfb.main.signature.engine.YunzhiSdkCallback;
import com.altevia.utils.Logger;
import com.altevia.view.TitleBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SignatureActivity extends AbsActivity {
    @BindView(R.id.sign_container)
    FrameLayout signContainer;

    /**
     * Shared callback singleton; attach hands it this activity, and its config is passed to every
     * HWR call.
     */
    private YunzhiSdkCallback cloudSdkCallback;
    private EngineManager yunzhiSdk;
    private HandwritingRecognizer hwrSdk;
    private SignatureRecogFragment recogFragment;
    private SignatureConfirmFragment confirmFragment;

    private ReqSignature signRequest;
    private String[] nameChars;

    /**
     * The request travels as a Parcelable extra under "signature".
     */
    public static Intent createIntent(Context ctx, ReqSignature request) {
        Intent intent = new Intent(ctx, SignatureActivity.class);
        intent.putExtra("signature", request);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signature;
    }

    @Override
    protected void initViews() {
        new TitleBuilder(this).setMiddleTitleText("在线签署").withBackIcon();
    }

    @Override
    protected void initData() {
        // The engines start before the request is read, so an error dialog can appear even when
        // the screen then finishes because of an empty name.
        cloudSdkCallback = YunzhiSdkCallback.getInstance();
        cloudSdkCallback.attach(this);
        yunzhiSdk = EngineManager.getInstance();
        hwrSdk = HandwritingRecognizer.getInstance();
        initYunzhi();

        // When a serializable "params" map is present, it replaces the Parcelable request entirely
        // with fields copied from the map.
        signRequest = getIntent().getParcelableExtra("signature");
        HashMap<String, String> params = (HashMap<String, String>) getIntent()
                .getSerializableExtra("params");
        if (params != null) {
            signRequest = new ReqSignature();
            signRequest.setRealName(params.get("realName"));
            signRequest.setCustomerId(params.get("customerId"));
            signRequest.setSignatureType(params.get("signatureType"));
            signRequest.setDesc(params.get("desc"));
            signRequest.setMobile(params.get("mobile"));
            signRequest.setSltAccountId(params.get("sltAccountId"));
            signRequest.setToken(UserSession.getInstance().getToken());
        }

        // The session token is set in both cases and overwrites any token the caller put in the
        // request.
        signRequest.setToken(UserSession.getInstance().getToken());
        // A request without a real name cannot be signed, so the screen closes before any fragment
        // is added.
        if (TextUtils.isEmpty(signRequest.getRealName())) {
            finish();
            return;
        }

        // Splitting on the empty pattern yields one string per character, and empty pieces are
        // dropped. For "AB", nameChars is exactly {"A", "B"}, so its length counts the name's
        // characters.
        String[] chars = signRequest.getRealName().split("");
        List<String> filtered = new ArrayList<>();
        for (String c : chars) {
            if (c.length() > 0) filtered.add(c);
        }
        nameChars = new String[filtered.size()];
        nameChars = filtered.toArray(nameChars);

        // After a recreation the fragment manager has restored both fragments, so they are looked
        // up by the tags used when they were added.
        if (recogFragment == null) {
            recogFragment = (SignatureRecogFragment) getSupportFragmentManager()
                    .findFragmentByTag("recog");
            confirmFragment = (SignatureConfirmFragment) getSupportFragmentManager()
                    .findFragmentByTag("confirm");
        }
        // The fragment is added only when none has been restored by the fragment manager.
        if (recogFragment == null) {
            recogFragment = SignatureRecogFragment.newInstance(nameChars);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.sign_container, recogFragment, "recog").commit();
        }
    }

    /**
     * 初始化灵云SDK
     */
    private void initYunzhi() {
        // A return value of 0 means success, and any other value is an error code shown to the
        // user. Handwriting recognition is set up only after the engine has started.
        int result = yunzhiSdk.init(getApplicationContext(), cloudSdkCallback);
        if (result == 0) {
            initHwr();
            Logger.log(getClass(), "灵云初始化成功");
        } else {
            showErrorDialog(result);
            Logger.log(getClass(), "灵云初始化成功失败");
        }
    }

    private void initHwr() {
        int result = hwrSdk.init(getApplicationContext(), cloudSdkCallback.getConfig());
        if (result == 0) {
            Logger.log(getClass(), "HWR初始化成功");
            hwrSdk.init(this, cloudSdkCallback.getConfig());
        } else {
            Logger.log(getClass(), "HWR初始化失败");
            showErrorDialog(result);
        }
    }

    /**
     * Puts the error code into the service error text. Both confirming and cancelling close the
     * activity, so the screen never stays open without working engines.
     */
    private void showErrorDialog(int result) {
        new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage(String.format(getString(R.string.service_error_tip), String.valueOf(result)))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SignatureActivity.this.finish();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                SignatureActivity.this.finish();
            }
        }).show();
    }

    @Override
    protected void initListeners() {
    }

    /**
     * Called by the recognition fragment with stroke points; returns the engine's candidate
     * strings.
     */
    public String[] recognize(short[] points) {
        return hwrSdk.recognize(points, cloudSdkCallback.getConfig());
    }

    /**
     * The first call creates the confirmation fragment with the bitmap and the character count it
     * uses to size the preview. Later calls reuse that fragment and only refresh the preview. The
     * recognition fragment is hidden rather than removed, so its state survives a reset.
     */
    public void showConfirm(Bitmap combinedBitmap) {
        if (confirmFragment == null) {
            confirmFragment = SignatureConfirmFragment.newInstance(
                    combinedBitmap, nameChars.length);
            getSupportFragmentManager().beginTransaction()
                    .hide(recogFragment)
                    .add(R.id.sign_container, confirmFragment, "confirm")
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .hide(recogFragment).show(confirmFragment).commit();
            confirmFragment.showPreview(combinedBitmap, nameChars.length);
        }
    }

    /**
     * Returns from confirmation to recognition; valid only after showConfirm has created the
     * confirmation fragment.
     */
    public void initAll() {
        getSupportFragmentManager().beginTransaction()
                .hide(confirmFragment).show(recogFragment).commit();
    }

    public ReqSignature getSignRequest() {
        return signRequest;
    }

    @Override
    protected void onDestroy() {
        releaseSdks();
        super.onDestroy();
    }

    /**
     * The null checks cover engines that were never obtained.
     */
    private void releaseSdks() {
        if (hwrSdk != null) {
            hwrSdk.release();
        }
        if (yunzhiSdk != null) {
            yunzhiSdk.release();
        }
    }
}
