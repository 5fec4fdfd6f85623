/*
 * A PermissionListener with all three callbacks empty, for callers that must pass a listener but
 * ignore every result.
 */
package com.altevia.utils.permission.callback;

import java.util.List;

/**
 * 空实现的权限回调
 */
public class EmptyPermissionListener implements PermissionListener {
    @Override
    public void onAllowed() {
    }

    @Override
    public void refused(List<String> deniedPermissions) {
    }

    @Override
    public void complete() {
    }
}
