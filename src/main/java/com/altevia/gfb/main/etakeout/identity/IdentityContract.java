/*
 * Declares how the identity screen and its presenter talk to each other. The presenter loads the
 * identity card, downloads and recognizes images, saves the approval and runs the liveness and
 * limit checks, and it reports each outcome through the view callbacks. BaseIdentityView holds the
 * two save outcomes apart from the identity-only callbacks.
 */
package com.altevia.gfb.main.etakeout.identity;

import android.widget.ImageView;

import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.resp.RespDownload;
import com.altevia.gfb.data.remote.model.resp.RespRecognize;
import com.altevia.gfb.data.remote.model.resp.RespSaveIdentityApprove;
import com.altevia.gfb.main.base.BaseView;
import com.altevia.gfb.main.base.Presenter;

public interface IdentityContract {
    /**
     * BaseIdentityView is generic over the presenter type, so a view with a different presenter
     * can take the same two save callbacks.
     */
    interface BaseIdentityView<P extends Presenter> extends BaseView<P> {
        void onCreditChanged();

        void onApproveSaved(RespSaveIdentityApprove data);
    }

    interface IdentityView extends BaseIdentityView<IdentityPresenter> {
        void showIdentityInfo(Object data);

        void showDownloadedImage(String type, GFBResponse<RespDownload> resp);

        void showRecognizeResult(String type, RespRecognize data, String image);

        void openBrowser(String url);

        void showError(String msg);

        void hideDownloadLoading();
    }

    interface IdentityPresenter extends Presenter {
        void loadIdentityCard();

        void downloadImage(String type, ImageView imageView);

        void recognizeImage(String type, String image);

        void saveIdentityApprove(String name, String startTime, String endTime, String idNumber, String bankCardNumber);

        void checkLiveness(byte[] data);

        void checkLimit();
    }
}
