/*
 * Shows how to recover a mobile service password by SMS or by phone call to a carrier hotline.
 * Three carrier logos sit in a ViewPager, with the user's own carrier, derived from the session
 * phone number, placed on the middle page. Selecting a page sets selectedCarrier and rewrites both
 * option subtitles. The two option clicks then read selectedCarrier to prefill an SMS or place a
 * call, so a page must be selected before either click works. CarrierData holds the fixed carrier
 * entries and a cache of orderings keyed by carrier type.
 */
package com.altevia.gfb.main.etakeout.phoneauth;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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

import com.altevia.base.AbsActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.main.etakeout.ClecsPageTransformer;
import com.altevia.gfb.main.etakeout.OptionsItemView;
import com.altevia.utils.ChineseCharUtils;
import com.altevia.utils.permission.PermissionManager;
import com.altevia.utils.permission.callback.EmptyPermissionListener;
import com.altevia.view.TitleBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindPhoneServicePasswordActivity extends AbsActivity {

    @BindView(R.id.rl_send_msn)
    OptionsItemView mTivMsn;

    @BindView(R.id.rl_call_phone)
    OptionsItemView mTivPhone;

    @BindView(R.id.vp_clecs)
    ViewPager mVpClecsPage;


    private TextView msnSubTitle;
    private TextView phoneSubTitle;

    private String phoneNumber;
    private int carrierType;// 0:移动 1:联通 2:电信
    /**
     * Null until onClecsPageSelected runs; both click handlers dereference it.
     */
    private ClecsItem selectedCarrier;

    private TitleBuilder titleBuilder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_service_password;
    }

    @Override
    protected void initData() {
        msnSubTitle = mTivMsn.getSubTitle();
        phoneSubTitle = mTivPhone.getSubTitle();

        phoneNumber = UserSession.getInstance().getPhone();
        // Carrier code in the same 0/1/2 scheme as ClecsItem.carrierId; getCarriers uses it to put
        // that carrier at index 1.
        carrierType = ChineseCharUtils.getCarrierType(phoneNumber);
        // 设置页面
        ClecsPagerAdapter adapter = new ClecsPagerAdapter(createClecsViews(carrierType));
        mVpClecsPage.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every page attached at once.
        mVpClecsPage.setOffscreenPageLimit(3);
        mVpClecsPage.setPageTransformer(false, new ClecsPageTransformer());// 设置动画
        // Page 1 holds the user's carrier; onClecsPageSelected(1) is then invoked directly to set
        // selectedCarrier and the subtitles without waiting for a page-change callback.
        mVpClecsPage.setCurrentItem(1);// 设置当前页为中间页
        // 初始化服务订阅号,电话与中间页相同
        onClecsPageSelected(1);
    }

    @Override
    protected void initViews() {
        titleBuilder = new TitleBuilder(this).setLeftIcon(R.mipmap.back)
                .setLeftIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                })
                .setMiddleTitleText("服务密码找回")
                .withHeadMsg();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onDestroy() {
        // The pager's listeners, including the one that calls back into this activity, and the
        // title's message receiver are released here.
        super.onDestroy();
        // 避免ViewPager释放遗漏
        mVpClecsPage.clearOnPageChangeListeners();
        titleBuilder.unregisterMessageReceiver();
    }

    @OnClick(R.id.rl_send_msn)
    void sendMsn() {
        // ACTION_SENDTO with an smsto: URI opens an SMS app addressed to the hotline, and sms_body
        // prefills the carrier's code, e.g. czmm to 10086 for the mobile entry.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("smsto:" + selectedCarrier.hotline));
        intent.putExtra("sms_body", selectedCarrier.smsBody);
        startActivity(intent);
    }

    @OnClick(R.id.rl_call_phone)
    void callPhone(View view) {
        // The call starts only from onAllowed, after CALL_PHONE is granted, because ACTION_CALL
        // dials without asking the user.
        PermissionManager.getInstance()
                .permission(Manifest.permission.CALL_PHONE)
                .listener(new EmptyPermissionListener() {
                    @Override
                    public void onAllowed() {
                        Intent callIntent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + selectedCarrier.hotline));
                        startActivity(callIntent);
                    }
                })
                .request(this);
    }

    /**
     * Runs on every scroll step; on API 19 and above it does nothing.
     */
    @OnPageChange(value = R.id.vp_clecs, callback = OnPageChange.Callback.PAGE_SCROLLED)
    void onClecsPageChange() {
        // 兼容ViewPager刷新显示问题
        if (Build.VERSION.SDK_INT < 19)
            ((ViewGroup) mVpClecsPage.getParent()).invalidate();
    }

    @OnPageChange(R.id.vp_clecs)
    void onClecsPageSelected(int position) {
        // The position indexes the same list createClecsViews iterated, so the page shown and the
        // carrier read line up.
        selectedCarrier = CarrierData.getCarriers(carrierType).get(position);
        // Html.fromHtml renders markup in the string resource; the SMS tip takes name, code and
        // hotline in that order, and the phone tip takes name and hotline.
        msnSubTitle.setText(Html.fromHtml(
                String.format(
                        getString(R.string.find_services_pwd_msn_tips),
                        selectedCarrier.carrierName,
                        selectedCarrier.smsBody,
                        selectedCarrier.hotline)));
        phoneSubTitle.setText(Html.fromHtml(
                String.format(
                        getString(R.string.find_services_pwd_phone_tips),
                        selectedCarrier.carrierName,
                        selectedCarrier.hotline)));
    }

    /**
     * Builds one unattached ImageView per carrier, tagged with its ClecsItem; inflating with the
     * pager as parent but attach false gives it the pager's layout params without adding it.
     */
    private List<ImageView> createClecsViews(int carrierType) {
        List<ClecsItem> cs = CarrierData.getCarriers(carrierType);
        int size = cs.size();
        List<ImageView> views = new ArrayList<>(size);
        ImageView img;
        for (ClecsItem item : cs) {
            img = (ImageView) getLayoutInflater().inflate(R.layout.layout_clecs_img,
                    mVpClecsPage,
                    false);
            img.setTag(item);
            views.add(img);
        }
        return views;
    }

    // ViewPager静态内部类适配器
    private static class ClecsPagerAdapter extends PagerAdapter {

        private List<ImageView> views;

        public ClecsPagerAdapter(List<ImageView> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views != null ? views.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView img = views.get(position);
            ClecsItem item = (ClecsItem) img.getTag();
            // 移除可能存在的parent
            ViewParent p = img.getParent();
            // A reused view can still hold a parent, and addView on a child that already has one
            // throws IllegalStateException, so it is detached first.
            if (p instanceof ViewGroup)
                ((ViewGroup) p).removeView(img);
            img.setImageResource(item.imageRes);
            container.addView(img);
            return img;
        }

        /**
         * Does nothing; the view stays in the container, and instantiateItem detaches it from any
         * old parent before adding it again.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    private static class ClecsItem {
        int imageRes;
        String carrierName;
        String smsBody;
        String hotline;
        int carrierId;

        /**
         * Argument order (image, id, name, code, hotline) differs from the field order, so check
         * positions when adding an entry.
         */
        public ClecsItem(int imageRes, int carrierId, String carrierName, String smsBody, String hotline) {
            this.imageRes = imageRes;
            this.carrierName = carrierName;
            this.smsBody = smsBody;
            this.hotline = hotline;
            this.carrierId = carrierId;
        }

    }

    private static class CarrierData {
        // 中国电信
        private static final ClecsItem telecomItem = new ClecsItem(
                R.mipmap.china_telecom, 2, "中国电信", "mmcz", "10001");
        // 中国移动
        private static final ClecsItem mobileItem = new ClecsItem(
                R.mipmap.china_mobile, 0, "中国移动", "czmm", "10086");
        // 中国联通
        private static final ClecsItem unicomItem = new ClecsItem(
                R.mipmap.china_unicom, 1, "中国联通", "mmcz", "10010");

        /**
         * Default order is telecom, mobile, unicom; getCarriers reorders this list in place.
         */
        private static final List<ClecsItem> carrierList = new ArrayList<>(3);
        /**
         * Maps a carrier type to the list returned for it; the stored value is carrierList itself.
         */
        private static final Map<Integer, List<ClecsItem>> carrierListCache = new HashMap<>(3);

        static {
            // 初始化默认顺序(电信,移动,联通)
            carrierList.add(telecomItem);
            carrierList.add(mobileItem);
            carrierList.add(unicomItem);
        }

        /**
         * On a cache miss the requested carrier is swapped into index 1. For type 2 (telecom, at
         * index 0) the list becomes mobile, telecom, unicom; for type 0 (mobile, already at 1)
         * swap(1,1) leaves it unchanged. An unmatched type yields index -1, and Collections.swap
         * then throws IndexOutOfBoundsException.
         */
        static List<ClecsItem> getCarriers(int carrierType) {
            List<ClecsItem> cs = carrierListCache.get(carrierType);
            if (cs == null) {
                // 移动到中间位置
                int ci = findCarrierIndex(carrierList, carrierType);
                Collections.swap(carrierList, ci, 1);
                // 加入缓存
                carrierListCache.put(carrierType, carrierList);
                cs = carrierList;
            }
            return cs;
        }

        /**
         * Linear scan returning the first index whose carrierId matches, or -1.
         */
        private static int findCarrierIndex(List<ClecsItem> carriers, int carrierId) {
            int index = -1;
            int size = carriers.size();
            for (int i = 0; i < size; i++) {
                if (carriers.get(i).carrierId == carrierId) {
                    index = i;
                    break;
                }
            }
            return index;
        }
    }
}
