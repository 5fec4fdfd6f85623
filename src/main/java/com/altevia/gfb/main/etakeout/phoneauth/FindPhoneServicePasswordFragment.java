/*
 * Lets the user recover a mobile carrier's service password, either by texting the carrier's
 * service number or by calling it. initData reads the phone argument and derives a carrier type
 * from it with ChineseCharUtils.getCarrierType. It then builds one ImageView page per carrier, in
 * a CarrierRegistry order that puts the matching carrier at index 1, and selects that middle page.
 * Each page selection, delivered through the generated binding, sets selectedCarrier and rewrites
 * both subtitle tips. The two click handlers build their SMS or call intents from selectedCarrier.
 * Pages and lookups both use the registry's cached list for the same carrierType, so a pager
 * position always names the carrier whose icon is shown.
 */
package com.altevia.gfb.main.etakeout.phoneauth;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.altevia.utils.LoadingDialogHelper;
import com.altevia.utils.ChineseCharUtils;
import com.altevia.utils.ToastUtils;
import com.altevia.base.AbsFragment;
import com.altevia.gfb.R;
import com.altevia.gfb.main.etakeout.ClecsPageTransformer;
import com.altevia.gfb.main.etakeout.ciauth.OptionsItemView;
import com.altevia.view.TitleBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通过电话发送短信以及拨打电话找回运营商服务密码页面
 */
public class FindPhoneServicePasswordFragment extends AbsFragment {

    @BindView(R.id.rl_send_msn) OptionsItemView mTivMsn;
    @BindView(R.id.rl_call_phone) OptionsItemView mTivPhone;
    @BindView(R.id.vp_clecs) ViewPager mVpClecsPage;
    private String phone;
    /**
     * Written only by onClecsPageSelected; sendMsn and callPhone read it, so it must be set before
     * the first click.
     */
    private CarrierInfo selectedCarrier;
    /**
     * Subtitle views of the two option rows, cached once in initData and rewritten on every page
     * selection.
     */
    private TextView msnTipText;
    private TextView phoneTipText;
    /**
     * Key used both to build the pages and to resolve positions in onClecsPageSelected; both calls
     * must get the same value so the indices line up.
     */
    private int carrierType;

    public static FindPhoneServicePasswordFragment newInstance(String phone) {
        Bundle args = new Bundle();
        // The "phone" key must match the one initData reads back.
        args.putString("phone", phone);
        FindPhoneServicePasswordFragment fragment = new FindPhoneServicePasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_service_password;
    }

    @Override
    protected void initData() {
        // These must be fetched before the direct onClecsPageSelected(1) call below writes into
        // them.
        msnTipText = mTivMsn.getSubTitle();
        phoneTipText = mTivPhone.getSubTitle();
        phone = getArguments().getString("phone");
        carrierType = ChineseCharUtils.getCarrierType(phone);
        CustomPagerAdapter pagerAdapter = new CustomPagerAdapter(createPageViews(carrierType));
        mVpClecsPage.setAdapter(pagerAdapter);
        // With three carriers, a limit of 3 keeps every page instantiated on both sides of the
        // current one.
        mVpClecsPage.setOffscreenPageLimit(3);
        mVpClecsPage.setPageTransformer(false, new ClecsPageTransformer());
        // 设置默认显示中间页
        mVpClecsPage.setCurrentItem(1);
        // Called directly so that selectedCarrier and the tips are filled for the default page
        // without waiting for a pager callback.
        onClecsPageSelected(1);
    }

