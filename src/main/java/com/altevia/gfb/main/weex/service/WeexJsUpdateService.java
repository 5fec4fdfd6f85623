/*
 * Runs one background update of the cached Weex scripts and stops itself when done. On creation it
 * fetches the script list at once, or waits for the first connected-network broadcast if no
 * network is available. The fetched list is saved, filtered to newer versions and downloaded one
 * script at a time by JsDownloadQueue. When the queue empties, the successful downloads are merged
 * into the cached list and onFinished calls stopSelf. Early exits also go through onFinished.
 */
package com.altevia.gfb.main.weex.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Parcelable;

import com.altevia.gfb.main.weex.bean.WeexJsInfo;
import com.altevia.gfb.main.weex.ui.WeexJsRepository;
import com.altevia.utils.Logger;
import com.altevia.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class WeexJsUpdateService extends Service implements WeexJsUpdateListener {

    private WeexJsDownloader downloader;
    /**
     * Set while the connectivity receiver is registered; it makes the receiver act only on its
     * first connected broadcast.
     */
    private boolean waitingForNetwork;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and is used only as a started service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log(getClass(), "onCreate");
        downloader = new WeexJsDownloader(this, this);
        // The work starts in onCreate rather than onStartCommand, so further starts of an already
        // running service do not fetch again.
        if (NetworkUtils.isNetworkAvailable(this)) {
            downloader.fetchJsInfo();
        } else {
            registerNetworkReceiver();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log(getClass(), "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    private void registerNetworkReceiver() {
        waitingForNetwork = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(new NetworkReceiver(), intentFilter);
    }

    @Override
    public void onJsInfoFetched(List<WeexJsInfo> weexJsInfos) {
        if (weexJsInfos == null || weexJsInfos.isEmpty()) {
            onFinished();
            return;
        }
        // The online list is saved before filtering, because the filter compares against the
        // separately stored cached list.
        WeexJsRepository.saveOnlineInfos(weexJsInfos);
        List<WeexJsInfo> newerJs = downloader.filterNewerJs(weexJsInfos);
        if (newerJs == null || newerJs.isEmpty()) {
            onFinished();
            return;
        }
        // When the cache was empty, filterNewerJs returns the list passed in here, so the queue
        // then holds and shrinks that same list.
        new JsDownloadQueue(downloader, newerJs, new UpdateCallback() {
            @Override
            public void onUpdate(List<WeexJsInfo> downloaded) {
                // Runs on the thread of the last download callback, after every pending entry has
                // either succeeded or failed.
                List<WeexJsInfo> cachedInfos = WeexJsRepository.loadCachedInfos();
                if (cachedInfos == null || cachedInfos.isEmpty()) {
                    WeexJsRepository.saveCachedInfos(downloaded);
                } else {
                    // Cached entries whose id was just downloaded are replaced. Example: cached [A
                    // v2, B v1] and downloaded [A v3] give [B v1, A v3]. A failed download keeps
                    // its old entry and is tried again on a later run.
                    List<WeexJsInfo> removeList = new ArrayList<>();
                    for (WeexJsInfo cached : cachedInfos) {
                        for (WeexJsInfo item : downloaded) {
                            if (cached.getId().equals(item.getId())) {
                                removeList.add(cached);
                                break;
                            }
                        }
                    }
                    cachedInfos.removeAll(removeList);
                    cachedInfos.addAll(downloaded);
                    WeexJsRepository.saveCachedInfos(cachedInfos);
                }
                onFinished();
            }
        }).downloadNext();
    }

    @Override
    public void onFinished() {
        stopSelf();
    }

    public interface UpdateCallback {
        void onUpdate(List<WeexJsInfo> downloaded);
    }

    private static class JsDownloadQueue {
        private List<WeexJsInfo> pending;
        private List<WeexJsInfo> downloaded;
        private WeexJsDownloader downloader;
        private UpdateCallback listener;

        JsDownloadCallback callback = new JsDownloadCallback() {
            @Override
            public void onDownloadResult(boolean ok, WeexJsInfo entity) {
                // Removes the finished entry so the next downloadNext call takes the new head of
                // the list; failed entries are dropped, not retried.
                pending.remove(entity);
                if (ok) {
                    downloaded.add(entity);
                }
                if (!pending.isEmpty()) {
                    downloadNext();
                } else {
                    listener.onUpdate(downloaded);
                }
            }
        };

        public JsDownloadQueue(WeexJsDownloader downloader, List<WeexJsInfo> newerJs, UpdateCallback listener) {
            this.downloader = downloader;
            this.pending = newerJs;
            this.listener = listener;
            downloaded = new ArrayList<>();
        }

        public void downloadNext() {
            // Requires a non-empty pending list, which onJsInfoFetched checks before the first
            // call.
            downloader.downloadJs(pending.get(0), callback);
        }
    }

    public class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                Parcelable parcelableExtra = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED
                            && waitingForNetwork) {
                        // The flag is cleared and the receiver unregistered before fetching, so
                        // later connectivity broadcasts cannot start a second fetch.
                        waitingForNetwork = false;
                        WeexJsUpdateService.this.unregisterReceiver(this);
                        downloader.fetchJsInfo();
                    }
                }
            }
        }

    }
}
