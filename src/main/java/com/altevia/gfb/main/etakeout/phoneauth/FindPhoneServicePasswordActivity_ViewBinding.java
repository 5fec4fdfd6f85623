/*
 * Connects FindPhoneServicePasswordActivity to its layout. The constructor looks up three required
 * views in source, stores them in the activity's fields, and attaches listeners that forward
 * clicks and page events to the activity's handlers. It keeps its own references to those views
 * and to the page listener, so unbind can detach exactly what it attached and clear the activity's
 * fields.
 */
package com.altevia.gfb.main.etakeout.phoneauth;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.altevia.gfb.main.etakeout.OptionsItemView;

public class FindPhoneServicePasswordActivity_ViewBinding implements Unbinder {
    private FindPhoneServicePasswordActivity target;

    private View viewSendMsn;
    private View viewCallPhone;
    private View viewClecs;
    private ViewPager.OnPageChangeListener viewClecsPageChangeListener;

    public FindPhoneServicePasswordActivity_ViewBinding(FindPhoneServicePasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.rl_send_msn, "field 'mTivMsn' and method 'sendMsn'");
        target.mTivMsn = Utils.castView(view, R.id.rl_send_msn, "field 'mTivMsn'", OptionsItemView.class);
        viewSendMsn = view;
        // The debouncing listener ignores further clicks until a re-enable posted after the first
        // click has run, so a quick double tap triggers sendMsn once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendMsn();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_call_phone, "field 'mTivPhone' and method 'callPhone'");
        target.mTivPhone = Utils.castView(view, R.id.rl_call_phone, "field 'mTivPhone'", OptionsItemView.class);
        viewCallPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.callPhone(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vp_clecs, "field 'mVpClecsPage', method 'onClecsPageChange', and method 'onClecsPageSelected'");
        target.mVpClecsPage = Utils.castView(view, R.id.vp_clecs, "field 'mVpClecsPage'", ViewPager.class);
        viewClecs = view;
        // Scroll events drive onClecsPageChange and selection drives onClecsPageSelected;
        // scroll-state changes are ignored.
        viewClecsPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                target.onClecsPageChange();
            }

            @Override
            public void onPageSelected(int position) {
                target.onClecsPageSelected(position);
            }
        };
        ((ViewPager) view).addOnPageChangeListener(viewClecsPageChangeListener);
    }

    @Override
    public void unbind() {
        FindPhoneServicePasswordActivity target = this.target;
        // target doubles as the bound flag: it is nulled first, so a second unbind throws instead
        // of touching cleared references.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTivMsn = null;
            target.mTivPhone = null;
            target.mVpClecsPage = null;
            viewSendMsn.setOnClickListener(null);
            viewSendMsn = null;
            viewCallPhone.setOnClickListener(null);
            viewCallPhone = null;
            ((ViewPager) viewClecs).removeOnPageChangeListener(viewClecsPageChangeListener);
            viewClecsPageChangeListener = null;
            viewClecs = null;
        }
    }
}
