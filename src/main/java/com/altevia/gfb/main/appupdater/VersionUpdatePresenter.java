/*
 * Fetches the latest version info, stores it in the user session and posts it as a sticky EventBus
 * event. If the server version code is newer, it decides how the view offers the update. The
 * chosen path is kept in updateState: -1 undecided, 0 mobile-data download offered, 1 forced or
 * manual update, 2 verified file ready. The view reads this state on button clicks, and the
 * download receiver reads it when a download finishes. A downloaded file counts as ready only
 * after its MD5 matches the server value.
 */
package com.altevia.gfb.main.appupdater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.GfbApiService;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.resp.RespAppVersion;
import com.altevia.gfb.main.base.BasePresenter;
import com.altevia.gfb.main.base.ResponseCallback;
import com.altevia.utils.JsonUtils;
import com.altevia.utils.Logger;
import com.altevia.utils.Md5Utils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import retrofit2.Call;

/**
 * 提供新版本信息
 */

public class VersionUpdatePresenter extends BasePresenter<AppUpdateContract.UpdateView> implements AppUpdateContract.UpdatePresenter {

    private final GfbApiService updateApi;
    private UpdateInfo updateInfo;
    /**
     * Set by downloadOrInstall; the receiver forwards progress to the view only while this is
     * true.
     */
    private boolean showProgress;
    /**
     * Comes from isAutoDownload. When true, handleUpdateInfo picks a path by network and forced
     * flag; when false, the update dialog is shown in state 1.
     */
    private boolean autoInstall;

    private int updateState = -1;

    public VersionUpdatePresenter(AppUpdateContract.UpdateView view, boolean isAutoDownload) {
        super(view);
        updateApi = ServiceFactory.getNoticeApi();
        autoInstall = isAutoDownload;
    }


    /**
     * Handles broadcasts from the download service; it is registered in checkUpdate only when an
     * update exists.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (updateInfo != null && showProgress) {
                int progress = intent.getIntExtra("progress", 0);
                    view.updateProgress(progress);
            }
            switch (action) {
                case "android.intent.action.DOWNLOAD_COMPLETE":
                    view.showToast("下载完成");
                    view.dismissProgressDialog();
                    // Completion depends on who started the download: state 1 installs at once,
                    // state 0 asks first, and a background Wi-Fi download (state still -1) becomes
                    // state 2 and shows the update dialog with the install action.
                    if (updateState == 1) {
                        view.installNow();
                    } else if (updateState == 0) {
                        view.showInstallDialog();
                    } else {
                        updateState = 2;
                        view.showUpdateDialog(updateInfo);
                    }
                    break;
                // Shows a toast only; updateState and the dialogs are left unchanged.
                case "com.apass.download.storage.error":
                    view.showToast("储存空间不足, 请清理后重试!");
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadService.unregisterDownloadReceiver(view.getViewActivity(), downloadReceiver);
    }

    @Override
    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    @Override
    public int getUpdateState() {
        return updateState;
    }

    @Override
    public void checkUpdate() {
        Call<GFBResponse<RespAppVersion>> call = updateApi.checkAppVersion();
        call.enqueue(new ResponseCallback<RespAppVersion>(view, false) {
            @Override
            protected void onSuccess(GFBResponse<RespAppVersion> result) {
                // 保存版本信息
                UserSession.getInstance().saveAppVersion(result.getData());
                // The push token, id and channel are saved before any version comparison, so they
                // are stored even when no update is needed.
                VersionUpdatePresenter.this.updateInfo = result.getData().map();
                UserSession.getInstance().saveNotifyList(JsonUtils.getGson().toJson(result.getData().getNotifyList()));
                UserSession.getInstance().setPushToken(VersionUpdatePresenter.this.updateInfo.pushToken);
                UserSession.getInstance().setPushId(VersionUpdatePresenter.this.updateInfo.pushId);
                UserSession.getInstance().setPushChannel(VersionUpdatePresenter.this.updateInfo.pushChannel);
                // Posted as sticky, so subscribers that register later still receive the latest
                // info.
                EventBus.getDefault().postSticky(VersionUpdatePresenter.this.updateInfo);
                // 228: 当前版本号
                if (228 < VersionUpdatePresenter.this.updateInfo.versionCode) {
                    DownloadService.registerDownloadReceiver(view.getViewActivity(), downloadReceiver);
                    view.notifyUpdateInfo(VersionUpdatePresenter.this.updateInfo);
                    // Without auto-download the dialog is shown in state 1, so confirming
                    // downloads with progress.
                    if (autoInstall){
                        handleUpdateInfo(VersionUpdatePresenter.this.updateInfo);
                    } else {
                        updateState = 1;
                        view.showUpdateDialog(VersionUpdatePresenter.this.updateInfo);
                    }
                }
            }
        });
        trackCall(call);
    }

    /**
     * Chooses the update path when auto-download is on. Forced updates go straight to the dialog
     * in state 1. On Wi-Fi, a verified existing file is offered for install (state 2); otherwise
     * the file is downloaded in the background. On mobile data the user is asked first (state 0),
     * and with neither connection nothing happens.
     */
    void handleUpdateInfo(final UpdateInfo updateInfo) {
        if (updateInfo.forceUpdate) {
            updateState = 1;
            view.showUpdateDialog(updateInfo);
        } else if (Logger.isWifiConnected(view.getViewActivity())) {
            File file = DownloadService.getDownloadFile(view.getViewActivity(), "ajpapass.apk");
            String md5 = null;
            if (file != null && file.exists()) {
                md5 = Md5Utils.fileMd5(file);
            }
            if ( file != null && file.exists() && TextUtils.equals(this.updateInfo.md5, md5)) {
                if (file.exists() && TextUtils.equals(this.updateInfo.md5, md5)) {
                    updateState = 2;
                    view.showUpdateDialog(updateInfo);
                }
            } else {
                // A non-null md5 means a file exists but does not match, so it is deleted before
                // downloading again.
                if (md5 != null) {
                    file.delete();
                }
                // State stays -1 here; the receiver uses that to switch to state 2 when this
                // download finishes.
                view.startDownload(updateInfo.downloadUrl, "ajpapass.apk", 2);
            }
        } else if (Logger.isMobileConnected(view.getViewActivity())) {
            updateState = 0;
            view.showUpdateDialog(updateInfo);
        }
    }

    /**
     * Called from the dialog. When isInstall is true (state 1), progress is shown and the file is
     * installed without a prompt. When false (state 0), the download runs quietly and the user is
     * prompted when it is done. A file already matching the server MD5 skips the download.
     */
    @Override
    public void downloadOrInstall(boolean isInstall) {
        showProgress = isInstall;
        File file = DownloadService.getDownloadFile(view.getViewActivity(), "ajpapass.apk");
        String md5 = Md5Utils.fileMd5(file);
        if (file != null && file.exists() && TextUtils.equals(updateInfo.md5, md5)) {
            if (file.exists() && TextUtils.equals(updateInfo.md5, md5)) {
                if (isInstall) {
                    view.installNow();
                } else {
                    view.showInstallDialog();
                }
            }
        } else {
            view.startDownload(updateInfo.downloadUrl, "ajpapass.apk", 0);
            // Only the install path shows the progress dialog; the quiet path relies on the
            // receiver's install prompt.
            if (isInstall) {
                view.showProgressDialog();
            }
        }
    }
}
