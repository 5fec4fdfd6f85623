/*
 * Switches between two scanning fragments using two tab icons. Each icon's view id maps to a
 * ScanItem that holds the icon, its off and on drawables and a fragment. showItem swaps that
 * fragment into the container, flips the icons and records currentItem. Tapping the tab that is
 * already shown calls the fragment's onCallback instead, when the fragment implements Callback2.
 * The boolean "tag" extra makes the exclusive tab the first one shown, once.
 */
package com.altevia.gfb.main.common;

import android.view.View;
import android.widget.ImageView;

import butterknife.OnClick;

import com.altevia.base.AbsActivity;
import com.altevia.frg.SupportFragment;
import com.altevia.gfb.R;
import com.altevia.global.Callback2;

import java.util.HashMap;

public class ZxingActivity extends AbsActivity
{

    private HashMap<Integer, ScanItem> scanItems;

    private ScanItem currentItem;

    private boolean exclusiveMode;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_zxing;
    }

    @Override
    protected void initListeners()
    {
    }

    @Override
    protected void initData()
    {
        // Consumed once by the first showDefaultItem call, which then resets it to false.
        exclusiveMode = (boolean) getIntent().getBooleanExtra("tag", false);
        initAll();
    }

    @OnClick({R.id.iv_scanning, R.id.iv_exclusive_zxing})
    public void onClick(View v)
    {
        int id = v.getId();
        switch (id)
        {
            case R.id.iv_scanning:
                showDefaultItem(true);
                break;
            case R.id.iv_exclusive_zxing:
                selectItem(scanItems.get(id));
                break;
        }
    }

    private void selectItem(ScanItem cliceItem)
    {
        showItem(cliceItem, true);
    }

    /**
     * Needs the layout already inflated because it looks the icons up with findViewById; it
     * finishes by showing the default tab without a callback.
     */
    protected void initAll()
    {
        scanItems = new HashMap<>();
        scanItems.put(
                R.id.iv_scanning,
                new ScanItem(
                        (ImageView) findViewById(R.id.iv_scanning),
                        new int[]{R.mipmap.scanning_zxing_off, R.mipmap.scanning_zxing_on},
                        new ScanningFragment())
        );
        scanItems.put(
                R.id.iv_exclusive_zxing,
                new ScanItem(
                        (ImageView) findViewById(R.id.iv_exclusive_zxing),
                        new int[]{R.mipmap.exclusive_zxing_off, R.mipmap.exclusive_zxing_on},
                        new ExclusiveFragment())
        );
        showDefaultItem(false);
    }

    private void showDefaultItem(boolean recall)
    {
        if (!exclusiveMode)
            showItem(scanItems.get(R.id.iv_scanning), recall);
        else {
            // Worked trace with exclusiveMode true: currentItem is null, so showItem replaces the
            // fragment and turns the exclusive icon on. The scanning icon is then forced off and
            // the flag cleared, so later scanning taps show the scanning tab.
            selectItem(scanItems.get(R.id.iv_exclusive_zxing));
            scanItems.get(R.id.iv_scanning).updateIcon(false);
            exclusiveMode = false;
        }

    }

    /**
     * A null item is ignored; re-selecting the current item with callback true calls onCallback
     * and returns early, so the fragment and icons stay as they are.
     */
    private void showItem(ScanItem scanItem, boolean callback)
    {
        if (scanItem == null)
            return;

        if (scanItem.fragment != null) {
            if (currentItem == scanItem && callback && scanItem.fragment instanceof Callback2) {
                ((Callback2) scanItem.fragment).onCallback();
                return;
            }
            replaceFragment(R.id.main_fragment_container, scanItem.fragment, false);
        }
        if (currentItem != null)
            currentItem.updateIcon(false);
        scanItem.updateIcon(true);
        currentItem = scanItem;
    }

    /**
     * iconResIds[0] is the unselected drawable and iconResIds[1] the selected one.
     */
    private class ScanItem{

        private ImageView icon;

        private int[] iconResIds;

        public SupportFragment fragment;

        public ScanItem(ImageView icon, int[] iconResIds, SupportFragment fragment) {
            this.icon = icon;
            this.iconResIds = iconResIds;
            this.fragment = fragment;
        }

        public void updateIcon(boolean isCheck) {
            icon.setImageResource(isCheck ? iconResIds[1] : iconResIds[0]);
        }
    }
}
