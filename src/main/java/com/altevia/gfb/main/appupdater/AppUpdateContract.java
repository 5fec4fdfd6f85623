/*
 * Pairs an update view with its presenter. The presenter checks the server version, tracks an
 * update state and decides whether to download or install. The view shows the update, progress and
 * install dialogs and starts downloads.
 */
package com.altevia.gfb.main.appupdater;

import com.altevia.gfb.main.base.BaseView;
import com.altevia.gfb.main.base.Presenter;

/**
 * 应用更新
 */

public interface AppUpdateContract {

    interface UpdateView extends BaseView<UpdatePresenter> {
        void startDownload(String url, String fileName, int flag);
        void showUpdateDialog(UpdateInfo info);
        void showProgressDialog();
        void dismissProgressDialog();
        void showInstallDialog();
        void updateProgress(int progress);
        void installNow();
        void notifyUpdateInfo(UpdateInfo info);
    }

    interface UpdatePresenter extends Presenter {
        void checkUpdate();
        UpdateInfo getUpdateInfo();
        int getUpdateState();

        /**
         * When isInstall is true, a verified file is installed at once; when false, the user is
         * prompted first.
         */
        void downloadOrInstall(boolean isInstall);
    }
}
