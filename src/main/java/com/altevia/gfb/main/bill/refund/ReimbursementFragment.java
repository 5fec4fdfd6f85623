/*
 * Shows the amount to repay and, when its button is tapped, opens a web page for the payment.
 * newInstance stores four values in the arguments, initData copies them into fields, and
 * initListeners writes them to the views. When paymentSuccess is true, initListeners switches to a
 * success icon and title and hides the hint and button. A tap builds a JSON request, RSA-encrypts
 * it and hands it to ShowWithWebViewActivity. A RESULT_OK from that screen finishes the activity
 * returned by getViewActivity with RESULT_OK.
 */
package com.altevia.gfb.main.bill.refund;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.annotations.SerializedName;
import com.altevia.base.AbsFragment;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.main.common.ShowWithWebViewActivity;
import com.altevia.utils.JsonUtils;
import com.altevia.utils.Logger;
import com.altevia.utils.PublicKeyLoader;
import com.altevia.utils.RsaUtils;
import com.altevia.view.TitleBuilder;

import java.util.HashMap;

public class ReimbursementFragment extends AbsFragment {
    @BindView(R.id.iv_repayment_icon)
    ImageView mIvRepaymentIcon;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.tv_refund_amount)
    TextView mTvRefundAmount;
    @BindView(R.id.tv_final_reimbursement_date)
    TextView mTvFinalReimbursementDate;
    @BindView(R.id.btn_to_reimbursement)
    Button mBtnToReimbursement;

    private boolean paymentSuccess;
    private String refundAmount;
    private String vbsBid;
    private String sltAccountId;
    private TitleBuilder titleBuilder;


    /**
     * These argument keys must match the ones read in initData and restoreState; accountId is
     * stored under "sltAccountId".
     */
    public static ReimbursementFragment newInstance(boolean paymentSuccess, String refundAmount,
                                                    String accountId, String vbsBid) {
        ReimbursementFragment reimbursementFragment = new ReimbursementFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("isPaymentSuccess", paymentSuccess);
        arguments.putString("refundAmount", refundAmount);
        arguments.putString("vbsBid", vbsBid);
        arguments.putString("sltAccountId", accountId);
        reimbursementFragment.setArguments(arguments);
        return reimbursementFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reimbursement;
    }

    @Override
    protected void initViews() {
        titleBuilder = new TitleBuilder(getView())
                .setMiddleTitleText(getString(R.string.activity_reimbursement_title))
                .withBackIcon()
                .withHeadMsg();
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // Expects the arguments from newInstance; a missing boolean reads as false and missing
        // strings as null.
        paymentSuccess = arguments.getBoolean("isPaymentSuccess");
        refundAmount = arguments.getString("refundAmount");
        vbsBid = arguments.getString("vbsBid");
        sltAccountId = arguments.getString("sltAccountId");
    }

    /**
     * Reads the same four keys from a saved bundle and reapplies them to the views through
     * initListeners.
     */
    protected void restoreState(Bundle savedInstanceState) {
        paymentSuccess = savedInstanceState.getBoolean("isPaymentSuccess");
        refundAmount = savedInstanceState.getString("refundAmount");
        vbsBid = savedInstanceState.getString("vbsBid");
        sltAccountId = savedInstanceState.getString("sltAccountId");
        initListeners();
    }

    @Override
    protected void initListeners() {
        mTvRefundAmount.setText(String.format("\uffe5%s", refundAmount));
        // Reads the fields and titleBuilder, so initData and initViews must have run first.
        if (paymentSuccess) {
            mIvRepaymentIcon.setImageResource(R.mipmap.ic_refund_success);
            mTvHint.setVisibility(View.GONE);
            mBtnToReimbursement.setVisibility(View.GONE);
            titleBuilder
                    .setMiddleTitleText(getString(R.string.fragment_bursement_success_title))
                    .setRightIcon(0);
        }
    }

    @OnClick(R.id.btn_to_reimbursement)
    void repaymentNow() {
        RepaymentRequest repaymentRequest = new RepaymentRequest();
        repaymentRequest.sltAcctId = this.sltAccountId;
        repaymentRequest.vbsBid = this.vbsBid;
        repaymentRequest.token = UserSession.getInstance().getToken();
        repaymentRequest.amount = this.refundAmount;
        // The x-auth-token annotation makes the token go out under that key; the other fields keep
        // their own names.
        String body = JsonUtils.getGson().toJson(repaymentRequest);
        try {
            // Request body is RSA-encrypted with the public key and passed as a query parameter
            byte[] data = RsaUtils.encryptWithPublicKey(body.getBytes(), PublicKeyLoader.getInstance().getPublicKey());
            // NO_WRAP keeps the Base64 text on one line; Uri.encode then escapes its '+', '/' and
            // '=' so they survive as a query value.
            String encodedData = Base64.encodeToString(data, Base64.NO_WRAP);
            HashMap<String, String> args = new HashMap<>();
            args.put("data", Uri.encode(encodedData));
            // The base URL can be replaced through the gfb.repaymentUrl system property;
            // buildQuery appends the args to it.
            String url = System.getProperty("gfb.repaymentUrl", "https://repayment.example/appweb/active/pay") + ShowWithWebViewActivity.buildQuery(args);
            Logger.log(ReimbursementFragment.class, String.format("repayment url %s", url));
            Intent intent = new Intent(getViewActivity(), ShowWithWebViewActivity.class);
            intent.putExtra("string_url", url);
            intent.putExtra("string_title", "立即还款");
            // Request code 1 is the value onActivityResult checks for.
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            // Any failure here, including in encryption, is only printed, and no page opens.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes or results leave this screen open.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            getViewActivity().setResult(Activity.RESULT_OK);
            getViewActivity().finish();
        }
    }

    /**
     * Serialized by Gson into the body that is encrypted before sending.
     */
    private static class RepaymentRequest {
        String vbsBid;
        String sltAcctId;
        String amount;
        @SerializedName("x-auth-token")
        String token;
    }
}
