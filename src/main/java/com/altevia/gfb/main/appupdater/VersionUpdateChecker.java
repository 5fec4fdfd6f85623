/*
 * Headless fragment that runs the app-update UI for its presenter. It requests a version check on
 * creation, then shows the update dialog, a non-cancelable progress dialog and an install prompt,
 * starts the download service, and launches the package installer once the file's MD5 matches. The
 * update dialog's confirm button is chosen from the presenter's current update state, so one
 * dialog can start a quiet download, a download with progress, or an install. The flags
 * updatePending, installDialogShown and installed survive pauses, so onResume can bring dialogs
 * back or exit the app when a forced update was not applied.
 */
package com.altevia.gfb.main.appupdater;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altevia.base.AbsFragment;
import com.altevia.gfb.R;
import com.altevia.gfb.main.base.Presenter;
import com.altevia.global.App;
import com.altevia.utils.Logger;
import com.altevia.utils.Md5Utils;
import com.altevia.utils.PopupUtils;
import com.altevia.view.UpdateDialog;

import java.io.File;

/**
 * 版本更新
 */
public class VersionUpdateChecker extends AbsFragment<AppUpdateContract.UpdatePresenter> implements AppUpdateContract.UpdateView {

    /**
     * Set once the installer activity has been started. onResume then stops re-showing the install
     * prompt and, for forced updates, checks whether the upgrade took effect.
     */
    private boolean installed;
    private UpdateDialog updateDialog;
    private Dialog progressDialog;
    /**
     * True while the update dialog should be visible. It is set on show and cleared on dismiss,
     * download click, progress dialog or install, so onResume re-shows the dialog only if none of
     * those happened.
     */
    private boolean updatePending;
    /**
     * Set when the install prompt appears, so onResume shows the prompt again until installation
     * starts.
     */
    private boolean installDialogShown;
    private TextView progressText;

