// Stands in for Weex's render strategies; the stand-in renders every page after the call returns.
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC
}
