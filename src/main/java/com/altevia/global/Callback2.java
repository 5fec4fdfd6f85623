/*
 * Defines a no-argument notification hook that a listening page implements to react.
 */
package com.altevia.global;

/**
 * 无参数回调, 如再次点击当前扫码页时通知该页
 */
public interface Callback2 {
    void onCallback();
}
