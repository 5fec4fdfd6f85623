/*
 * Collects a bank card number, asks the credit API which kind of card it is, and then opens
 * BankCardAuthFragment with that answer. The three strings given to newInstance are kept in the
 * fragment arguments and passed through unchanged. The views are set up in initViews before
 * initData attaches the empty-field watcher to them. The click handler strips the grouping spaces,
 * and loadCardInfo sends the bare number together with the stored union token.
 */
package com.altevia.gfb.main.etakeout.ci.bankauth;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import com.altevia.base.AbsFragment;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqCIGetBankCardInfo;
import com.altevia.gfb.data.remote.model.resp.RespUnion;
import com.altevia.gfb.main.base.ResponseCallback;
import com.altevia.view.GFBEditText;
import com.altevia.view.InputNotNullWatcher;
import com.altevia.view.TitleBuilder;
import com.google.gson.Gson;

/**
 * Description: 输入银行卡号，查出卡种后进入BankCardAuthFragment
 */
public class BankCardAuthStartFragment extends AbsFragment {
    private GFBEditText mGfbEtBankCardNum;
    private InputNotNullWatcher submitWatcher;

    /**
     * The three values are handed on to BankCardAuthFragment unchanged.
     */
    public static BankCardAuthStartFragment newInstance(String unionToken, String ciVerifyCodeBase64, String ciToken) {
        Bundle args = new Bundle();
        args.putString("unionToken", unionToken);
        args.putString("ciVerifyCodeBase64", ciVerifyCodeBase64);
        args.putString("ciToken", ciToken);
        BankCardAuthStartFragment fragment = new BankCardAuthStartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bank_card_auth_start;
    }

    @Override
    protected void initViews() {
        new TitleBuilder(getView()).setMiddleTitleText("验证银行卡").setLeftIcon(R.mipmap.back)
                .setLeftIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getViewActivity().onBackPressed();
                    }
                });
        mGfbEtBankCardNum = (GFBEditText) getView().findViewById(R.id.gfb_et_bank_card_num);
        // The filter is given a group size of 4 and a space as separator, so the shown text can
        // hold spaces that the click handler must strip again.
        mGfbEtBankCardNum.getEtText().setFilters(new InputFilter[]{new GFBEditText.NumberFormatFilter(4, ' ')});
    }

    @Override
    protected void initData() {
        TextView submit = (TextView) getView().findViewById(R.id.btn_submit);
        // The watcher is created here and released in onDestroyView, so each view lifetime
        // attaches and removes exactly one listener.
        submitWatcher = new InputNotNullWatcher(submit);
        submitWatcher.watchEdit(mGfbEtBankCardNum.getEtText());
    }

    @Override
    protected void initListeners() {
        getView().findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are removed before the request, e.g. "6222 0200 1234" is sent as
                // "622202001234".
                loadCardInfo(mGfbEtBankCardNum.getEtText().getText().toString().replace(" ", ""));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This relies on initData having run for this view; submitWatcher is still null before
        // that.
        submitWatcher.removeTextChangedListener();
    }

    /**
     * The card's type (credit or debit) decides the fields BankCardAuthFragment asks for.
     */
    private void loadCardInfo(final String cardNo) {
        // The arguments are read once into a final local so the callback can forward them after
        // the request returns.
        final Bundle args = getArguments();
        ReqCIGetBankCardInfo req = new ReqCIGetBankCardInfo();
        req.setGfbToken(UserSession.getInstance().getToken());
        req.setCreditcardNo(cardNo);
        req.setToken(args.getString("unionToken"));
        ServiceFactory.getCreditApi().getBankCardInfo(req).enqueue(new ResponseCallback<RespUnion>(this) {
            @Override
            protected void onSuccess(GFBResponse<RespUnion> response) {
                // The response data carries its result as a JSON string, which is parsed here and
                // walked through p and displayCardInfo to get the credit flag, so both levels must
                // be present.
                RespUnion.Result result = new Gson().fromJson(response.getData().getResult(), RespUnion.Result.class);
                // cardNo is the space-free number from the click handler, so the next screen
                // receives it without grouping.
                start(BankCardAuthFragment.newInstance(result.getP().getDisplayCardInfo().isCreditCard(), cardNo,
                        args.getString("unionToken"), args.getString("ciVerifyCodeBase64"), args.getString("ciToken")));
            }
        });
    }
}
