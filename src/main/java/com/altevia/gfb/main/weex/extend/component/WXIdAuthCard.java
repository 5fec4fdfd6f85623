/*
 * Renders a Weex component of three swipeable ID-verification cards, indexed 0 to 2, inside a
 * padded ViewPager so the side cards stay partly visible. onCreate builds the layout, inflates the
 * three pages and caches their child views, and initComponentHostView then hands that layout to
 * Weex. Script calls address a card by index to set its texts, pictures and camera icons. Tapping
 * a card's picture fires the global WXAuth event with the card's type, and receiverClickEvent then
 * starts the liveness screen for card 0 or the camera flow for cards 1 and 2. Every child lookup
 * goes through getView's per-card cache.
 */
package com.altevia.gfb.main.weex.extend.component;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.apass.bioassay.liveness.SampleStartActivity;
import com.bumptech.glide.Glide;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.altevia.gfb.R;
import com.altevia.utils.DictionaryUtils;
import com.altevia.utils.ImageUtils;
import com.altevia.utils.Logger;
import com.altevia.utils.ResourceUtils;
import com.altevia.utils.ToastUtils;
import com.altevia.utils.permission.PermissionManager;
import com.altevia.utils.permission.callback.EmptyPermissionListener;
import com.altevia.view.ViewPageFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WXIdAuthCard extends WXComponent {
    private ViewPageFrameLayout layout;
    private ViewPager pager;

    /**
     * Holds the three inflated card pages, with slot i holding card i. The adapter and getView
     * both use this array.
     */
    private ViewGroup[] views;

    /**
     * Per-card caches of child views keyed by view id. This one serves card 0, and the next two
     * serve cards 1 and 2.
     */
    private SparseArray<View> leftViews;
    private SparseArray<View> middleViews;
    private SparseArray<View> rightViews;

    public WXIdAuthCard(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected void onCreate() {
        // The caches and the views array must exist before initViewPager runs, because it fills
        // them and attaches click listeners.
        leftViews = new SparseArray<>();
        middleViews = new SparseArray<>();
        rightViews = new SparseArray<>();
        views = new ViewGroup[3];
        layout = new ViewPageFrameLayout(getInstance().getContext());
        layout.setClipToPadding(false);
        // Horizontal padding of 80 dp with clipToPadding turned off lets neighbouring cards draw
        // into the side margins. The pager below gets the same padding.
        layout.setPadding(Logger.dip2px(getInstance().getContext(), 80.0F), 0, Logger.dip2px(getInstance().getContext(), 80.0F), 0);
        pager = new ViewPager(getInstance().getContext());
        layout.addView(pager);

        initViewPager(getInstance().getContext(), pager);
    }

    @Override
    protected View initComponentHostView(Context context) {
        return layout;
    }

    @JSMethod
    public void setTip(int index, String tip) {
        TextView tv = getView(index, R.id.tv_reminder);
        if (tv != null) {
            // A null or empty tip clears the text instead of being shown.
            tv.setText(TextUtils.isEmpty(tip) ? "" : tip);
        }
    }

    @JSMethod
    public void setMessage(int index, String message, boolean isCameraCompleted) {
        TextView tv = getView(index, R.id.tv_message);
        if (tv != null) {
            tv.setText(TextUtils.isEmpty(message) ? "" : message);
        }

        // Exactly one camera icon ends up visible: the "yes" icon when the capture is complete,
        // otherwise the "no" icon.
        View cameraNo = getView(index, R.id.iv_camera_no);
        cameraNo.setVisibility(isCameraCompleted ? View.GONE : View.VISIBLE);
        View cameraYes = getView(index, R.id.iv_camera_yes);
        cameraYes.setVisibility(isCameraCompleted ? View.VISIBLE : View.GONE);
    }

    @JSMethod
    public void setPictureByBase64(int index, String image) {
        // A null or empty string leaves the current picture unchanged.
        if (TextUtils.isEmpty(image)) {
            return;
        }
        ImageView iv = getView(index, R.id.iv_picture);
        if (iv != null) {
            // Cards 1 and 2 decode through ImageUtils.loadBase64. Card 0 decodes the Base64 text
            // itself, expecting no line wraps, and hands the bytes to Glide.
            if (index == 1 || index == 2) {
                ImageUtils.loadBase64(image, iv);
            } else {
                byte[] decode = Base64.decode(image, Base64.NO_WRAP);
                Glide.with(getInstance().getContext()).load(decode).into(iv);
            }
        }
    }

    @JSMethod
    public void setPictureByLocalRes(int index, String iconName) {
        ImageView iv = getView(index, R.id.iv_picture);
        if (iv != null) {
            // Resolves iconName to a mipmap resource id by name before Glide loads it.
            int resId = ResourceUtils.getMipmapResourceId(getInstance().getContext(), iconName);
            Glide.with(getInstance().getContext()).load(Integer.valueOf(resId)).into(iv);
        }
    }

    @JSMethod
    public void setCamera(int index, String camera) {
        ImageView iv = getView(index, R.id.iv_camera_no);
        if (iv != null) {
            // A non-empty name replaces the "no camera" icon with that mipmap resource. An empty
            // or null name clears the icon.
            if (!TextUtils.isEmpty(camera)) {
                int resId = ResourceUtils.getMipmapResourceId(getInstance().getContext(), camera);
                Glide.with(getInstance().getContext()).load(Integer.valueOf(resId)).into(iv);
            } else {
                iv.setImageDrawable(null);
            }
        }
    }

    private void initViewPager(Context context, ViewPager mViewPager) {
        mViewPager.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager.setClipToPadding(false);
        mViewPager.setPadding(Logger.dip2px(context, 80.0F), 0, Logger.dip2px(context, 80.0F), 0);

        // A limit of 3 covers all three pages, so no page is destroyed while swiping and the
        // cached child views stay attached.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected card keeps full height and the other two shrink vertically to 80%.
                // For example, selecting page 2 gives scales 0.8, 0.8 and 1.0.
                for (int i = 0; i < views.length; i++) {
                    if (i == position) {
                        views[i].setScaleY(1.0f);
                    } else {
                        views[i].setScaleY(0.8f);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        // Each page is inflated without attaching it, because the adapter adds it later. The
        // getView calls right after fill the card's cache with the five child views used later.
        for (int i = 0; i < 3; i++) {
            ViewGroup group = (ViewGroup) mLayoutInflater
                    .inflate(R.layout.wx_idauth_card_child, mViewPager, false);
            views[i] = group;
            getView(i, R.id.tv_reminder);
            getView(i, R.id.tv_message);
            getView(i, R.id.iv_picture);
            getView(i, R.id.iv_camera_no);
            getView(i, R.id.iv_camera_yes);
        }

        CardPagerAdapter mCardAdapter = new CardPagerAdapter(views);

        mViewPager.setAdapter(mCardAdapter);
        // Starts on the middle card, index 1.
        mViewPager.setCurrentItem(1);

        // Runs last because the listeners go on views that exist only after the loop above.
        initClickListener();
    }

    @JSMethod
    public void receiverClickEvent(final int index, boolean isCameraCompleted) {
        if (index == 0) {
            getContext().startActivity(new Intent(getContext(), SampleStartActivity.class));
        } else if (index == 1 || index == 2) {
            if (!isCameraCompleted) {
                showTakePictureDialog(index);
            } else {
                OpenCamera(index);
            }
        }
    }

    /**
     * Each card's picture tap sends the WXAuth global event with type set to the card index as a
     * string and event set to "click".
     */
    private void initClickListener() {
        // 活体检测
        getView(0, R.id.iv_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> args = new HashMap<>();
                args.put("type", "0");
                args.put("event", "click");
                getInstance().fireGlobalEventCallback("WXAuth", args);
            }
        });

        // 身份证正面识别
        getView(1, R.id.iv_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> args = new HashMap<>();
                args.put("type", "1");
                args.put("event", "click");
                getInstance().fireGlobalEventCallback("WXAuth", args);
            }
        });

        // 身份证背面识别
        getView(2, R.id.iv_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> args = new HashMap<>();
                args.put("type", "2");
                args.put("event", "click");
                getInstance().fireGlobalEventCallback("WXAuth", args);
            }
        });
    }


    /**
     * Picks the cache for the card index, then on a miss searches that card's page and stores the
     * result. index must be 0, 1 or 2, because no other value selects a cache. A search that finds
     * nothing stores null, so the next call searches again.
     */
    private <T extends View> T getView(int index, int viewId) {
        SparseArray<View> temp = null;
        switch (index) {
            case 0:
                temp = leftViews;
                break;
            case 1:
                temp = middleViews;
                break;
            case 2:
                temp = rightViews;
                break;
        }
        T t = (T) temp.get(viewId);
        if (t == null) {
            ViewGroup group = views[index];
            if (group != null) {
                t = (T) group.findViewById(viewId);
                temp.put(viewId, t);
            }
        }

        return t;
    }

    /**
     * Serves the three pre-inflated pages instead of creating new ones. instantiateItem adds the
     * stored view and returns it as the page key, which is why isViewFromObject compares by
     * identity.
     */
    private class CardPagerAdapter extends PagerAdapter {

        private ViewGroup[] pageViews;

        public CardPagerAdapter(ViewGroup[] views) {
            this.pageViews = views;
        }

        @Override
        public int getCount() {
            return pageViews.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews[position]);
            return pageViews[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view keeps the instance in pageViews, so it can be added again later.
            container.removeView((View) object);
        }
    }


    @JSMethod
    public void OpenCamera(final int index) {
        final String cameraSide = index == 1 ? "FRONT" : "BACK";
        PermissionManager.getInstance().permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .listener(new EmptyPermissionListener() {
                    @Override
                    public void onAllowed() {
                        ARouter.getInstance().build("/main/camera")
                                .withInt("type", DictionaryUtils.getSideCode(cameraSide))
                                .navigation((Activity) getInstance().getContext(), 1002);
                    }
                    @Override
                    public void refused(List<String> deniedPermissionList) {
                        ToastUtils.showToastWithDelay("此功能需要您授权使用", 1500, 0L);
                    }
                }).request(getInstance().getContext());
    }

    /**
     * Shows an example photo and tips for the card's side, and opens the camera only after the
     * confirm button is tapped. Cancelling dismisses the dialog without opening the camera.
     */
    private void showTakePictureDialog(final int index) {
        ViewGroup dialogView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.dialog_indentity, null);
        final AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.Dialog)
                .setView(dialogView)
                .setCancelable(true)
                .create();

        TextView tstip = (TextView) dialogView.findViewById(R.id.tv_dialog_message);
        ImageView ivPicture = (ImageView) dialogView.findViewById(R.id.iv_dialog);
        TextView ok = (TextView) dialogView.findViewById(R.id.tv_dialog_confirm);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                OpenCamera(index);
            }
        });

        String style = "请按示例拍摄身份证照片\n";
        String tips;
        // Index 1 gets the front-side tip and image, and any other index gets the back-side ones.
        if (index == 1) {
            tips = style + "请保持身份证号码清晰完整可见";
        } else {
            tips = style + "请保持身份证有效期清晰完整可见";
        }
        tstip.setText(tips);

        int resId = (index == 1 ? R.mipmap.wx_id_front : R.mipmap.wx_id_back);
        Glide.with(getContext()).load(Integer.valueOf(resId)).into(ivPicture);

        dialog.show();
    }
}
