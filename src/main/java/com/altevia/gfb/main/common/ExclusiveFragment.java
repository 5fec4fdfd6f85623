/*
 * Shows the user's exclusive QR code, built from the app URL with the "#/activity" route, next to
 * the user's head image with rounded corners. initViews builds a title bar whose back icon
 * finishes the host activity. initData draws the QR code and chooses where the head image comes
 * from.
 */
package com.altevia.gfb.main.common;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.altevia.base.AbsFragment;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.utils.Logger;
import com.altevia.utils.NetworkUtils;
import com.altevia.utils.RoundedCornersTransformation;
import com.altevia.view.TitleBuilder;
import com.altevia.zxing.QrCodeUtils;

/**
 * 我的专属码
 */
public class ExclusiveFragment extends AbsFragment {

    @BindView(R.id.iv_zxing) ImageView myZxing;
    @BindView(R.id.iv_head) ImageView myPhoto;

    @Override protected void initListeners() {

    }

    @Override protected void initViews() {
        new TitleBuilder(rootView)
                .withBackIcon()
                .setMiddleTitleText("\u4e13\u5c5e\u7801")
                .setLeftIconListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        getActivity().finish();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exclusive;
    }

    @Override
    protected void initData() {
        Logger.debug(getClass(), "init");
        QrCodeUtils.displayQrCode(myZxing, NetworkUtils.buildUrl("#/activity"));
        // A head URL stored in the session is loaded directly. Otherwise the image comes from the
        // server's file-view URL for "head", with the disk cache turned off so that each display
        // fetches the current image rather than an earlier cached copy.
        if (Logger.isNotEmpty(UserSession.getInstance().getHeadUrl())) {
            Glide
                    .with(ExclusiveFragment.this)
                    .load(UserSession.getInstance().getHeadUrl())
                    .centerCrop()
                    .transform(new RoundedCornersTransformation(getActivity()))
                    .into(myPhoto);
        } else {
            Glide
                    .with(ExclusiveFragment.this)
                    .load(NetworkUtils.buildFileViewUrl(getActivity(), "head"))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .transform(new RoundedCornersTransformation(getActivity(), 3))
                    .into(myPhoto);
        }
    }
}
