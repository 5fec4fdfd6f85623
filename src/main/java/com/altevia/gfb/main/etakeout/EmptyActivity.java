/*
 * Generic host activity that shows one fragment, picked from a static registry by the fragmentKey
 * extra, under a title bar built from the title, showBackBtn and showMessage extras. initData
 * reads the extras. initListeners builds the title bar and adds the fragment with the args bundle
 * as its arguments. onDestroy releases the title bar's message receiver.
 */
package com.altevia.gfb.main.etakeout;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.altevia.base.AbsActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.main.etakeout.ci.cistatus.CIAuthStatusFragment;
import com.altevia.view.TitleBuilder;

import java.util.HashMap;
import java.util.Map;

public class EmptyActivity extends AbsActivity {

    private String fragmentKey;
    private String title;
    private boolean showBackBtn;
    private boolean showMessage;
    private Bundle args;
    private TitleBuilder titleBuilder;

    /**
     * Maps each key to a fragment class. It is filled once when the class loads, and lookups use
     * the fragmentKey extra.
     */
    private final static Map<String, Class<? extends Fragment>> fragmentMap = new HashMap<>();

    static {
        fragmentMap.put("ciAuthStatus", CIAuthStatusFragment.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.empty_activity;
    }

    @Override
    protected void initData() {
        fragmentKey = getIntent().getStringExtra("fragmentKey");
        title = getIntent().getStringExtra("title");
        // Both title bar options default to true when their extras are absent.
        showBackBtn = getIntent().getBooleanExtra("showBackBtn", true);
        showMessage = getIntent().getBooleanExtra("showMessage", true);
        args = getIntent().getBundleExtra("args");

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        titleBuilder = new TitleBuilder(this).setMiddleTitleText(title);
        if (showBackBtn)
            titleBuilder.withBackIcon();
        if (showMessage)
            titleBuilder.withHeadMsg();

        //动态添加Fragment
        Class<? extends Fragment> fragmentClass = fragmentMap.get(fragmentKey);
        // The class name doubles as the fragment tag. After a recreation the fragment manager
        // already holds the restored fragment, so this return keeps a second copy from being
        // added.
        if (getSupportFragmentManager().findFragmentByTag(fragmentClass.getName()) != null)
            return;
        Fragment fragment = Fragment.instantiate(this, fragmentClass.getName());
        fragment.setArguments(args);
        this.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment,
                fragmentClass.getName()).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        titleBuilder.unregisterMessageReceiver();
    }
}