    /**
     * Receives the update info whenever the presenter finds a newer version. While it is null,
     * notifyUpdateInfo does nothing.
     */
    private UpdateCallback callback;
    /**
     * Confirm action for update state 0: the presenter downloads without progress, or shows the
     * install prompt if a verified file already exists.
     */
    private View.OnClickListener downloadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showToast("版本更新中...");
            ((AppUpdateContract.UpdatePresenter) presenter).downloadOrInstall(false);
            updatePending = false;
        }
    };

    /**
     * Confirm action for update state 1: the presenter installs at once if a verified file exists,
     * otherwise it downloads with the progress dialog shown.
     */
    private View.OnClickListener installListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((AppUpdateContract.UpdatePresenter) presenter).downloadOrInstall(true);
        }
    };

    /**
     * Installs the downloaded package only if its MD5 equals the one in the update info. A
     * mismatch sends the user to the app store instead, and a missing file exits the app.
     */
    private View.OnClickListener installCompleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UpdateInfo updateInfo = ((AppUpdateContract.UpdatePresenter) presenter).getUpdateInfo();
            File file = DownloadService.getDownloadFile(getViewActivity(), "ajpapass.apk");
            if (file != null && file.exists()) {
                String md5 = Md5Utils.fileMd5(file);
                Logger.log(VersionUpdateChecker.class, String.format("file md5 %s", md5));
                if (TextUtils.equals(updateInfo.md5, md5)) {
                    // From Android N on, file URIs cannot be handed to other apps, so the file is
                    // shared through the FileProvider authority with a temporary read grant; older
                    // versions pass the file URI directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri contentUri = FileProvider.getUriForFile(getViewActivity(), "com.altevia.gfb.file", file);
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        install.setDataAndType(contentUri, "application/vnd.android.package-archive");
                        startActivity(install);
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
                        intent.setData(Uri.fromFile(file));
                        startActivity(intent);
                    }
                    installed = true;
                    updatePending = false;
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (updateInfo != null && !TextUtils.isEmpty(updateInfo.downloadUrl)) {
                        openAppStore(updateInfo.downloadUrl);
                    }
                    // In state 1 (a forced update or a non-automatic check), a failed verification
                    // also exits the app; other states leave it running.
                    switch (((AppUpdateContract.UpdatePresenter) presenter).getUpdateState()) {
                        case 1:
                            restartApp();
                            break;
                    }
                }
            } else {
                showToast("安装文件可能已经损坏");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                restartApp();
            }
        }
    };

    /**
     * Adds the checker as a UI-less fragment under the tag "Updater". The isAutoDownload flag
     * travels in the arguments and is read when the presenter is created.
     */
    public static VersionUpdateChecker show(FragmentManager fragmentManager, boolean isAutoDownload) {
        VersionUpdateChecker checker = new VersionUpdateChecker();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAutoDownload", isAutoDownload);
        checker.setArguments(bundle);
        fragmentManager.beginTransaction().add(checker, "Updater").commit();
        return checker;
    }


    /**
     * Returns 0 because the fragment has no layout of its own; all of its UI is dialogs.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected AppUpdateContract.UpdatePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Reads isAutoDownload from the arguments set by show(), so the fragment has to be created
     * through show().
     */
    protected AppUpdateContract.UpdatePresenter newPresenter() {
        boolean isAutoDownload = getArguments().getBoolean("isAutoDownload");
        return new VersionUpdatePresenter(this, isAutoDownload);
    }

    /**
     * Starts the server version check each time the fragment is created; the result arrives
     * asynchronously in the presenter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppUpdateContract.UpdatePresenter) presenter).checkUpdate();
    }

    /**
     * Restores dialogs when the user returns, for example from the installer or the app store. It
     * exits the app if an install was started for a forced update but the running version code is
     * still below the new one.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (installDialogShown && !installed) {
            showInstallDialog();
        }
        if (updatePending) {
            showUpdateDialog(((AppUpdateContract.UpdatePresenter) presenter).getUpdateInfo());
        }
        if (installed && ((AppUpdateContract.UpdatePresenter) presenter).getUpdateInfo().forceUpdate && App.getInstance().getVersionCode() < ((AppUpdateContract.UpdatePresenter) presenter).getUpdateInfo().versionCode) {
            restartApp();
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Passes the URL, target file name and flag to the download service; progress and completion
     * come back through the presenter's broadcast receiver.
     */
    @Override
    public void startDownload(String url, String fileName, int flag) {
        getViewActivity().startService(DownloadService.createIntent(getViewActivity(), url, fileName, flag));
    }

    /**
     * The dialog is built from the first info passed and reused afterwards; null info is ignored.
     */
    @Override
    public void showUpdateDialog(UpdateInfo updateInfo) {
        if (updateInfo != null) {
            if (updateDialog == null) {
                // Literal "\n" sequences in the server description become real line breaks, and
                // forceUpdate decides whether the dialog can be closed.
                updateDialog = buildUpdateDialog(getViewActivity(),
                        updateInfo.description.replace("\\n", "\n"),
                        updateInfo.forceUpdate,
                        null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The listener is picked at click time, so a state change made
                                // after the dialog was built (such as 1 to 2 after a download)
                                // changes what the button does.
                                currentClickListener().onClick(null);
                            }
                        },
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                updatePending = false;
                            }
                        });

            }
            if (!updateDialog.isShowing()) {
                updateDialog.show();
            }
            // Set after showing, so onResume re-shows the dialog if the activity is paused before
            // the user chooses.
            updatePending = true;
        }
    }

    /**
     * Creates the progress dialog lazily and keeps it. Back and outside taps cannot cancel it, so
     * it stays until dismissProgressDialog or the install step closes it.
     */
    @Override
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new AppCompatDialog(getViewActivity(), R.style.DialogNoTitle);
            progressDialog.setContentView(R.layout.dialog_version_update_progress);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
        if (progressText == null) {
            progressText = (TextView) progressDialog.findViewById(R.id.tv_progress);
        }
        // Cleared so that resuming during the download does not bring back the update dialog.
        updatePending = false;
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the non-cancelable update dialog and already shows it. A true showMiddle marks a
     * forced update.
     */
    public UpdateDialog buildUpdateDialog(Context context, String message
            , boolean showMiddle
            , DialogInterface.OnClickListener negativeListener
            , DialogInterface.OnClickListener positiveListener
            , DialogInterface.OnDismissListener dismissListener) {

        UpdateDialog dialog = new UpdateDialog.Builder(context, R.style.Dialog)
                .setMessage(message)
                .setNegativeButton(null, negativeListener)
                .setPositiveButton(null, positiveListener)
                .setOnDismissListener(dismissListener)
                .setCancelable(false)
                .show();


        if (showMiddle) {//强制版本升级
            dialog.getCloseView().setVisibility(View.GONE);
            dialog.getNegativeButton().setVisibility(View.GONE);
            dialog.getMiddleView().setVisibility(View.GONE);
            // With only the positive button left, the bottom bar is narrowed to 187dp.
            LinearLayout bottomLayout = dialog.getBottomLayout();
            ViewGroup.LayoutParams layoutParams = bottomLayout.getLayoutParams();
            layoutParams.width = Logger.dpToPx(context, 187.0F);
            bottomLayout.setLayoutParams(layoutParams);
        }
        return dialog;
    }

    /**
     * Calls the application's exitApp with the hosting activity; used when a forced or failed
     * update must not let the user continue.
     */
    public void restartApp() {
        App.getInstance().exitApp((Context) getViewActivity());
    }

    /**
     * Shows a confirm popup over the activity's decor view, with null as the second listener.
     * Confirming runs the same MD5-checked install as installNow.
     */
    @Override
    public void showInstallDialog() {
        PopupUtils.showEventSelectSimple(getViewActivity(), getViewActivity().getWindow().getDecorView(), "新的版本已经下载完毕，现在安装？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installCompleteListener.onClick(null);
            }
        }, null);
        installDialogShown = true;
    }

    /**
     * Formats the percentage into the progress label; for example, 42 gives "正在升级...42%". Does
     * nothing before the progress dialog has been shown.
     */
    @Override
    public void updateProgress(int progress) {
        if (progressText != null) {
            progressText.setText(String.format("正在升级...%s", progress + "%"));
        }
    }

    @Override
    public void installNow() {
        installCompleteListener.onClick(null);
    }

    @Override
    public void notifyUpdateInfo(UpdateInfo info) {
        if (callback != null) {
            callback.onUpdateInfo(info);
        }
    }

    // 0: 下载, 1: 下载并显示进度, 2: 安装
    private View.OnClickListener currentClickListener() {
        // Maps the update state to the confirm action; state -1 or any other value not listed
        // yields null.
        View.OnClickListener listener = null;
        switch (((AppUpdateContract.UpdatePresenter) presenter).getUpdateState()) {
            case 0:
                listener = downloadListener;
                break;
            case 1:
                listener = installListener;
                break;
            case 2:
                listener = installCompleteListener;
                break;
        }
        return listener;
    }

    /**
     * 打开应用商店
     */
    public void openAppStore(String downloadUrl) {
        // Opens the store listing for this app's own package name. The downloadUrl is used only if
        // starting the store activity throws.
        try {
            String mAddress = "market://details?id=" + getViewActivity().getPackageName();
            Intent marketIntent = new Intent("android.intent.action.VIEW");
            marketIntent.setData(Uri.parse(mAddress));
            startActivity(marketIntent);
        } catch (Exception e) {
            e.printStackTrace();
            openUrl(downloadUrl);
        }
    }

    private void openUrl(String downloadUrl) {
        Intent downIntent = new Intent("android.intent.action.VIEW");
        downIntent.setData(Uri.parse(downloadUrl));
        startActivity(downIntent);
    }

    /**
     * Implemented by hosts that want the update info when a newer version is found.
     */
    public interface UpdateCallback {
        void onUpdateInfo(UpdateInfo info);
    }

}
