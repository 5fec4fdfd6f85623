/*
 * Receives the fetched script list, or a signal that the update run is over.
 */
package com.altevia.gfb.main.weex.service;

import com.altevia.gfb.main.weex.bean.WeexJsInfo;

import java.util.List;

public interface WeexJsUpdateListener {
    void onJsInfoFetched(List<WeexJsInfo> weexJsInfos);

    void onFinished();
}