    @Override
    protected void initTitleBar() {
        new TitleBuilder(getView()).setLeftIcon(R.mipmap.back)
                .setLeftIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getHostActivity().onBackPressed();
                    }
                }).setMiddleTitleText("服务密码找回");
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Also removes the listener the generated binding added to this pager.
        mVpClecsPage.clearOnPageChangeListeners();
    }

    @OnClick(R.id.rl_send_msn)
    void sendMsn() {
        try {
            // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the carrier
            // number, with the text prefilled from the sms_body extra; any exception is reported
            // as a permission toast.
            Intent sendMsnIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + selectedCarrier.phoneNumber));
            sendMsnIntent.putExtra("sms_body", selectedCarrier.smsBody);
            startActivity(sendMsnIntent);
        } catch (Exception e) {
            ToastUtils.show("请在权限管理中允许发送短信");
            LoadingDialogHelper.getInstance().dismiss();
        }
    }

    @OnClick(R.id.rl_call_phone)
    void callPhone() {
        try {
            // ACTION_CALL dials immediately rather than opening the dialer, so it depends on the
            // call permission; any exception shows the toast below.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + selectedCarrier.phoneNumber));
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show("请在权限管理中允许拨打电话");
            LoadingDialogHelper.getInstance().dismiss();
        }
    }

    @OnPageChange(R.id.vp_clecs)
    void onClecsPageChange() {
        // Below API 19 the pager's parent is redrawn after a page change
        if (Build.VERSION.SDK_INT < 19) {
            ((ViewGroup) mVpClecsPage.getParent()).invalidate();
        }
    }

    @OnPageChange(R.id.vp_clecs)
    void onClecsPageSelected(int position) {
        // The position indexes the same cached list the pages were built from. For example, with
        // carrier type 1, position 1 resolves to the carrier whose carrierId is 1.
        selectedCarrier = CarrierRegistry.getCarriersFor(carrierType).get(position);
        // Format arguments are passed in the order name, SMS body, number, and the formatted
        // string is parsed as HTML so the resource can style parts of it.
        msnTipText.setText(Html.fromHtml(String.format(getString(R.string.find_services_pwd_msn_tips), selectedCarrier.name, selectedCarrier.smsBody, selectedCarrier.phoneNumber)));
        phoneTipText.setText(Html.fromHtml(String.format(getString(R.string.find_services_pwd_phone_tips), selectedCarrier.name, selectedCarrier.phoneNumber)));
    }

    private List<ImageView> createPageViews(int carrierType) {
        List<CarrierInfo> carriers = CarrierRegistry.getCarriersFor(carrierType);
        List<ImageView> views = new ArrayList<>(carriers.size());
        for (CarrierInfo carrier : carriers) {
            // The pager is passed as parent only to resolve layout params; attachToRoot is false,
            // so the adapter does the attaching.
            ImageView view = (ImageView) getHostActivity().getLayoutInflater().inflate(R.layout.layout_clecs_img, mVpClecsPage, false);
            // The CarrierInfo tag is what instantiateItem later reads to pick the icon.
            view.setTag(carrier);
            views.add(view);
        }
        return views;
    }

    /**
     * Serves a fixed list of prebuilt views, so a page is the same view object each time it is
     * instantiated.
     */
    private static class CustomPagerAdapter extends PagerAdapter {

        private List<ImageView> views;

        public CustomPagerAdapter(List<ImageView> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views != null ? views.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Since instantiateItem returns the view itself, identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = views.get(position);
            CarrierInfo carrierInfo = (CarrierInfo) view.getTag();
            // A view can have only one parent, so it is detached from any earlier container before
            // addView; otherwise addView would throw IllegalStateException.
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView(view);
            }
            view.setImageResource(carrierInfo.iconRes);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

    }

    /**
     * carrierId is compared against the value from ChineseCharUtils.getCarrierType to choose the middle
     * page.
     */
    private static class CarrierInfo {
        int iconRes;
        /**
         * Compared against the carrier type derived from the phone number to decide which carrier
         * moves to the middle page.
         */
        int carrierId;
        String name;
        String smsBody;
        String phoneNumber;

        public CarrierInfo(int iconRes, int carrierId, String name, String smsBody, String phoneNumber) {
            this.iconRes = iconRes;
            this.name = name;
            this.smsBody = smsBody;
            this.phoneNumber = phoneNumber;
            this.carrierId = carrierId;
        }
    }

    private static class CarrierRegistry {

        /**
         * The constructor's second argument is carrierId, so the base list below holds ids in the
         * order 2, 0, 1.
         */
        private static final CarrierInfo telecom = new CarrierInfo(R.mipmap.china_telecom, 2, "中国电信" , "mmcz","10001");
        private static final CarrierInfo mobile = new CarrierInfo(R.mipmap.china_mobile, 0, "中国移动", "czmm", "10086");
        private static final CarrierInfo unicom = new CarrierInfo(R.mipmap.china_unicom, 1, "中国联通", "mmcz","10010");
        /* 顺序 */
        private static final List<CarrierInfo> carriers;
        /* 根据运营商类型规定默认view页的顺序 */
        private static final Map<Integer, List<CarrierInfo>> carriersByType;

        static {
            carriers = new ArrayList<>(3);
            // Cache of reordered lists, filled lazily by getCarriersFor, one entry per carrier
            // type.
            carriersByType = new HashMap<>(3);
            carriers.add(telecom);
            carriers.add(mobile);
            carriers.add(unicom);
        }

        /* 根据运营商类型交换顺序，使该运营商位于中间页 */
        static List<CarrierInfo> getCarriersFor(int carrierType) {
            // On a miss, the base list is copied, the match is swapped into index 1, and the copy
            // is cached. Type 1 finds index 2, and swap(2,1) gives ids 2,1,0. Type 0 finds index
            // 1, so the swap leaves 2,0,1 unchanged. Later calls return the same list instance.
            List<CarrierInfo> currentCarriers = carriersByType.get(carrierType);
            if (currentCarriers == null) {
                List<CarrierInfo> ordered = new ArrayList<>(carriers);
                Collections.swap(ordered, indexOfCarrier(ordered, carrierType), 1);
                carriersByType.put(carrierType, ordered);
                currentCarriers = ordered;
            }
            return currentCarriers;
        }

        private static int indexOfCarrier(List<CarrierInfo> carriers, int carrierType) {
            // Linear scan returning the first index whose carrierId equals the type, or -1 when
            // none does.
            int index = -1;
            for (int i = 0, size = carriers.size(); i < size; i++) {
                if (carriers.get(i).carrierId == carrierType) {
                    index = i;
                    break;
                }
            }
            return index;
        }

    }

}
