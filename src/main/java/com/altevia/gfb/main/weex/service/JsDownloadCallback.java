/*
 * Receives the outcome of one script download together with the entry it was for.
 */
package com.altevia.gfb.main.weex.service;

import com.altevia.gfb.main.weex.bean.WeexJsInfo;

public interface JsDownloadCallback {
    void onDownloadResult(boolean ok, WeexJsInfo entity);
}
