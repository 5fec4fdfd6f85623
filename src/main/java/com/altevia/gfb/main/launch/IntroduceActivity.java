/*
 * Full-screen guide shown when the stored app version differs from the installed one. Three
 * bundled images become pages of a ViewPager, and tapping the last page stores the current version
 * code and moves on to the main screen. The page views are built once in initData and handed to a
 * pager adapter in initListeners, which adds and removes those same views as the user swipes. The
 * version is saved only on that tap, so leaving the guide any other way makes LaunchActivity show
 * it again next time.
 */
package com.altevia.gfb.main.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.altevia.base.AbsActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.main.home.MainActivity;
import com.altevia.gfb.main.login.LoginActivity;

public class IntroduceActivity extends AbsActivity{

    @BindView(R.id.intr_viewpager)
    ViewPager intrViewpager;
    //加载guide引导图片数组
    private int[] guidePageIds = new int[]{R.mipmap.guide_pages01,R.mipmap.guide_pages02,R.mipmap.guide_pages03};

    /**
     * One inflated view per entry of guidePageIds, in the same order.
     */
    private View[] pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //4.4 以上设置沉浸式布局
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Sticky immersive mode combined with fullscreen and hidden navigation hides both
            // system bars; a swipe from the edge brings them back only briefly. The flags are set
            // before super.onCreate runs.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.introduce_activity;
    }

    @Override
    protected void initData() {
        final int len = guidePageIds.length;
        pages = new View[len];
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        for (int i = 0; i < len; i++) {
            // Inflated with no parent, because the pager attaches each view itself in
            // instantiateItem. The application context is used for both the inflater and Glide.
            pages[i] = inflater.inflate(R.layout.introduce_activity_item, null);
            ImageView img = (ImageView) pages[i].findViewById(R.id.introduce_img);
            Glide.with(getApplicationContext())
                    .load(Integer.valueOf(guidePageIds[i]))
                    .into(img);

            // Only the last page (index len - 1, which is 2 for three images) gets a click
            // handler; the earlier pages only swipe.
            if (i == len - 1) {
                pages[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saving the version here makes LaunchActivity's version check match on
                        // later launches, so the guide is skipped from then on.
                        UserSession.getInstance().setAppPackageVersion(String.valueOf(app.getVersionCode()));
                        initAll();
                    }
                });
            }
        }
    }

    protected void initAll(){
        LoginActivity.startActivityTo(this, MainActivity.class);
        // Finishing removes the guide, so Back from the main screen does not return here.
        finish();
    }
    @Override
    protected void initListeners() {
        // Uses the pages built in initData, so initData must have run before this.
        IntroducePagerAdapter adapter = new IntroducePagerAdapter(pages);
        intrViewpager.setAdapter(adapter);
        intrViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, IntroduceActivity.class);
        // Suppresses the onUserLeaveHint callback on the activity that is in front when the guide
        // starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        context.startActivity(intent);
    }


    private class IntroducePagerAdapter extends PagerAdapter {
        private View[] pages;
        public IntroducePagerAdapter(View[] pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object){
            // The view is only detached. It stays in pages, so instantiateItem can add the same
            // instance back when the user swipes to it again.
            container.removeView((View) object);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages[position]);
            return pages[position];
        }
    }
}
