/*
 * Builds a permission request with chained setters. start then filters out permissions already
 * granted, and either answers at once or adds a headless Fragment that asks the system and
 * forwards the result to the listener. Many setters and request methods are aliases of
 * permissions, listener and start.
 */
package com.altevia.utils.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.altevia.utils.permission.callback.EmptyPermissionListener;
import com.altevia.utils.permission.callback.PermissionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 运行时权限申请：列出权限、设好回调后发起。已全部授予时直接回调 onAllowed；
 * 否则向系统申请，结果由一个不显示的 Fragment 收到后回调 onAllowed 或 refused，最后都回调 complete。
 */
public class PermissionManager {

    private static final String FRAGMENT_TAG = "permission_request";
    /**
     * The fragment ignores result callbacks that carry any other code.
     */
    private static final int REQUEST_CODE = 0x7e;

    private final List<String> permissions = new ArrayList<>();
    /**
     * A no-op default listener, so start can call the callbacks without checking for null.
     */
    private PermissionListener listener = new EmptyPermissionListener();

    /**
     * 每次申请一个新的对象，前一次的权限不会带到下一次
     */
    public static PermissionManager getInstance() {
        return new PermissionManager();
    }

    public PermissionManager permissions(String... permissions) {
        // Appends rather than replaces, so repeated calls accumulate and duplicates are kept.
        Collections.addAll(this.permissions, permissions);
        return this;
    }

    public PermissionManager permission(String permission) {
        return permissions(permission);
    }

    public PermissionManager addPermissions(String... permissions) {
        return permissions(permissions);
    }

    public PermissionManager request(String... permissions) {
        return permissions(permissions);
    }

    public PermissionManager listener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public PermissionManager setPermissionListener(PermissionListener listener) {
        return listener(listener);
    }

    public PermissionManager setListener(PermissionListener listener) {
        return listener(listener);
    }

    public void requestPermission(Activity activity, String[] permissions, PermissionListener listener) {
        // Adds to any permissions already set on this object before starting.
        permissions(permissions).listener(listener).start(activity);
    }

    public void request(Context context) {
        start(context);
    }

    /**
     * @param context 须是 Activity
     */
    public void start(Context context) {
        // A non-Activity context fails here with ClassCastException.
        Activity activity = (Activity) context;
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // Also true when no permissions were added, so an empty request reports allowed
        // immediately.
        if (denied.isEmpty()) {
            listener.onAllowed();
            listener.complete();
            return;
        }
        ResultFragment fragment = new ResultFragment();
        fragment.listener = listener;
        // commitNow attaches the fragment synchronously, so it is attached before
        // requestPermissions is called on it.
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        // Only the denied permissions are requested, so the refused list never includes ones
        // granted earlier.
        fragment.requestPermissions(denied.toArray(new String[denied.size()]), REQUEST_CODE);
    }

    /**
     * 收申请结果的 Fragment，收到后即移除自己
     */
    public static class ResultFragment extends Fragment {

        PermissionListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || listener == null) return;
            List<String> refused = new ArrayList<>();
            // grantResults is parallel to permissions by index.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    refused.add(permissions[i]);
                }
            }
            if (refused.isEmpty()) {
                listener.onAllowed();
            } else {
                listener.refused(refused);
            }
            listener.complete();
            // commitAllowingStateLoss lets the removal go through even if the result arrives after
            // the Activity has saved its state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
