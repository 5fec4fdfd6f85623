package com.altevia.utils.permission.callback;

import java.util.List;

/**
 * 权限接口回调
 */
public interface PermissionListener {
    /**
     *  允许授权
     */
    void onAllowed();

    /**
     * 被拒绝的权限
     * @param deniedPermissions 列表
     */
    void refused(List<String> deniedPermissions);

    /**
     * 操作完成,不论是同意还是拒绝
     */
    void complete();
}
