package com.altevia.gfb.main.etakeout.ci.bankauth;

import com.altevia.gfb.main.base.BaseView;
import com.altevia.gfb.main.base.Presenter;

/**
 * Contract of the UnionPay bank card verification (BankCardAuthFragment).
 */
public interface BankCardAuthContract {

    interface BankCardVerifyView extends BaseView {
        /**
         * A new credit-centre token with its verify image, after a refused code.
         */
        void onVerifyImageLoaded(String ciToken, String imageBase64);

        /**
         * The card was accepted; authToken is the code the card's bank sent.
         */
        void onSubmitResult(String authToken);

        /**
         * Called once the request for the SMS code to the card's phone number succeeds.
         */
        void onVerifyCodeSent();

        /**
         * Reached for any answer except a refused verify code.
         */
        void onAuthSuccess();
    }

    interface BankCardPresenter extends Presenter {
    }
}
