/*
 * Loads images for Weex image views through Glide, choosing the source from the URL's form: a
 * local mipmap name after WXLocal/, Base64 data after WXBase64/, or any other URL as it is. All
 * the work is posted to the UI thread. Each completed or failed load is reported to the strategy's
 * image listener when one is set.
 */
package com.altevia.gfb.main.weex.support;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.ui.view.WXImageView;
import com.altevia.gfb.R;
import com.altevia.utils.ResourceUtils;

/**
 * weex图片加载
 */
public class WeexImageLoaderAdapter implements IWXImgLoaderAdapter {

    @Override
    public void setImage(final String url, final ImageView imageView, WXImageQuality quality, final WXImageStrategy strategy) {
        // Posting with zero delay runs view access and Glide setup on the UI thread even when Weex
        // calls from another thread.
        WXSDKManager.getInstance().postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (imageView == null) {
                    return;
                }
                if (TextUtils.isEmpty(url)) {
                    // A null or empty URL shows the card placeholder and skips the listener.
                    imageView.setImageResource(R.drawable.place_holder_card);
                    return;
                }
                int width = imageView.getLayoutParams().width;
                int height = imageView.getLayoutParams().height;
                // Loads only when both layout sizes are fixed positive values. wrap_content and
                // match_parent are negative constants, so such views get no image and no listener
                // callback.
                if (!(width > 0 && height > 0)) {
                    return;
                }

                if (url.contains("WXLocal/")) {
                    // The resource name is the text after the last slash, so "WXLocal/icon_bank"
                    // gives "icon_bank", which is then resolved as a mipmap id by name.
                    String mName = url.substring(url.lastIndexOf("/") + 1, url.length());
                    int resId = ResourceUtils.getMipmapResourceId(imageView.getContext(), mName);
                    // strategy must be non-null, since every callback reads its listener. Only
                    // this branch shows a placeholder while loading.
                    Glide.with(imageView.getContext()).load(Integer.valueOf(resId)).asBitmap().placeholder(R.drawable.place_holder_card).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Local resources are set directly on the view, without the
                            // WXImageView check used in the other branches.
                            imageView.setImageBitmap(resource);
                            if (strategy.getImageListener() != null) {
                                strategy.getImageListener().onImageFinish(url, imageView, true, null);
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            if (strategy.getImageListener() != null) {
                                strategy.getImageListener().onImageFinish(url, imageView, false, null);
                            }
                        }
                    });
                } else if (url.contains("WXBase64/")) {
                    // Takes the text between the first marker and any second one, so
                    // "WXBase64/xyz" splits into an empty string and "xyz". That text is decoded
                    // without expecting line wraps.
                    String[] splitArr = url.split("WXBase64/");
                    byte[] decode = Base64.decode(splitArr[1], Base64.NO_WRAP);

                    Glide.with(imageView.getContext()).load(decode).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (imageView instanceof WXImageView) {
                                ((WXImageView) imageView).setImageBitmap(resource);
                            } else {
                                imageView.setImageBitmap(resource);
                            }
                            if (strategy.getImageListener() != null) {
                                strategy.getImageListener().onImageFinish(url, imageView, true, null);
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            if (strategy.getImageListener() != null) {
                                // A failed load reports false to the listener and leaves the
                                // view's current content as it was.
                                strategy.getImageListener().onImageFinish(url, imageView, false, null);
                            }
                        }
                    });
                } else {

                    // Any other string, such as a network address, goes straight to Glide as a
                    // string model.
                    Glide.with(imageView.getContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (imageView instanceof WXImageView) {
                                ((WXImageView) imageView).setImageBitmap(resource);
                            } else {
                                imageView.setImageBitmap(resource);
                            }
                            if (strategy.getImageListener() != null) {
                                strategy.getImageListener().onImageFinish(url, imageView, true, null);
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            if (strategy.getImageListener() != null) {
                                strategy.getImageListener().onImageFinish(url, imageView, false, null);
                            }
                        }
                    });
                }
            }
        }, 0L);
    }
}
