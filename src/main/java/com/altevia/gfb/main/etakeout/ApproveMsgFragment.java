/*
 * Builds a three-page swipeable identity-photo prompt carousel and routes clicks on the education,
 * marriage-state and sign-contract controls. initViews inflates the same page layout three times
 * and fills the `pages` list that the adapter reads. It then attaches the adapter, opens on the
 * middle page and calls initViewPager to add a margin, keep every page attached and set a tilt
 * transformer. onClick hands the education and marriage rows to ClickUtils.handleClick along with
 * their TextView, and passes sign-contract to the host activity.
 */
package com.altevia.gfb.main.etakeout;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.altevia.utils.ClickUtils;
import com.altevia.utils.Logger;
import com.altevia.base.AbsFragment;
import com.altevia.gfb.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ApproveMsgFragment extends AbsFragment {

    @BindView(R.id.vp_takephoto)
    ViewPager vpTakephoto;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.tv_marry_state)
    TextView tvMarryState;
    @BindView(R.id.sign_contract)
    AutoLinearLayout signContract;

    private ImageView handPageImage, frontPageImage, backPageImage;
    private TextView handPageMsg, frontPageMsg, backPageMsg;

    /**
     * Shared with pagerAdapter, whose getCount dereferences it, so initViews must assign and fill
     * it before the adapter is attached.
     */
    private List<View> pages;
    /**
     * Largest Y-axis tilt in degrees, reached by any page one full width or more away from the
     * centre.
     */
    private final float rotationAngle = 15f; //View旋转的角度
    /**
     * Pages are pre-built Views rather than created per position, so each View doubles as the
     * pager's key object.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check works because instantiateItem returns the same View it added.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Re-adds the same pre-inflated instance, so a page keeps its image and text when it
            // is destroyed and instantiated again.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


    };

    public static ApproveMsgFragment newInstance() {
        return new ApproveMsgFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_approve_msg;
    }

    @Override
    protected void initViews() {
        pages = new ArrayList<>();
        View page1 = LayoutInflater.from(getActivity()).inflate(R.layout.page_identity, null);
        View page2 = LayoutInflater.from(getActivity()).inflate(R.layout.page_identity, null);
        View page3 = LayoutInflater.from(getActivity()).inflate(R.layout.page_identity, null);

        handPageImage = (ImageView) page1.findViewById(R.id.iv_identity);
        frontPageImage = (ImageView) page2.findViewById(R.id.iv_identity);
        backPageImage = (ImageView) page3.findViewById(R.id.iv_identity);
        handPageMsg = (TextView) page1.findViewById(R.id.tv_identity_msg);
        frontPageMsg = (TextView) page2.findViewById(R.id.tv_identity_msg);
        backPageMsg = (TextView) page3.findViewById(R.id.tv_identity_msg);
        
        // Only the hand-held and back pages get prompt text here; all three pages get a
        // placeholder image through Glide.
        handPageMsg.setText("请拍摄手持身份证照");
        backPageMsg.setText("请拍摄身份证背面");
        Glide.with(this).load(R.mipmap.inhand_page_bg).into(handPageImage);
        Glide.with(this).load(R.mipmap.front_page_bg).into(frontPageImage);
        Glide.with(this).load(R.mipmap.back_page_bg).into(backPageImage);
        pages.add(page1);
        pages.add(page2);
        pages.add(page3);
        vpTakephoto.setAdapter(pagerAdapter);
        // Index 1 is page2, so the carousel opens on the middle page with one neighbour on each
        // side.
        vpTakephoto.setCurrentItem(1);
        initViewPager();
    }



    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * description:设置viewpager的动画效果
     */
    private void initViewPager() {
        // The 3dp gap is converted to pixels for the current screen density before it is passed
        // in.
        vpTakephoto.setPageMargin(Logger.dp2px(getActivity(), 3));
        // A limit of 3 covers both other pages from any position, so all three stay attached and
        // destroyItem is not reached during normal swiping.
        vpTakephoto.setOffscreenPageLimit(3);
        // position is the page's offset from the current page in page widths: -0.5 gives 7.5°, 0.5
        // gives -7.5°, and anything past ±1 is clamped to ±15°.
        vpTakephoto.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                if (position < -1) {
                    page.setRotationY(rotationAngle);
                } else if (position <= 0) {
                    page.setRotationY(Math.abs(position) * rotationAngle);
                } else if (position <= 1) {
                    page.setRotationY(-position * rotationAngle);
                } else if (position > 1) {
                    page.setRotationY(-rotationAngle);
                }
            }
        });
    }

    @OnClick({R.id.tv_education, R.id.tv_marry_state, R.id.sign_contract, R.id.iv_education, R.id.iv_marry_state})
    public void onClick(View view) {
        // The text view and its icon share a case, so tapping either runs the same handler.
        switch (view.getId()) {
            case R.id.tv_education:
            case R.id.iv_education:
                ClickUtils.handleClick(getActivity(), tvEducation);
                break;
            case R.id.tv_marry_state:
            case R.id.iv_marry_state:
                ClickUtils.handleClick(getActivity(), tvMarryState);
                break;
            case R.id.sign_contract:
                ((EtakeActivity) getActivity()).saveIdentityApprove();
                break;

        }
    }


}
